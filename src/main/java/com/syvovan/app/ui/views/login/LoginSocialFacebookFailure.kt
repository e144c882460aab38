/*
 * Handles a failed Facebook login by clearing its loading flag, then reporting a permission error
 * tagged "facebook".
 */
package com.syvovan.app.ui.views.login

import androidx.compose.runtime.MutableState

class LoginSocialFacebookFailure(
    private val onErrorPermission: (auth_type: String) -> Unit,
    private val isFacebookLoading: MutableState<Boolean>
) : Function0<Unit> {
  override fun invoke() {
    isFacebookLoading.value = false
    onErrorPermission("facebook")
  }
}
