/*
 * Connects Google sign-in to the authentication view model. GoogleRegister watches the view
 * model's sign-in error flag during composition and turns it into a server-error alert followed by
 * a sign-out. googleAuthResultLauncher registers a launcher whose result is passed, with the
 * callbacks and the register flag, to GoogleSignInResultHandler.
 */
package com.syvovan.app.ui.views.login

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.syvovan.app.AlertType
import com.syvovan.app.App
import com.syvovan.app.ui.views.register.GoogleSignInResultHandler
import com.syvovan.app.utils.AuthResultContract
import com.syvovan.app.utils.getGoogleSignInClient
import com.syvovan.app.viewmodels.AuthViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel

/**
 * Runs its check on every recomposition while the error flag stays false.
 */
@Composable
fun GoogleRegister(
    model: AuthViewModel = koinViewModel<AuthViewModel>()
) {
    if (model.isGoogleSignError) {
        App.alertType.value = AlertType.ServerError
        // Clearing the flag raises the alert once rather than on every recomposition.
        model.isGoogleSignError = false
        // The Google client is signed out as well, after the alert has been raised.
        getGoogleSignInClient(LocalContext.current).signOut()
    }
}

@Composable
fun googleAuthResultLauncher(
    coroutineScope: CoroutineScope,
    onSuccess: () -> Unit,
    onFinally: () -> Unit,
    isRegister:Boolean
): ManagedActivityResultLauncher<                Any?, Any?> {
    val authViewModel = koinViewModel<AuthViewModel>()
    // rememberLauncherForActivityResult keeps the same launcher across recompositions; the raw
    // result is cast to a sign-in Task before the handler sees it.
    val authResultLauncher = rememberLauncherForActivityResult(
        contract = AuthResultContract(0),
        onResult = { GoogleSignInResultHandler(authViewModel, coroutineScope, onFinally, isRegister,onSuccess)(it as Task<GoogleSignInAccount?>?) }
    )
    return authResultLauncher
}
