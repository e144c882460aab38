/*
 * Accepts all cookies through the view model, then also clears the shared CookieHelper banner flag
 * when this caller shows the global banner.
 */
package com.syvovan.app.utils.cookie

import androidx.compose.runtime.MutableState
import com.syvovan.app.viewmodels.CookieBannerViewModel

// Function to accept all cookies
class CookieConsentAcceptAll(
    private val viewModel: CookieBannerViewModel,
    private val showGlobalCookieBanner: MutableState<Boolean>
) {
    operator fun invoke() {
        viewModel.acceptAllCookies()
        if (showGlobalCookieBanner.value) {
            CookieHelper._showCookieBanner.value = false
        }
    }
}
