/*
 * Maps an integer mode to a no-argument action: mode 0 does nothing, and any other mode sets
 * CookieHelper._showCookieSettings to true.
 */
package com.syvovan.app.ui.views.myAccount

import com.syvovan.app.utils.cookie.CookieHelper

class MainContentCookieLambda(
    val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            // Does nothing
            0 -> Unit
            else -> CookieHelper._showCookieSettings.value = true
        }
    }

    /**
     * Shared instances for the two modes in use.
     */
    companion object {
        val noop: MainContentCookieLambda =
            MainContentCookieLambda(0)
        val showCookies: MainContentCookieLambda =
            MainContentCookieLambda(1)
    }
}
