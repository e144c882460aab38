/*
 * Navigation options callback that pops the back stack up to destination id 0 before the new
 * destination opens.
 */
package com.syvovan.app.ui.views.login

import androidx.navigation.NavOptionsBuilder

internal object LoginMainContentOnSuccessNavigate : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(0)
    }
}
