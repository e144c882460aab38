/*
 * Wraps the supplied Apple action so it runs when invoked.
 */
package com.syvovan.app.ui.views.register

class RegisterSocialRegisterAppleAction(
    private val appleAction: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        appleAction()
    }
}
