/*
 * Implements the account screen's gift card action as a no-argument function: if the stored
 * tracking preference is on, it logs a Firebase event and a Batch event, then navigates to the
 * webview route with the gift card URL.
 */
package com.syvovan.app.ui.views.myAccount

import android.content.Context
import androidx.navigation.NavHostController
import com.batch.android.Batch
import com.syvovan.app.R
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.translation
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.runBlocking

class MyAccountGiftCardAction(
    val context: Context,
    val navController: NavHostController
) : (() -> Unit) {
    override operator fun invoke() {

        // Events are only sent when the stored tracking preference is enabled
        if (runBlocking { PrefsUtils.readBoolean("tracking") }) {
            mFirebaseAnalytics.logEvent(
                "GiftCards",
                null
            )
        }

        // The preference is read a second time, again blocking the calling thread until the read
        // returns.
        if (runBlocking { PrefsUtils.readBoolean("tracking") }) {
            Batch.User.trackEvent(
                "gift_card",
                null
            )
        }
        val url = context.translation(R.string.myaccount_gift_card)

        // Encoding keeps any "?" or "&" in the URL inside the url argument instead of splitting
        // the route.
        navController.navigate("webview?url=" + URLEncoder.encode(url, StandardCharsets.UTF_8.toString()) + "&title=&backTo=my_informations")
    }
}
