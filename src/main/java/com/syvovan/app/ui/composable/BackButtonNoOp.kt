/*
 * A shared zero-argument callback whose invocation does nothing.
 */
package com.syvovan.app.ui.composable

object BackButtonNoOp : Function0<Unit> {
    override fun invoke() {
        // noop
    }
}
