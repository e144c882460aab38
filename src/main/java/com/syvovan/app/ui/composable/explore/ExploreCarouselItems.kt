/*
 * Two composables draw explore carousel cards, one large and one small. Each card shows an
 * optional network image under a same-sized column with a dark vertical gradient and
 * bottom-aligned title and subtitle text. A tap reads the stored "tracking" flag and logs an
 * analytics event if it is set. It then tries in-app navigation with the item's link as a URI. If
 * that throws, it opens a browser intent, using any pending deep link in App.uriDeepLink in place
 * of the link and clearing it, and shows a translated toast if that also fails.
 */
package com.syvovan.app.ui.composable.explore

import com.syvovan.app.utils.readBoolean

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.syvovan.app.App
import com.syvovan.app.R
import com.syvovan.app.RenderType
import com.syvovan.app.models.local.explore.ExploreSectionContent
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.NetworkImageComponent
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.translation
import kotlinx.coroutines.runBlocking

/**
 * Large card, 284 by 214 dp: a tap logs the "topDestinationList" event even when the item has no
 * link, and only then tries to open the link.
 */
@Composable
fun CarouselItemLarge(
    content: ExploreSectionContent,
    navHostController: NavHostController
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    androidx.compose.foundation.layout.Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .background(Color.White)
            .padding(top = 25.dp, end = 30.dp)
            .clickable {
                // runBlocking makes the click handler wait for the stored flag, so the logging
                // decision below uses the current value rather than a default.
                val read = runBlocking {
                    readBoolean("tracking")
                }
                // The event carries no parameters; with the flag false nothing is logged but the
                // link is still followed.
                if (read) mFirebaseAnalytics.logEvent("topDestinationList", null)
                // With a null link the tap does nothing beyond the optional analytics event.
                content.link
                    ?.let {
                        Log.d("explore", "uri=${Uri.parse(it)}")
                        // NavController.navigate(Uri) throws IllegalArgumentException when no
                        // destination in the graph matches the URI, which is what sends non-app
                        // links into the catch branch below.
                        try {
                            Uri.parse(it).let { uri ->
                                navHostController.navigate(uri)
                            }
                        } catch (e: Exception) {
                            Log.d("NEWINTENT HERE", "Error $e")
                            // a pending deep link, if any, is opened instead of the item's link
                            val deepLink = App.uriDeepLink.value
                            // The stored deep link is cleared before it is used, so it is consumed
                            // by a single failed navigation; later taps fall back to the item's
                            // own link.
                            App.uriDeepLink.value = ""
                            (if (deepLink.isNotBlank()) deepLink else it)
                                .let { f ->
                                    try {
                                        // URLUtil.guessUrl turns an incomplete address into a full
                                        // URL, for example by adding a scheme. The intent then
                                        // carries that URL with a "text/html" type.
                                        Intent(Intent.ACTION_VIEW).let { i ->
                                            i.setDataAndType(
                                                Uri.parse(
                                                    URLUtil.guessUrl(
                                                        f
                                                    )), "text/html")
                                            // The BROWSABLE category limits resolution to
                                            // activities declared as safe to open from a link,
                                            // such as web browsers.
                                            i.addCategory(Intent.CATEGORY_BROWSABLE);
                                            // If no activity can handle the intent, startActivity
                                            // throws ActivityNotFoundException, which the catch
                                            // below turns into a toast.
                                            context.startActivity(i)
                                        }
                                    } catch (e: Exception) {
                                        // The message comes from the translation helper rather
                                        // than directly from resources, so it follows whatever
                                        // language that helper selects.
                                        Toast.makeText(
                                            context,
                                            translation(context, R.string.error_urlcant_open),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                        }
                    }
            }
    ) {
        // When imageUrl is null the card keeps its size, because the gradient column below sets
        // its own 284 by 214 dp bounds.
        content.imageUrl?.let { url ->
            NetworkImageComponent(
                imageUrl = url, modifier = Modifier
                    .align(Alignment.TopCenter)
                    .width(284.dp)
                    .height(214.dp)
            )
        }
        // This column is drawn after the image with the same width and height, so its gradient
        // overlays the picture. The gradient runs from 0 to 500 px regardless of density. At
        // density 2 the card is 428 px tall, so the bottom edge reaches only about 0.53 × 428 /
        // 500 ≈ 0.45 alpha.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Bottom,
            modifier = Modifier
                .height(214.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Black.copy(alpha = 0f),
                            Black.copy(alpha = 0.53f),
                        ),
                        endY = 500f,
                        startY = 0f
                    )
                )
                .width(284.dp)
                .padding(start = 26.dp, end = 26.dp, bottom = 17.dp)
        ) {
            // A null or blank title produces no Text, and the subtitle then sits alone at the
            // bottom. A non-blank title is shown in upper case.
            content.title
                ?.let {
                    if (it.isNotBlank()) {
                        Text(
                            text = it.uppercase(),
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.commuters_sans_semi_bold, FontWeight.Bold))
                        )
                    }
                }
            // Unlike the title, the subtitle keeps its original case on the large card.
            content.subtitle
                ?.let {
                    if (it.isNotBlank())
                        Text(
                            text = it,
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Light,
                            fontFamily = FontFamily(Font(R.font.commuters_sans_semi_bold, FontWeight.Light)),
                        )
                }
        }
    }
}

/**
 * Small card, 209 by 341 dp, with the same navigation and fallback flow as the large card. Here
 * analytics is logged only when a link exists, and the event name depends on the item's render
 * type.
 */
@Composable
fun CarouselItemSmall(item: ExploreSectionContent, navHostController: NavHostController) {
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    androidx.compose.foundation.layout.Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .background(Color.White)
            .padding(top = 25.dp, end = 35.dp)
            .clickable {
                // A null link makes the whole tap a no-op, including analytics.
                item.link?.let {
                    // THEMATIC maps to "carouselThematics", DESTINATION to "carouselCountries",
                    // and any other render type to "Featured".
                    if(item.renderType == RenderType.THEMATIC){
                        val read = runBlocking {
                            readBoolean("tracking")
                        }
                        if (read)
                            mFirebaseAnalytics.logEvent("carouselThematics", null)
                    }else if(item.renderType == RenderType.DESTINATION){
                        val read = runBlocking {
                            readBoolean("tracking")
                        }
                        if (read)
                            mFirebaseAnalytics
                                .logEvent("carouselCountries", null)
                    }else{
                        // Each branch reads the flag separately, so exactly one read and at most
                        // one event happen per tap.
                        val read = runBlocking {
                            readBoolean("tracking")
                        }
                        if (read)
                            mFirebaseAnalytics
                                .logEvent("Featured", null)
                    }
                    // Same fallback as the large card: a link the navigation graph cannot match is
                    // opened externally.
                    try {
                        Uri.parse(it).let { uri ->
                            navHostController.navigate(uri)
                        }
                    } catch (e: Exception) {
                        // a pending deep link, if any, is opened instead of the item's link
                        val deepLink = App.uriDeepLink.value
                        // Clearing here shares the same consumption rule as the large card.
                        // Whichever card fails navigation first uses up the pending deep link.
                        App.uriDeepLink.value = ""
                        (if (deepLink.isNotBlank()) deepLink else it)
                            .let { f ->
                                try {
                                    Intent(Intent.ACTION_VIEW).let { i ->
                                        i.setDataAndType(
                                            Uri.parse(
                                                URLUtil.guessUrl(
                                                    f
                                                )), "text/html")
                                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                                        context.startActivity(i)
                                    }
                                } catch (e: Exception) {
                                    Toast.makeText(
                                        context,
                                        translation(context, R.string.error_urlcant_open),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                    }
                }
            }
    ) {
        // The image is anchored top-centre in a portrait frame matching the gradient column's
        // size.
        item.imageUrl?.let {
            NetworkImageComponent(
                imageUrl = it, modifier = Modifier
                    .align(Alignment.TopCenter)
                    .width(209.dp)
                    .height(341.dp)
            )
        }
        // The gradient is lighter than on the large card, with 0.3 alpha at its end. At density 2
        // the card is 682 px tall, which is past the 500 px end, and the default clamp mode keeps
        // the bottom 182 px at a flat 0.3 alpha.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Bottom,
            modifier = Modifier
                .height(341.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Black.copy(alpha = 0f),
                            Black.copy(alpha = 0.3f),
                        ),
                        endY = 500f,
                        startY = 0f
                    )
                )
                .width(209.dp)
                .padding(start = 26.dp, end = 26.dp, bottom = 15.dp)
        ) {
            // Both title and subtitle are upper-cased on this card. Each has 1.2 letter spacing
            // and 5 dp top padding, and a blank value is skipped.
            item.title
                ?.let {
                    if (it.isNotBlank()) CustomText(
                        text = it.uppercase(),
                        fontSize = 11.0f,
                        fontFamily = FontFamily(
                            Font(R.font.commuters_sans_semi_bold)
                        ),
                        color = Color.White,
                        fontWeight = FontWeight.Light,
                        letterSpacing = 1.2f,
                        modifier = Modifier.padding(top = 5.dp)
                    )
                }
            // The subtitle uses a larger size and a different font from the title, so it stands
            // out as the main label.
            item.subtitle
                ?.let {
                    if (it.isNotBlank()) CustomText(
                        text = it.uppercase(),
                        fontSize = 16.0f,
                        fontFamily = FontFamily(
                            Font(R.font.neutra_text_book)
                        ),
                        color = Color.White,
                        fontWeight = FontWeight.Light,
                        letterSpacing = 1.2f,
                        modifier = Modifier.padding(top = 5.dp)
                    )
                }
        }
    }
}
