/*
 * Shows the signed-in user's bookings in a WebView under a header, with a help bottom sheet that
 * the header's second callback opens. The page address is a site base picked from the stored
 * language setting plus the translated bookings path, built with the view model's email and token.
 * A WebViewClient screens each navigation: product pages and phone, calendar, mail, map and
 * consent links go to the system URI handler, while contact pages are sent to the in-app "webview"
 * route. One ModalBottomSheetState drives the sheet, shown and hidden through coroutines on the
 * composable's scope.
 */
package com.syvovan.app.ui.navigationAppBar

import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.syvovan.app.R
import com.syvovan.app.ui.composable.ReservationsHeadTitle
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetHelp
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.style.RounderBottomSheet
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun ReservationScreen(navController: NavHostController) {

    val authVM: AuthViewModel = koinViewModel()
    val exploreVM: ExploreViewModel = koinViewModel()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Set back to ScreenHelp each time openBottomSheet runs.
    var screen by remember { mutableStateOf(BottomSheetScreen.ScreenHelp) }

    // Stays null until the view model holds support contact data, and the sheet then falls back to
    // the translated phone button text.
    var supportContactsNumber: String? = null
    if (exploreVM.supportContactsData.value != null) {
        supportContactsNumber = exploreVM.supportContactsData.value?.phoneNumberLocale
    }

    val language = java.util.Locale.getDefault().language
    // A stored language choice wins over the device language, which is only the default when
    // nothing is stored.
    val leng = PrefsUtils.readString("Locale.Helper.Selected.Language", language)
    // Only "fr" picks the French site; any other value, such as "en" or "de", gets the UK site.
    val mUrl = if (leng  == "fr") {
        "https://www.syvovan.fr/"
    } else{
        "https://www.syvovan.co.uk/"
    }

    // The base address is joined with the translated bookings path, which is built with the view
    // model's email and token.
    val url = mUrl + context.translation(R.string.my_bookings_url, authVM.email, authVM.token)

    //Util - Bottom Sheet
    val bottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    // Contact page opened from the web view
    val contact = URLEncoder.encode(
        translation(R.string.util_url_contact, PrefsUtils.readString("email"), PrefsUtils.readString("token", "token")),
        StandardCharsets.UTF_8.toString())

    // Goes into the route query as it is, while contact below is URL-encoded.
    var titleContact = translation(R.string.mod_help_contact)
    val uriHandler = LocalUriHandler.current

    val closeBottomSheet: () -> Unit = {
        scope.launch { bottomSheetState.hide() }
    }
    // Resets the sheet screen before showing it, so the sheet always opens on help.
    val openBottomSheet: () -> Unit = {
        screen = BottomSheetScreen.ScreenHelp
        scope.launch { bottomSheetState.show() }
    }


    // The sheet starts hidden and appears only through openBottomSheet.
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .defaultMinSize(minWidth = 1.dp)
                    .wrapContentSize()
            ) {
                    // "mes_resas" names this screen as the origin, and the phone argument is never
                    // null because of the elvis fallback.
                    BottomSheetHelp(
                        { scope.launch { closeBottomSheet() } },
                        navController,
                        "mes_resas",
                        supportContactsNumber ?: translation(R.string.mod_help_phone_number_button)
                    )
                }
           },
        sheetState = bottomSheetState,
        sheetShape =  RounderBottomSheet
    ) {

        Column(verticalArrangement = Arrangement.Top ,
                horizontalAlignment = Alignment.Start
            ) {
            // The first header callback does nothing, and the second opens the help sheet.
            ReservationsHeadTitle(context.translation(R.string.my_bookings_title) ,
                {
                }, {
                    openBottomSheet()
                })

                // The factory runs once and update is empty, so the WebView keeps the url from
                // first composition even if email or token change later.
                AndroidView(factory = {
                    WebView(it).apply {
                        settings.pluginState.let {

                        }
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // JavaScript is turned on for the bookings page.
                        settings.javaScriptEnabled = true
                        webViewClient = object : WebViewClient() {
                            // Returning true cancels the WebView's own load, and returning false
                            // lets the WebView follow the link itself.
                            override fun shouldOverrideUrlLoading(
                                view: WebView,
                                request: WebResourceRequest
                            ): Boolean {
                                val newUrl = request.url.toString()
                                // view.url can be null before the first page has loaded, and the
                                // empty fallback keeps the later parse and loadUrl calls from
                                // getting null.
                                val oldUrl = view.url ?: ""
                                // Only hosts are logged: the page URLs carry the user's e-mail and token
                                Log.e("DEBUG_RES", "newUrl: ${request.url.host}")
                                Log.e("DEBUG_RES", "oldUrl: ${Uri.parse(oldUrl).host}")
                                // Matching is by string prefix on the whole URL, so a link counts
                                // only if it starts with one of these exact forms.
                                if (newUrl.startsWith("https://www.syvovan.fr/p/") ||
                                    newUrl.startsWith("https://www.syvovan.co.uk/p/") ||
                                    newUrl.startsWith("tel:") ||
                                    newUrl.startsWith("https://calendar.google.com/calendar/u/0/r/eventedit?") ||
                                    newUrl.startsWith("https://outlook.office.com/") ||
                                    newUrl.startsWith("https://www.google.com/maps") ||
                                    newUrl.startsWith("https://consent.google.com/")
                                ) {
                                    // The current page is reloaded before the link is handed off,
                                    // so the WebView stays on the bookings page; for example,
                                    // tapping a tel: link reloads the page and the system handles
                                    // the number.
                                    view.loadUrl(oldUrl)
                                    uriHandler.openUri(newUrl)
                                    return true
                                } else if (newUrl.startsWith("https://www.syvovan.fr/contact") ||
                                    newUrl.startsWith("https://www.syvovan.co.uk/contact")
                                ) {
                                    // The analytics event is logged only when the "tracking"
                                    // preference is true.
                                    if (PrefsUtils.readBoolean("tracking")) mFirebaseAnalytics.logEvent("customercareEmailExplorer",
                                        null)

                                    // contact was encoded once, so its own slashes, question mark
                                    // and ampersands stay inside the url parameter instead of
                                    // splitting the route query.
                                    navController.navigate("webview?url=$contact&title=$titleContact&backTo=mes_resas")
                                    return true
                                } else {
                                    return false
                                }
                            }
                        }
                        // Loads the bookings page built above, and every later navigation passes
                        // through shouldOverrideUrlLoading.
                        loadUrl(url)
                    }
                }, update = {
                })
            }
        }

}
