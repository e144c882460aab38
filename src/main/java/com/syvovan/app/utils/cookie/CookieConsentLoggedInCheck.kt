/*
 * Makes the view model re-check the banner when the user is logged in. Unlike
 * CookieConsentBannerCheck, it leaves CookieHelper._checkBannerNeeded unchanged.
 */
package com.syvovan.app.utils.cookie

import androidx.compose.runtime.MutableState
import com.syvovan.app.viewmodels.CookieBannerViewModel

// User logged in effect
class CookieConsentLoggedInCheck(
    private val viewModel: CookieBannerViewModel,
    private val isUserLoggedIn: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        if (isUserLoggedIn.value) {
            println("CookieConsentManager: User logged in, forcing banner check")
            viewModel.checkIfShouldShowBanner()
        }
    }
}
