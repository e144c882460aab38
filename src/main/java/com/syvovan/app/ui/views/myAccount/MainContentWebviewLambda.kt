/*
 * Navigates to a webview route for a translated legal page: classId 0 opens the CGV URL and any
 * other value opens the privacy URL, both with an empty title and backTo=my_informations.
 */
package com.syvovan.app.ui.views.myAccount

import android.content.Context
import androidx.navigation.NavHostController
import com.syvovan.app.R
import com.syvovan.app.utils.translation

class MainContentWebviewLambda(val context: Context, val navController: NavHostController, val classId: Int) : Function0<Unit> {
    override fun invoke() {
        val str = if (this.classId == 0) {
            "webview?url=" + translation(this.context, R.string.myaccount_cgv_url) + "&title=&backTo=my_informations"
        } else {
            "webview?url=" + translation(this.context, R.string.myaccount_privacy_url) + "&title=&backTo=my_informations"
        }
        this.navController.navigate(str)
    }
}
