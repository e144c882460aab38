/*
 * Starts Google sign-in. It logs analytics when tracking is allowed, sets the loading flag, resets
 * the view model's register error and launches googleAuth, whose Boolean result returns through
 * the launcher's own callback.
 */
package com.syvovan.app.ui.views.login

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.readBoolean
import com.syvovan.app.viewmodels.AuthViewModel
import kotlinx.coroutines.runBlocking

class LoginSocialGoogleAction(
    private val authViewModel: AuthViewModel,
    private val googleAuth: ManagedActivityResultLauncher<Int, Boolean>,
    private val isGoogleLoading: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    // The analytics event is only sent when the stored tracking preference allows it
    val tracking: Boolean = runBlocking { readBoolean("tracking") }
    if (tracking) {
      mFirebaseAnalytics.logEvent("loginGoogle", null)
    }
    isGoogleLoading.value = true
    // The flag is cleared before launching, so a register error from an earlier attempt does not
    // stay set during this one.
    authViewModel.setErrorRegister(false)
    googleAuth.launch(1)
  }
}
