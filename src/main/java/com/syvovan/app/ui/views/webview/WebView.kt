/*
 * Shows a web page inside a Compose screen, under a header and behind a loading overlay.
 * CustomWebView first works out the address to load. PDF links are wrapped in an embedded viewer
 * URL, and all other links are URL-decoded. It then creates one Android WebView through
 * AndroidView and loads again only when that address changes. The loading flag is handed to the
 * WebView client; while it is true, LoaderWeb covers the page with a looping Lottie animation.
 */
package com.syvovan.app.ui.views.webview

import android.view.ViewGroup
import android.webkit.WebView

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.LottieConstants
import com.syvovan.app.MainActivity
import com.syvovan.app.R
import com.syvovan.app.ui.composable.WebViewHeader

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

@Composable
fun CustomWebView(
    navController: NavHostController,
    url: String,
    title: String,
    backTo: String
) {
    // rememberSaveable keeps the flag across recompositions and configuration changes; it starts
    // true so the overlay is up before the first page appears.
    val isStillLoading = rememberSaveable { mutableStateOf(true) }
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current

    var newUrl = ""
    if (url.endsWith(".pdf")) {
        // PDFs are shown through Google's embedded viewer
        newUrl = "https://drive.google.com/viewerng/viewer?embedded=true&url=$url"
    } else {
        newUrl = URLDecoder.decode(url, StandardCharsets.UTF_8.toString())
    }

    val reloadCount = rememberSaveable { mutableStateOf(0) }
    // System back pops the current destination, while the header's back action navigates to backTo
    // instead; the flag is set back to true first.
    BackHandler {
        isStillLoading.value = true
        navController.popBackStack()
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .padding(top = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        WebViewHeader(title, {
            navController.navigate(backTo)
        }, true)
        // weight(1f) gives this box all the height left under the header, so the WebView and the
        // overlay fill the same area.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            AndroidView(
                factory = {
                    WebView(it).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        settings.javaScriptEnabled = true
                        settings.allowFileAccess = true
                        settings.allowContentAccess = true
                        settings.domStorageEnabled = true
                        settings.loadWithOverviewMode = true
                        settings.setSupportZoom(true)
                        settings.builtInZoomControls = true
                        // The client is given the shared loading state that decides whether the
                        // overlay is drawn.
                        webViewClient = MainActivity.AppleWebViewClient(isStillLoading, 2)
                        loadUrl(newUrl)
                        // The tag records which address this view has loaded, so update can tell
                        // whether newUrl has changed since.
                        tag = newUrl
                        webChromeClient = MainActivity.myWebChromeClient
                    }
                },
                update = { view ->
                    if (newUrl.startsWith("tel:") || newUrl.startsWith("mailto:")) {
                        // tel: and mailto: addresses go to the system URI handler instead of the
                        // WebView; this happens on every update while newUrl has such a scheme.
                        uriHandler.openUri(newUrl)
                    } else if (view.tag != newUrl) {
                        // Reloads only when the address differs from the tag, so recompositions
                        // with an unchanged url leave the page alone.
                        view.tag = newUrl
                        view.loadUrl(newUrl)
                    }
                }
            )
            // zIndex and the white background put the loader over the WebView and hide the page
            // until the flag turns false.
            if (isStillLoading.value) {
                LoaderWeb(
                    Modifier
                        .zIndex(2f)
                        .fillMaxSize()
                        .background(Color.White)
                        .padding(horizontal = 30.dp)
                )
            }
        }
    }
}

/**
 * Centers a 100dp square Lottie animation from the raw resource inside whatever area the given
 * modifier describes; the composition loads asynchronously, so nothing is drawn until it is ready.
 */
@Composable
fun LoaderWeb(modifier: Modifier) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loader))
    // The animation repeats for as long as the loader is shown.
    val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier
                .height(100.dp)
                .width(100.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LottieAnimation(
                composition = composition,
                progress = progress,
            )
        }
    }
}
