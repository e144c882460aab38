/*
 * Forwards the close event unchanged to the supplied action.
 */
package com.syvovan.app.ui.views.login

class LoginSocialCloseAction(
    private val facebookAction: () -> Unit
) : Function0<Unit> {
  override fun invoke() {
    facebookAction()
  }
}
