package com.syvovan.app.utils.cookie

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * App-wide cookie consent state, shared by the screens that open or close the banner and the
 * settings outside a CookieBannerViewModel. The banner check is needed once at start.
 */
object CookieHelper {
    val _showCookieBanner = MutableStateFlow(false)
    val showCookieBanner = _showCookieBanner.asStateFlow()

    val _showCookieSettings = MutableStateFlow(false)
    val showCookieSettings = _showCookieSettings.asStateFlow()

    val _checkBannerNeeded = MutableStateFlow(true)
    val checkBannerNeeded = _checkBannerNeeded.asStateFlow()
}
