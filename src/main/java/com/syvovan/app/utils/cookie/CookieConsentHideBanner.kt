/*
 * Hides the view model's banner and, for the global banner, also clears the shared CookieHelper
 * flag.
 */
package com.syvovan.app.utils.cookie

import androidx.compose.runtime.MutableState
import com.syvovan.app.viewmodels.CookieBannerViewModel

class CookieConsentHideBanner(
    private val viewModel: CookieBannerViewModel,
    private val showGlobalCookieBanner: MutableState<Boolean>
) {
    operator fun invoke() {
        viewModel._showCookieBanner.value = false
        if (showGlobalCookieBanner.value) {
            CookieHelper._showCookieBanner.value = false
        }
    }
}
