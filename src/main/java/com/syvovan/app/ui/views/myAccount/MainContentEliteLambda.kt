/*
 * Builds a webview route for the elite account page and navigates to it. Both branches format the
 * AuthViewModel email and token into the translated URL resource, URL-encode it and append an
 * empty title and backTo=my_informations. They differ only in that classId 0 may first log an
 * analytics event.
 */
package com.syvovan.app.ui.views.myAccount

import android.content.Context
import androidx.navigation.NavHostController
import com.syvovan.app.R
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.runBlocking

class MainContentEliteLambda(val context: Context, val authViewModel: AuthViewModel, val navController: NavHostController, val classId: Int) : Function0<Unit> {
    override fun invoke() {
        val url: String
        if (this.classId != 0) {
            val args = arrayOf<Any?>(this.authViewModel.email, this.authViewModel.token)
            // Encoding is needed because the formatted URL sits inside the url query parameter,
            // where a raw & or ? would split it into extra route parameters.
            url = "webview?url=" + URLEncoder.encode(translation(this.context, R.string.myaccount_elite_url, *args), StandardCharsets.UTF_8.toString()) + "&title=&backTo=my_informations"
        } else {
            // Logs the event only when tracking is enabled
            if (runBlocking { PrefsUtils.readBoolean("tracking") }) {
                mFirebaseAnalytics.logEvent("avantageElite", null)
            }
            val args = arrayOf<Any?>(this.authViewModel.email, this.authViewModel.token)
            url = "webview?url=" + URLEncoder.encode(translation(this.context, R.string.myaccount_elite_url, *args), StandardCharsets.UTF_8.toString()) + "&title=&backTo=my_informations"
        }
        this.navController.navigate(url)
    }
}
