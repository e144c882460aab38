package com.syvovan.app.ui.views.register

import android.content.Context
import android.os.Bundle
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.syvovan.app.AlertType
import com.syvovan.app.App
import com.syvovan.app.models.local.SignInData
import com.syvovan.app.viewmodels.AuthViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Facebook sign-in for the login and register screens. The returned action starts the Facebook
 * login; its result signs in with the account's email and token, and a failed sign-in falls back
 * to a sign-up (FacebookRegisterOnSuccessRequest kind 0). An account without an email goes to
 * onErrorPermission; a cancelled or failed Facebook login to onErrorLogin, a failed one after
 * the app's Facebook alert.
 */
@Composable
fun FacebookRegister(
    fbLoading: () -> Unit,
    context: Context,
    onErrorPermission: () -> Unit,
    onSuccess: () -> Unit,
    onErrorLogin: () -> Unit
): () -> Unit {
    val authViewModel = koinViewModel<AuthViewModel>()
    val loginManager = LoginManager.getInstance()
    val callbackManager = remember { CallbackManager.Factory.create() }

    DisposableEffect(callbackManager) {
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val token = result.accessToken.token
                val request = GraphRequest.newMeRequest(result.accessToken) { me, _ ->
                    val email = me?.optString("email").orEmpty()
                    if (email.isEmpty()) {
                        onErrorPermission()
                    } else {
                        authViewModel.signIn(
                            SignInData(email, identityProvider = "FACEBOOK", accessToken = token),
                            {
                                onSuccess()
                                onErrorLogin()
                            },
                            FacebookRegisterOnSuccessRequest(authViewModel, email, token, onErrorLogin, onSuccess, 0)
                        )
                    }
                }
                request.parameters = Bundle().apply { putString("fields", "email") }
                request.executeAsync()
            }

            override fun onCancel() {
                onErrorLogin()
            }

            override fun onError(error: FacebookException) {
                App.alertType.value = AlertType.FacebookWrongUser
                onErrorLogin()
            }
        })
        onDispose { loginManager.unregisterCallback(callbackManager) }
    }

    return {
        fbLoading()
        authViewModel.setErrorRegister(false)
        loginManager.logInWithReadPermissions(context as ActivityResultRegistryOwner, callbackManager, listOf("email"))
    }
}
