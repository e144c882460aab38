/*
 * Runs the view model's banner check only for a logged-in user.
 */
package com.syvovan.app.utils.cookie

import androidx.compose.runtime.MutableState
import com.syvovan.app.viewmodels.CookieBannerViewModel

class CookieConsentBannerCheck(
    private val viewModel: CookieBannerViewModel,
    private val isUserLoggedIn: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        if (isUserLoggedIn.value) {
            viewModel.checkIfShouldShowBanner()
            // The shared flag is cleared only after the suspend check returns; when logged out it
            // stays as it was.
            CookieHelper._checkBannerNeeded.value = false
        }
    }
}
