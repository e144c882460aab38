package com.syvovan.app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object AppUtils {
    /**
     * The password is changed on the website: its change-password page (a path DeepLink keeps out
     * of the app) opens in the browser.
     */
    fun changePassword(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.travelbrand.example/change-password"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
