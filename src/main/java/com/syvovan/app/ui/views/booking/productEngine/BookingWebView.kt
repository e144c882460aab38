/*
 * Shows a booking page in a full-screen WebView below a tap target that leaves the screen, and
 * covers the page with a looping loader while it loads. BookingWebview takes the start address
 * from BookingViewModel and builds the WebView once through AndroidView. It gives
 * WebviewBookClient a callback that writes the uiWebview flag: it is set true when a page starts
 * and false when it finishes, which shows or hides LoaderWebView. The system back gesture and the
 * tap target both clear the flag before popping the navigation stack.
 */
package com.syvovan.app.ui.views.booking.productEngine

import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.LottieConstants
import com.syvovan.app.R
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.BookingViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun BookingWebview(navController: NavHostController
                   ,url:String
                   , params:String){
    // The view model supplies the address loaded into the WebView; the url argument only goes to
    // the client.
    val bookingViewModel:BookingViewModel = koinViewModel<BookingViewModel>()

    // True while a page is loading; rememberSaveable keeps it across configuration changes.
    var uiWebview by rememberSaveable {
        mutableStateOf(false)
    }
    // Only the first value counts: the AndroidView factory runs once, so a later change here does
    // not reload the WebView.
    val paramsUrlWebview = bookingViewModel.paramsUrlWebview.value

    // Back leaves the screen the same way as the tap target below, resetting the loader flag
    // before popping.
    BackHandler {
        uiWebview = false
        navController.popBackStack()
    }

   Column(modifier = Modifier
       .padding(top = 30.dp)
       .fillMaxSize(),
       verticalArrangement =
       Arrangement.Top,
       horizontalAlignment =
       Alignment.Start) {

        // A single glyph drawn with the icon font; clickable comes before padding, so the padded
        // area is tappable too.
        Text(text ="\uea1c",
            color = Color.Black,
            fontSize  = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(
                Font(R.font.very_chic_icons)
            ),
            modifier = Modifier
                .clickable {
                    uiWebview = false
                    navController.popBackStack()
                }
                .padding(start = 19.dp,
                    bottom = 15.dp))

       Box(modifier=Modifier.fillMaxSize(),contentAlignment = Alignment.TopStart) {
           // The loader has zIndex 2 over the WebView's 1 and an opaque white background, so the
           // page stays hidden until a finish reports false.
           if (uiWebview) {
               LoaderWebView(
                   modifier = Modifier
                       .zIndex(2f)
                       .fillMaxSize()
                       .background(Color.White)
                       .padding(horizontal = 30.dp)
               )
           }

           AndroidView(
               factory = { context ->
                   WebView(context).apply {
                       layoutParams = ViewGroup.LayoutParams(
                           ViewGroup.LayoutParams.MATCH_PARENT,
                           ViewGroup.LayoutParams.MATCH_PARENT
                       )


                       // The lambda writes Compose state, so each page start or finish recomposes
                       // this Box.
                       webViewClient =  WebviewBookClient(url,navController,context) { loading ->
                           uiWebview = loading
                       }
                       // The client attaches or removes the Android bridge on each navigation,
                       // depending on the target.
                       settings.setJavaScriptEnabled(true)
                       settings.domStorageEnabled = true
                       settings.javaScriptCanOpenWindowsAutomatically = true
                       settings.setSupportMultipleWindows(true)

                       // Loads the view model's address, not the url parameter.
                       loadUrl(paramsUrlWebview)
                   }
               }, modifier = Modifier.zIndex(1f)
           )
       }
    }
}

/**
 * A 100 by 100 dp looping Lottie animation with a translated caption 34 dp below it; the caller's
 * modifier supplies size, background and padding.
 */
@Composable
fun LoaderWebView(modifier: Modifier){
    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.lottie_loader))
    // The animation repeats for as long as the loader is shown.
    val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)
    Column(modifier =
        modifier,
        verticalArrangement =
        Arrangement.Center,
        horizontalAlignment =
        Alignment.CenterHorizontally)
    {
        Column(modifier =
            Modifier
                .height(100.dp)
                .width(100.dp),
            verticalArrangement =
            Arrangement.Top,
            horizontalAlignment =
                Alignment.Start)
        {
            LottieAnimation(
                composition,
                progress,
            )
        }
        Text(text = translation(
            R.string.booking_webview_loader),
            fontSize  = 18.sp,
            style = neutra.body2,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 34.dp)
        )
    }
}
