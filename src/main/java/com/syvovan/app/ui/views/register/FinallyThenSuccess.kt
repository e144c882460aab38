/*
 * Runs the cleanup callback first, then the success callback, as one no-argument function.
 */
package com.syvovan.app.ui.views.register

class FinallyThenSuccess(
    private val onFinally: () -> Unit,
    private val onSuccess: () -> Unit
): () -> Unit {

    override fun invoke() {
        onFinally()
        onSuccess()
    }
}
