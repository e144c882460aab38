/*
 * Handles the task returned by Google sign-in. A null task, a null account or an ApiException sets
 * the Google error flag. A valid account starts a GoogleAuthJob in the given scope. onFinally runs
 * as soon as this method returns, before the launched job ends, and the job's callbacks call it
 * again later.
 */
package com.syvovan.app.ui.views.register

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.syvovan.app.viewmodels.AuthViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GoogleSignInResultHandler(
    private val authViewModel: AuthViewModel,
    private val scope: CoroutineScope,
    private val onFinally: () -> Unit,
    private val isLogin: Boolean,
    private val onSuccess: () -> Unit
): (Task<GoogleSignInAccount?>?) -> Unit {

    override fun invoke(task: Task<GoogleSignInAccount?>?) {
        try {
            // The safe call turns a null task into a null account, which takes the error branch.
            val account = task?.getResult(ApiException::class.java)

            if (account == null) {
                authViewModel.isGoogleSignError = true
            } else {
                scope.launch {
                    val auth = GoogleAuthJob(isLogin, authViewModel, account, onFinally, onSuccess)
                    auth.run()
                }
            }
        } catch (e: ApiException) {
            authViewModel.isGoogleSignError = true
        } finally {
            // Runs on every path, including the error paths.
            onFinally()
        }
    }
}
