/*
 * Builds the web view destination from a back stack entry. It picks a translated gift card page
 * for gift deep links and uses the url argument otherwise, then shows CustomWebView below the
 * status bar.
 */
package com.syvovan.app

import android.content.Intent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syvovan.app.R
import com.syvovan.app.ui.views.webview.CustomWebView
import com.syvovan.app.utils.translation
import io.brivalix.Brivalix

class WebViewRouteContent (
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val navController: NavHostController
) {

    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // Navigation stores the launching intent under this key for deep-link arrivals. When it is
        // absent, uri is empty and the url argument is used.
        val intent = entry.arguments?.get("android-support-nav:controller:deepLinkIntent") as? Intent
        // Cutting at "#Intent" keeps only the data part of the serialized intent, so extras cannot
        // trigger the gift match.
        val uri = intent?.toUri(0)?.substringBefore("#Intent") ?: ""
        // Gift card deep links open the translated gift card page instead of the passed url
        val url = if (uri.contains("gift")) {
            Brivalix.context.translation(R.string.myaccount_gift_card)
        } else {
            entry.arguments?.getString("url")!!
        }

        // Inside this block, ViewModels resolve against the injected owner rather than the back
        // stack entry.
        CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelStoreOwner) {
            entry.arguments?.keySet()
            // The title, backTo and url arguments are required, and a missing one makes !! throw a
            // NullPointerException.
            val title = entry.arguments?.getString("title")!!
            val backTo = entry.arguments?.getString("backTo")!!
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = App.statusBarHeight.value.dp),
                contentAlignment = Alignment.TopStart
            ) {
                    CustomWebView(navController = navController, url = url, title = title, backTo = backTo)
            }
        }
    }

}
