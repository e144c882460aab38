/*
 * Opens the cookie settings through the view model and clears the shared banner flag when this
 * caller shows the global banner.
 */
package com.syvovan.app.utils.cookie

import androidx.compose.runtime.MutableState
import com.syvovan.app.viewmodels.CookieBannerViewModel

class CookieConsentShowSettings(
    private val viewModel: CookieBannerViewModel,
    private val showGlobalCookieBanner: MutableState<Boolean>
) {
    operator fun invoke() {
        viewModel._showCookieSettings.value = true
        if (showGlobalCookieBanner.value) {
            CookieHelper._showCookieBanner.value = false
        }
    }
}
