package com.syvovan.app.ui.views.product

/**
 * Stateless callback that does nothing. One shared instance serves every caller.
 */
internal object AddedValueBlockNoOp:Function0<Unit>{

    override fun invoke() {
        // Default callback, does nothing
    }
}
