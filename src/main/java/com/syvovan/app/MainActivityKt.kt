/*
 * Builds the app's root Compose screen: it first resolves the saved UI language, and only once one
 * is set does it draw a scaffold with an optional bottom bar around the navigation graph. Effects
 * keyed on the pending deep link, the current route, the signed-in user and shared App state
 * handle deep-link routing, login redirects, orientation lock, status bar icon colour, screen
 * tracking and BloomReach identification. Deep links that match an excluded pattern, or that the
 * graph cannot resolve, go to openWebUrl, which opens them in a browser. Shared state lives in
 * App's value holders, which these effects both read and reset.
 */
package com.syvovan.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.core.net.toUri
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import androidx.navigation.compose.rememberNavController
import com.syvovan.app.utils.cookie.CookieConsentManager
import com.dorsalin.sdk.Dorsalin
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.navigationBarsWithImePadding
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.syvovan.app.ui.composable.LockScreenOrientation
import com.syvovan.app.ui.composable.Notifications
import com.syvovan.app.ui.navigationAppBar.BottomNav
import com.syvovan.app.utils.DeepLink
import com.syvovan.app.utils.LocaleHelper
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.TrackingUtil
import com.syvovan.app.utils.bloomreach.BloomReachManager
import com.syvovan.app.utils.cookie.CookiePreferencesManager
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import java.util.Locale

@Composable
fun MainScreenView(
    model: AuthViewModel = koinViewModel(),
    setupAppleWebviewDialog: AppSetupKoin
) {
    val localContext = LocalContext.current
    // remember keeps the same App holders across recompositions, and reading their .value ties
    // this composable to later changes made anywhere in the app.
    val openBarNav = remember { App.showNavBar }
    val language = remember { App.appLang }
    val alertType = remember { App.alertType }
    val trackingEnabled = PrefsUtils.readBoolean("tracking")
    // The bottom bar shows only when the base route is one of these and App.showNavBar is true.
    val routeWithBarNav = listOf("explorer", "all", "favoris", "mes_resas", "my_informations")

    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
    val currentRouteTemp = navBackStackEntry?.destination?.route

    // Query arguments are dropped so that, for example, "explorer?tab=1" compares as "explorer".
    val currentRoute = currentRouteTemp?.substringBefore("?")
    val bottomBarState = routeWithBarNav.contains(currentRoute) && openBarNav.value

    //Initialize system UI
    val systemUiController = rememberSystemUiController()

    // The constant key runs this once per entry into composition. The saved code falls back to the
    // device language. If no Languages entry has that code, appLang keeps its value. LocaleHelper
    // then reads language, the same holder that was just set, so it applies the new code.
    LaunchedEffect("get language"){
        var currentLang = ""
        currentLang = Locale.getDefault().language
        val savedLanguageCode = PrefsUtils.readString("Locale.Helper.Selected.Language", currentLang)
        Languages.values().find{ it.code == savedLanguageCode }?.let { App.appLang.value = it }
        LocaleHelper.setLocale(localContext, language.value.code, true)
    }

    // Until appLang leaves Languages.NULL, nothing but the language effect above is composed.
    if (language.value != Languages.NULL) {
        //enable nav bar
        ProvideWindowInsets(windowInsetsAnimationsEnabled = true) {
            Box(modifier = Modifier.navigationBarsWithImePadding()) {
            Scaffold(
                bottomBar = {
                    if (bottomBarState) BottomNav(
                        navController
                    )
                },
                backgroundColor = Color.Transparent,

                ){ innerPadding ->
                    // Get status bar height
                    with(localContext) {
                        // An identifier of 0 means the dimen was not found, so the stored height
                        // is left as it was. Pixels are turned into dp by dividing by density,
                        // e.g. 72 px at density 3.0 gives 24.
                        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                        if (resourceId > 0) {
                            App.statusBarHeight.value =
                                (resources.getDimensionPixelSize(resourceId) / resources.displayMetrics.density).toInt()
                        }
                    }
                    //set padding for nav bar
                    Box(
                        modifier = Modifier.padding(innerPadding),
                        contentAlignment = Alignment.BottomEnd
                    ) {

                        // The graph is set on navController during composition, before the effects
                        // below run, and those effects navigate on it.
                        NavigationGraph(navController, setupAppleWebviewDialog)

                        App.uriDeepLink.let { deeplink ->
                            Log.d("MAIN", "deeplinkURI = " + deeplink.value)

                            val uriHandler = LocalUriHandler.current
                            // Keyed on the link text, so the effect restarts whenever
                            // App.uriDeepLink changes. After it clears the value to "", it runs
                            // again and stops at the blank check.
                            LaunchedEffect(deeplink.value) {

                                // A link equal to the last one navigated is ignored, so re-sending
                                // the same link does not push the destination twice.
                                if (deeplink.value.isNotBlank() && App.lastUriDeepLink.value != deeplink.value) {

                                    // The link is copied into url before the holder is cleared,
                                    // because clearing it first would lose the address handed to
                                    // the browser.
                                    if (DeepLink.listPatternNotIncluded.any { pattern -> deeplink.value.contains(pattern) }) {
                                        Log.d("NEW INTENT HERE", "Not includes ${deeplink.value}")
                                        val url = deeplink.value
                                        deeplink.value = ""
                                        openWebUrl(localContext, url)
                                    } else {
                                        try {
                                            Log.d("NEWINTENT HERE", deeplink.value)
                                            val uri = deeplink.value.toUri()
                                            // The builder is left empty, so the navigation uses
                                            // default options.
                                            val navOptions = NavOptions.Builder()
                                                .apply {

                                                }.build()
                                            // navigate throws when no destination in the graph
                                            // matches the URI. The catch below then sends the same
                                            // link to the browser instead.
                                            navController.navigate(
                                                NavDeepLinkRequest.Builder.fromUri(uri).build(),
                                                navOptions
                                            )
                                            // lastUriDeepLink is updated only after a successful
                                            // navigate, so a link that fell back to the browser
                                            // can be tried again.
                                            App.lastUriDeepLink.value = deeplink.value
                                            deeplink.value = ""
                                        } catch (e: Exception) {
                                            Log.d("NEWINTENT HERE", "Error $e")
                                            // THE DEEP LINK LINKED TO THE USER DOESN'T WORK. OPEN WEBURL-PATH
                                            val url = deeplink.value
                                            deeplink.value = ""
                                            openWebUrl(localContext, url)
                                        }
                                    }
                                }


                            }
                        }
                        // Get the full, non-encoded route by accessing it from the backQueue

                        val allRoutes =
                            navController.currentBackStackEntry?.destination?.route?.split("?")
                                ?.getOrNull(0) ?: ""

                        // Routes in this list skip the login redirect in the route effect.
                        // homepage_nonlogged is one of them, so redirecting to it does not trigger
                        // a second redirect.
                        val urlRoutes = listOf("homepage_nonlogged", "login", "webview", "registration")
                        // On these routes the status bar icons are light. On every other route
                        // they are dark.
                        val nonloggedFilter = listOf("homepage_nonlogged", "explorer")
                        val unlockScreenRoutes = listOf("zoomgallery", "video")

                        // Every route except zoomgallery and video is locked to portrait.
                        if (!unlockScreenRoutes.contains(allRoutes)) {
                            LockScreenOrientation()

                        }
                        // The bar stays transparent either way; only the icon colour changes with
                        // the route.
                        if (nonloggedFilter.contains(allRoutes)) systemUiController.setStatusBarColor(
                            color = Color.Transparent,
                            darkIcons = false
                        )
                        else systemUiController.setStatusBarColor(
                            color = Color.Transparent,
                            darkIcons = true
                        )

                        // This is read on every recomposition. The effect below restarts only when
                        // the returned user differs by equals from the previous one.
                        val currentUser = model.authRepository.getCurrentUser()

                        // With a user, consent preferences are collected for as long as the effect
                        // lives, so identifyCustomer runs again on each emission where ad_storage
                        // is enabled. Without a user, and this includes the first composition when
                        // nobody is signed in, the local data is cleared and the BloomReach
                        // customer is anonymized.
                        LaunchedEffect(currentUser) {
                            if (currentUser != null) {
                                val cookiePreferencesManager = CookiePreferencesManager(localContext)
                                launch {
                                    // Identify the customer in BloomReach once ad storage consent is given
                                    cookiePreferencesManager.categoryPreferences.collect { preferences ->
                                        val adStorage = preferences.find { it.categoryId == "ad_storage" }
                                        // A missing ad_storage category counts as disabled.
                                        if (adStorage?.isEnabled ?: false) {
                                            BloomReachManager.instance.identifyCustomer(currentUser)
                                        }
                                    }
                                }
                            } else {
                                val bloomReach = BloomReachManager.instance
                                Log.d("[BLOOMREACH]", "Anonymizing BloomReach customer data.")
                                // The identified flag is reset here, so a later sign-in goes
                                // through identification again.
                                bloomReach.isIdentified = false
                                Dorsalin.clearLocalCustomerData()
                                Dorsalin.anonymize()
                            }
                        }

                        // Runs on each base-route change, including the first composition when the
                        // route is "".
                        LaunchedEffect(allRoutes) {
                            //Track current screen
                            TrackingUtil.setCurrentScreen(allRoutes)
                            Log.d("VC", "current route: $allRoutes")


                            if (!urlRoutes.contains(allRoutes)) {
                                // Redirection applies to any route outside urlRoutes. A
                                // model.token equal to "token", or a null user, sends it to
                                // homepage_nonlogged, e.g. "explorer" with no user. Otherwise only
                                // "launch" moves on, to loginLoader, and other routes stay put.
                                if (!(model.token == "token" || currentUser == null)) {
                                    when (allRoutes) {
                                        "launch" -> navController.navigate("loginLoader")
                                    }

                                } else {
                                    navController.navigate("homepage_nonlogged")
                                }
                            }

                            // Leaving "all" clears the list-loading alert.
                            if (alertType.value == AlertType.ListLoad) {
                                if (allRoutes != "all") alertType.value = AlertType.NULL
                            }
                        }
                        // The same check keyed on the alert clears a ListLoad that was set while
                        // the user was already away from "all", which the route effect alone would
                        // miss.
                        LaunchedEffect(alertType.value) {
                            // Removes the loading
                            if (alertType.value == AlertType.ListLoad && allRoutes != "all") {
                                alertType.value = AlertType.NULL
                            }
                        }

                        LaunchedEffect(App.booleanFocusMap.value) {
                            // Only the change of the map-focus flag to true logs the event and
                            // switches the tracked screen to "map".
                            if (App.booleanFocusMap.value) {
                                TrackingUtil.logEvent(null, "locationMapList", false)
                                TrackingUtil.setCurrentScreen("map")
                            }
                        }

                        // Notifications receives the same alertType holder that the effects above
                        // reset.
                        Notifications(
                            bottomBarStatus = bottomBarState,
                            alertType = alertType,
                            navController = navController
                        )
                        // The consent manager gets the base route, without query arguments.
                        CookieConsentManager(model, allRoutes)
                    }

                }
            }

            }

        }
}

// Opens the URL in a browser, or shows an error toast when no app can open it
private fun openWebUrl(context: Context, url: String) {
    // A failure anywhere in this block, most often no app able to handle the intent, shows a
    // translated toast instead.
    try {
        val webBrowserIntent = Intent(Intent.ACTION_VIEW)
        // guessUrl adds a scheme when the text has none. Together with the "text/html" type, this
        // lets browser apps match the intent.
        webBrowserIntent.setDataAndType(
            Uri.parse(URLUtil.guessUrl(url)),
            "text/html"
        )
        // CATEGORY_BROWSABLE restricts the match to activities that accept links from a browser.
        webBrowserIntent.addCategory(Intent.CATEGORY_BROWSABLE)

        context.startActivity(webBrowserIntent)
    } catch (e: java.lang.Exception) {
        Toast.makeText(
            context,
            context.translation(R.string.error_urlcant_open),
            Toast.LENGTH_SHORT
        ).show()
    }
}
