/*
 * Builds the welcome screen: a cropped background image, an animated logo and tagline, a language
 * link at the top, and register and login buttons at the bottom. WelcomeScreen owns all sheet
 * state and passes open callbacks down to WelcomeMainContent. The language link opens a modal
 * sheet that shows BottomSheetLang. A second callback expands a scaffold sheet that shows an about
 * page in a WebView. Each sheet's content is picked by a remembered BottomSheetScreen value, which
 * the matching open callback sets before it launches the show or expand coroutine.
 */
package com.syvovan.app.ui.views.welcome

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.syvovan.app.App
import com.syvovan.app.Languages
import com.syvovan.app.R
import com.syvovan.app.ui.composable.PrimaryButton
import com.syvovan.app.ui.composable.SecondaryButton
import com.syvovan.app.ui.composable.WebViewHeader
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetLang
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen.ScreenHelp
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen.ScreenLang
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen.ScreenNone
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.RounderBottomSheet
import com.syvovan.app.utils.translation
import kotlinx.coroutines.launch

/**
 * Renders content for the scaffold sheet only when the screen is ScreenHelp; for ScreenNone,
 * ScreenLang or any other value the sheet is empty.
 */
@ExperimentalMaterialApi
@Composable
fun WelcomeSheetLayout(currentScreen: BottomSheetScreen, onCloseBottomSheet: () -> Unit) {
    when (currentScreen) {
        ScreenHelp -> {
            WelcomeBottomSheetContent(
                onCloseBottomSheet = onCloseBottomSheet,
            )
        }
        else -> {}
    }
}

/**
 * Fills 95% of the sheet's height with a header and a WebView that shows the localized about page;
 * the close button only calls onCloseBottomSheet, and collapsing is left to the caller.
 */
@Composable
fun WelcomeBottomSheetContent(
    onCloseBottomSheet: () -> Unit
) {

    // The URL is resolved again on every recomposition, so a language change yields a new string,
    // and the update block below reloads the WebView for it.
    val context = LocalContext.current
    val url = context.translation(R.string.util_url_about)
    Log.e("DEBUG_URL", url)

    Box(
        modifier = Modifier
            .fillMaxHeight(0.95f),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            WebViewHeader(
                title = "",
                onClose = { onCloseBottomSheet() }
            )

            // The factory runs once per view instance; later recompositions go through update, so
            // page loads are driven by comparing against the view's tag.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // A transparent background lets the sheet's own shape and colour show
                        // around and under the page.
                        setBackgroundColor(android.graphics.Color.TRANSPARENT)
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                        settings.apply{
                            javaScriptEnabled = true
                        }
                        // Returning false from shouldOverrideUrlLoading keeps link navigation
                        // inside this WebView instead of handing it to another app.
                        webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                                return false
                            }
                        }
                        // The loaded URL is stored in tag so that update can tell a real URL
                        // change from a plain recomposition and avoid reloading the same page.
                        loadUrl(url)
                        tag = url
                    }
                },
                update = {
                    if (it.tag != url) {
                        it.tag = url
                        it.loadUrl(url)
                    }
                }
            )
        }


    }
}

/**
 * Renders content for the modal sheet only when the screen is ScreenLang, which shows the language
 * picker; any other value leaves the modal sheet empty.
 */
@ExperimentalMaterialApi
@Composable
fun WelcomeModalSheetLayout(
    currentScreen: BottomSheetScreen,
    onCloseBottomSheet: () -> Unit
) {
    when (currentScreen) {
        ScreenLang -> {
            BottomSheetLang(
                onCloseBottomSheet = onCloseBottomSheet
            )
        }
        else -> {}
    }
}

/**
 * Lays out the welcome content and drives the intro animation by flipping one flag. Both animated
 * heights start at their initial targets and move to their final targets after a 500 ms delay,
 * over 1200 ms.
 */
@ExperimentalFoundationApi
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun WelcomeMainContent(
    navController: NavHostController,
    openModalSheet: () -> Unit,
    openSheet: () -> Unit
) {

    // Starts false so the first frame uses the initial heights; the effect below sets it true, and
    // that change starts both animations.
    var changeBehaviour by remember { mutableStateOf(false) }
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // With screenHeightDp = 800, the logo area goes from 800 dp to 320 dp, and the title area goes
    // from 720 dp to 480 dp.
    val screenHeightPartLogo = (configuration.screenHeightDp * 0.4).dp
    val screenHeightPartTitle = (configuration.screenHeightDp * 0.9).dp
    val screenHeightPartTitleAnimate = (configuration.screenHeightDp * 0.6).dp



    // The logo column is centered in this height, so the logo moves from mid-screen to the middle
    // of the top 40% as the height shrinks.
    val logoHeight = animateDpAsState(
        targetValue = if (changeBehaviour) screenHeightPartLogo else screenHeight,
        animationSpec = tween(
            durationMillis = 1200,
            delayMillis = 500,
            easing = FastOutLinearInEasing
        )
    )
    // The tagline is centered in this height, so it rises from 45% of the screen height down from
    // the top to 30% as the value shrinks from 90% to 60%.
    val titleHeight = animateDpAsState(
        targetValue = if (changeBehaviour) screenHeightPartTitleAnimate else screenHeightPartTitle,
        animationSpec = tween(
            durationMillis = 1200,
            delayMillis = 500,
            easing = FastOutLinearInEasing
        )
    )

    // Starts the logo and title animation once the screen enters the composition
    DisposableEffect(Unit) {
        // Keyed on Unit, the effect runs only when the screen enters composition, so later
        // recompositions do not restart the animation.
        changeBehaviour = true
        onDispose { }
    }




    // Children of the Box stack in order: background first, then logo and tagline, then the
    // gradient column with the controls drawn on top.
    Box {
        WelcomeBackgroundImage()

        WelcomeLogoTitle(
            logoHeight.value,
            titleHeight.value
        )

        // The six gradient stops sit at even steps of 20%: fully clear down to 40% of the height,
        // rising to 0.4 black by 60%, flat to 80%, then clear again at the bottom, which darkens
        // the band behind the benefit text.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Black.copy(0.0f),
                            Color.Black.copy(0.0f),
                            Color.Black.copy(0.0f),
                            Color.Black.copy(0.4f),
                            Color.Black.copy(0.4f),
                            Color.Black.copy(0.0f)
                        )
                    )
                )
                .padding(start = 36.dp, end=36.dp, top = 36.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            WelcomeTopElements(openModalSheet, openSheet)
            // WelcomeBottomButtons fills the remaining height and arranges its children at the
            // bottom, so the buttons stay pinned to the screen's bottom edge below the top row.
            WelcomeBottomButtons(navController)

        }
    }



}

/**
 * Wraps the welcome content in two sheets: a modal sheet outside and a scaffold sheet inside. Each
 * sheet has its own remembered screen selector, and the open callbacks set that selector before
 * they animate the sheet.
 */
@ExperimentalFoundationApi
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun WelcomeScreen(navController: NavHostController) {

    val coroutineScope = rememberCoroutineScope()

    // Read only by the modal sheet's content and set to ScreenLang by openModalSheet; nothing sets
    // it back to ScreenNone, so it keeps its last value after the sheet closes.
    var currentSheet by remember {
        mutableStateOf<BottomSheetScreen>(ScreenNone)
    }

    // Read only by the scaffold sheet's content and set to ScreenHelp by openSheet; like
    // currentSheet, it is never reset on close.
    var currentModalSheet by remember {
        mutableStateOf<BottomSheetScreen>(ScreenNone)
    }

    // Refusing HalfExpanded and skipping it leaves only Hidden and Expanded, so the modal sheet
    // always opens fully.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )

    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    )

    // Sheet state changes are suspend calls, so every open and close callback launches a coroutine
    // in the composition-bound scope; that scope is cancelled when the screen leaves composition.
    val closeModalSheet: () -> Unit = {
        coroutineScope.launch { modalSheetState.hide() }
    }

    val closeSheet: () -> Unit = {
        coroutineScope.launch { scaffoldState.bottomSheetState.collapse() }
    }

    // The selector is set before show() is launched, so the sheet content is already ScreenLang by
    // the time the sheet becomes visible.
    val openModalSheet: () -> Unit = {
        currentSheet = ScreenLang
        coroutineScope.launch { modalSheetState.show() }
    }

    // Sets the scaffold sheet's selector and expands that sheet; since the peek height is 0,
    // collapsing it later hides it completely.
    val openSheet: () -> Unit = {
        currentModalSheet = ScreenHelp
        coroutineScope.launch { scaffoldState.bottomSheetState.expand() }
    }

    ModalBottomSheetLayout(
        sheetState = modalSheetState,
        sheetShape = RounderBottomSheet,
        sheetContent = {
            WelcomeModalSheetLayout(
                currentScreen = currentSheet,
                onCloseBottomSheet = closeModalSheet
            )

        }
    ) {

        // Peek height 0 hides the collapsed sheet fully, and disabled gestures stop users dragging
        // it open or closed.
        BottomSheetScaffold(
            scaffoldState = scaffoldState,
            sheetGesturesEnabled = false,
            sheetShape = RounderBottomSheet,
            sheetPeekHeight = 0.dp,
            sheetContent = {
                WelcomeSheetLayout(
                    currentScreen = currentModalSheet,
                    onCloseBottomSheet = closeSheet
                )
            }
        ) {
            // Both open callbacks are passed down; only WelcomeTopElements calls openModalSheet,
            // and openSheet is not invoked anywhere in this file.
            WelcomeMainContent(
                navController,
                openModalSheet = openModalSheet,
                openSheet = openSheet
            )
        }


    }


}

/**
 * Draws the tagline and logo in two full-width columns whose heights come from the animated
 * values; the logo column is declared second, so it draws over the tagline column.
 */
@Composable
fun WelcomeLogoTitle(logoHeight: Dp, titleHeight: Dp) {

    // The delegate reads App.appLang through the remembered holder; while it equals Languages.NULL
    // the function returns early and draws nothing, which keeps untranslated text from showing.
    val renderVersion by remember { App.appLang }
    if(renderVersion == Languages.NULL) return

    Box (
        modifier = Modifier.fillMaxSize()
    ) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.TopCenter)
        ) {
            // The tagline block is centered vertically within titleHeight, so its vertical
            // position follows the animated height rather than any fixed offset.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(titleHeight),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    translation(R.string.welcome_tagline_1),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.commuters_sans_regular)),
                    style = TextStyle(letterSpacing = 1.5.sp)
                )
                Text(
                    translation(R.string.welcome_tagline_2),
                    modifier = Modifier.padding(top = 2.dp),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.commuters_sans_regular)),
                    style = TextStyle(letterSpacing = 1.5.sp)
                )
            }
        }


        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(logoHeight),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The empty content description gives the logo no spoken label.
            Image(
                painter = painterResource(
                    R.drawable.ic_logo_light
                ),
                contentDescription = "",
            )
        }
    }

}

/**
 * Fills the screen with the welcome drawable; Crop scales it to cover the area, trimming the edges
 * instead of letterboxing.
 */
@Composable
fun WelcomeBackgroundImage() {

    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(R.drawable.vc_welcome_light),
            contentDescription = null,
            modifier = Modifier.fillMaxHeight(1f),
            contentScale = ContentScale.Crop
        )
    }

}

/**
 * Shows the benefit text and two buttons stacked at the bottom, 36 dp above the edge, and
 * navigates to the "registration" or "login" route depending on the button.
 */
@Composable
fun WelcomeBottomButtons(navController: NavHostController) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 36.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            translation(R.string.welcome_benefit_1),
            modifier = Modifier.padding(bottom = 45.dp),
            color = ColorSecondary,
            fontSize = 19.sp,
            textAlign = TextAlign.Center,
            lineHeight = 32.sp,
            fontFamily = FontFamily(Font(R.font.commuters_sans_regular))
        )

        // The route strings must match destinations registered on the NavHostController, or
        // navigate will fail at runtime.
        SecondaryButton(
            text = translation(R.string.welcome_button_register),
            onClick = {
                navController.navigate("registration")
            },
            backgroundColor = ColorSecondary
        )

        PrimaryButton(
            text = translation(R.string.welcome_button_login),
            onClick = {
                navController.navigate("login")
            }
        )
    }

}

/**
 * Builds the top-right language link: a label and an icon glyph in one clickable row that calls
 * openModalSheet.
 */
@Composable
fun WelcomeTopElements(openModalSheet: () -> Unit, openSheet: () -> Unit) {

    var renderVersion by remember {
        mutableStateOf("")
    }

    val context = LocalContext.current as Activity



    Row(
        modifier = Modifier.padding(top = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The full-width inner row with Arrangement.End pushes the link to the right edge, inside
        // the parent's 36 dp padding.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {

            // Passing a remembered interaction source with a null indication makes the whole row
            // clickable without a ripple or other press feedback.
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .clickable(interactionSource, null) { openModalSheet() },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    translation(R.string.welcome_lang_switch_label),
                    modifier = Modifier.padding(top = 5.dp, bottom = 5.dp),
                    color = Color.White,
                    fontSize = 15.sp
                )
                // The text is a single code point drawn with the icon font, and is shown as an
                // icon next to the label.
                Text(
                    text = "\uea19",
                    modifier = Modifier.padding(
                        start = 7.dp,
                        top = 5.dp
                    ),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.very_chic_icons))
                )
            }
        }
    }

}
