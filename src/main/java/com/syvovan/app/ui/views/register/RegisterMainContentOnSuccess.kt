/*
 * Pops the back stack up to the "launch" route, leaving that route itself on the stack.
 */
package com.syvovan.app.ui.views.register

import androidx.navigation.NavOptionsBuilder

object RegisterMainContentOnSuccess : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(it: NavOptionsBuilder) {
        it.popUpTo("launch")
    }
}
