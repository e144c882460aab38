package com.syvovan.app.ui.views.login

import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.readBoolean
import kotlinx.coroutines.runBlocking

class LoginSocialTrackedAction(
    private val appleAction: () -> Unit
) : Function0<Unit> {
  /**
   * runBlocking holds the calling thread until the preference is read; appleAction runs whether or
   * not the event is logged.
   */
  override fun invoke() {
    // The analytics event is only sent when the stored tracking preference allows it
    val tracking: Boolean = runBlocking { readBoolean("tracking") }
    if (tracking) {
      mFirebaseAnalytics.logEvent("filterApplicationWhere", null)
    }
    appleAction()
  }
}
