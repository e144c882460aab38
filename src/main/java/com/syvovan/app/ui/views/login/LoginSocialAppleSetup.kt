/*
 * Starts Apple sign-in. It logs analytics when tracking is allowed and raises a loading flag,
 * which only the callback passed to the dialog setup lowers again.
 */
package com.syvovan.app.ui.views.login

import androidx.compose.runtime.MutableState
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.readBoolean
import kotlinx.coroutines.runBlocking

class LoginSocialAppleSetup(
    private val setupAppleWebviewDialog: (() -> Unit) -> Unit,
    private val isAppleLoading: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    // The analytics event is only sent when the stored tracking preference allows it
    val tracking: Boolean = runBlocking { readBoolean("tracking") }
    if (tracking) {
      mFirebaseAnalytics.logEvent("loginApple", null)
    }
    isAppleLoading.value = true
    // If setupAppleWebviewDialog never calls the lambda, isAppleLoading stays true.
    setupAppleWebviewDialog { isAppleLoading.value = false }
  }
}
