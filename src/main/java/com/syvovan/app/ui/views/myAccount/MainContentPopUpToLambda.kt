/*
 * Navigation option that pops the back stack up to destination id 0.
 */
package com.syvovan.app.ui.views.myAccount

import androidx.navigation.NavOptionsBuilder

object MainContentPopUpToLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(0)
    }
}
