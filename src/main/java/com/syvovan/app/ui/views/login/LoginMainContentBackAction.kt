/*
 * Callback object that triggers the activity's back press when invoked.
 */
package com.syvovan.app.ui.views.login

import android.app.Activity

internal class LoginMainContentBackAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
