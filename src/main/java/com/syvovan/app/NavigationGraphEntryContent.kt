/*
 * Hosts the private sales screen for one navigation entry, passing it the deep link that opened
 * the entry, if there was one, and the entry's raw arguments. Unlike the favorites and reservation
 * screens, its box adds no status-bar padding.
 */
package com.syvovan.app

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syvovan.app.ui.views.privateSales.PrivateSalesScreen

@Composable
fun navigationGraphEntryContent(navBackStackEntry: NavBackStackEntry, navHostController: NavHostController)
{
    val deepLinkHardIntentBundle = navBackStackEntry.arguments
    // This argument key holds the Intent that opened the entry through a deep link. The safe cast
    // turns a missing key or a non-Intent value into null. toUri(0) gives a string like
    // abc#Intent;...;end, which is then cut to abc.
    val deepLinkHardIntent = deepLinkHardIntentBundle?.get("android-support-nav:controller:deepLinkIntent") as? Intent

    // Deep link URI without the "#Intent" suffix, or empty when the screen was not opened from a deep link
    var deepLinkHardIntentUri = deepLinkHardIntent?.toUri(0)?.substringBefore("#Intent") ?: ""

    // This is the same bundle read above, passed on whole, and it may be null.
    val navBackStackEntryArguments = navBackStackEntry.arguments

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    )
    {
        PrivateSalesScreen(navHostController, deepLinkHardIntentUri, navBackStackEntryArguments)
    }
}
