/*
 * Renders blocks of the Explore screen in Compose: a large and a small horizontal carousel built
 * from an ExploreSection's content list, a gift-card block fed by ExploreViewModel, and a tall
 * image block with overlaid text. The section blocks take all their data from the ExploreSection
 * the caller passes in, while BlocGiftCard pulls its data from a view model that Koin resolves.
 * Taps that leave a block URL-encode a target link as UTF-8 and navigate to the "webview" route
 * with an empty title and backTo=explorer. Gift-card taps first read the stored tracking consent
 * and send analytics events to Firebase and Batch only when it is true.
 */
package com.syvovan.app.ui.composable.explore

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.batch.android.Batch
import com.syvovan.app.R
import com.syvovan.app.models.local.explore.ExploreSection
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.ui.composable.SecondaryButton
import com.syvovan.app.ui.composable.TransparentButton
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.style.Clear
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.GrayLight
import com.syvovan.app.ui.style.NetworkImageComponent
import com.syvovan.app.ui.style.creato
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.readBoolean
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.ExploreViewModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.runBlocking
import org.koin.androidx.compose.koinViewModel

/**
 * Draws a white, full-width column holding an optional title and a horizontal row of large items.
 * Each part is skipped on its own when its data is missing, so a section with neither still takes
 * space as a bare white strip.
 */
@Composable
fun BlocCarouselLarge(
    section: ExploreSection,
    navController: NavHostController
) {
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null title skips the Text entirely, but an empty title still composes a padded, empty
        // Text line.
        section.title?.let {
            Text(
                modifier = Modifier
                    .padding(start = 33.dp, top = 25.dp)
                    .align(Alignment.Start)
                    .fillMaxWidth(),
                text = it.uppercase(),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.neutra_text_book, FontWeight.Light))
            )
        }
        section.content.let {
            // content can be null or empty, and this one check covers both cases, so no LazyRow is
            // composed and no bottom padding is added when there is nothing to show.
            if (!it.isNullOrEmpty()) {
                LazyRow(modifier = Modifier.padding(bottom = 17.dp)) {
                    // Each item receives the NavHostController, so any navigation happens inside
                    // CarouselItemLarge rather than here.
                    items(it) { carouselContent ->
                        CarouselItemLarge(carouselContent, navController)
                    }
                }
            }
        }
    }
}

/**
 * Same layout as BlocCarouselLarge but with small items and a CustomText title, plus an optional
 * centred button whose click goes through the caller's openSheet callback instead of this
 * composable's navigation.
 */
@Composable
fun BlocCarouselSmall(
    section: ExploreSection,
    openSheet: (BottomSheetScreen.ScreenHelp) -> Unit,
    navHostController: NavHostController
) {
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        section.title?.let {
            CustomText(
                text = it.uppercase(),
                fontSize = 18f,
                fontFamily = FontFamily(Font(R.font.neutra_text_tf_32170)),
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .padding(start = 25.dp, top = 30.dp, end = 25.dp, bottom = 15.dp)
                    .align(Alignment.Start)
                    .fillMaxWidth(),
                lineHeight = 1.2f
            )
        }
        section.content.let {
            if (!it.isNullOrEmpty()) {
                LazyRow(modifier = Modifier.padding(bottom = 17.dp)) {
                    items(it) { carouselContent ->
                        CarouselItemSmall(carouselContent, navHostController)
                    }
                }
            }
        }
        section.buttonLabel.let {
            // The button appears only when both buttonLabel and buttonLink are non-blank. Its
            // click does not use buttonLink, though; it only passes BottomSheetScreen.ScreenHelp
            // to openSheet.
            if (!it.isNullOrBlank() && !section.buttonLink.isNullOrBlank())
                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 25.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    TransparentButton(
                        text = section.buttonLabel!!,
                        onClick = {
                            openSheet(BottomSheetScreen.ScreenHelp)
                        },
                        textColor = Color.Black,
                        borderColor = Color.Black
                    )
                }
        }
    }
}

// The "tracking" consent stored in the DataStore.
private suspend fun isTracking(): Boolean = readBoolean("tracking")

/**
 * Gift-card block: the whole box and its inner button are both clickable, and both run the same
 * consent check, event logging and webview navigation.
 */
@Composable
fun BlocGiftCard(context: Context, navHostController: NavHostController) {
    // koinViewModel resolves the ExploreViewModel for the current ViewModelStoreOwner, so this
    // block reads the same instance as other screens that resolve it there.
    val model2: ExploreViewModel = koinViewModel()
    val giftCard = model2.giftCarddata

    Box(modifier = Modifier
        .padding(19.dp)
        .fillMaxWidth()
        .background(Clear)
        .wrapContentHeight()
        .clickable {
            // runBlocking suspends nothing; it blocks the calling thread until the consent read
            // returns. The read is repeated before each SDK call, so each event rests on its own
            // read.
            if (runBlocking { isTracking() }) {
                mFirebaseAnalytics.logEvent("GiftCards", null)
            }
            if (runBlocking { isTracking() }) {
                Batch.User.trackEvent("gift_card", null)
            }

            // The link starts as the translated gift-card string and is replaced by destinationUrl
            // only when that is non-blank. A null, empty or whitespace-only destinationUrl keeps
            // the default.
            var link = translation(context, R.string.myaccount_gift_card)
            giftCard.value?.data?.destinationUrl?.let {
                if (it.isNotBlank()) {
                    link = it
                }
            }
            // Encoding keeps the link's own separators out of the route's query; for example
            // a?b=1&c=2 becomes a%3Fb%3D1%26c%3D2, so the whole link stays in the url parameter.
            val encodedString = URLEncoder.encode(link, StandardCharsets.UTF_8.toString())
            navHostController.navigate("webview?url=$encodedString&title=&backTo=explorer")
        }, contentAlignment = Alignment.TopStart) {
        // The background image is 130dp tall at the top of the Box. The Column below is declared
        // after it, so it draws on top. It starts 50dp down, which makes a 160dp card run from
        // 50dp to 210dp and overlap the background's lower 80dp.
        giftCard.value?.data?.cardBackgroundUrl?.let {
            NetworkImageComponent(
                imageUrl = it,
                modifier = Modifier
                    .height(130.dp)
                    .fillMaxWidth()
            )
        }

        Column(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.TopCenter)
            .padding(top = 50.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            giftCard.value?.data?.cardUrl?.let {
                // The card is drawn only for a non-empty cardUrl. Its image fills a fixed 245 by
                // 160dp rounded frame, and ContentScale.Crop trims whatever does not match that
                // ratio.
                if (it.isNotEmpty()) {
                    Card(
                        modifier = Modifier
                            .height(160.dp)
                            .width(245.dp),
                        shape = RoundedCornerShape(10.dp),
                        elevation = 15.dp
                    ) {
                        NetworkImageComponent(
                            imageUrl = it,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }

            giftCard.value?.data?.title?.let {
                // With a card, the title sits about 50 + 160 + 15 = 225dp from the top. Without
                // one it sits at 50 + 95 = 145dp, which places it below the 130dp background.
                Text(
                    // Less top spacing when the card image is shown above the title
                    modifier = Modifier.padding(top = if (!giftCard.value?.data?.cardUrl.isNullOrBlank()) 15.dp else 95.dp),
                    text = it,
                    color = ColorPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                    style = creato.body1
                )
            }
            giftCard.value?.data?.subTitle?.let {
                // The subtitle follows the title at a fixed 15dp gap and is skipped when null.
                Text(
                    modifier = Modifier.padding(top = 15.dp),
                    text = it,
                    color = GrayLight,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.Center,
                    style = creato.body1
                )
            }
            giftCard.value?.data?.buttonText?.let {
                // The button shows whenever buttonText is non-null, even when it is empty. The
                // text is read again with orEmpty rather than taken from the let argument.
                val title = giftCard.value?.data?.buttonText.orEmpty()
                SecondaryButton(
                    text = title,
                    modifier = Modifier
                        .padding(vertical = 25.dp)
                        .wrapContentWidth(),
                    onClick = {
                        if (runBlocking { isTracking() }) {
                            // These steps repeat the box's click handler, so any change to
                            // tracking or link choice has to be made in both places.
                            mFirebaseAnalytics.logEvent("GiftCards", null)
                        }
                        if (runBlocking { isTracking() }) {
                            Batch.User.trackEvent("gift_card", null)
                        }
                        var link = translation(context, R.string.myaccount_gift_card)
                        giftCard.value?.data?.destinationUrl?.let {
                            if (it.isNotBlank()) {
                                link = it
                            }
                        }
                        val encodedString =
                            URLEncoder.encode(link, StandardCharsets.UTF_8.toString())

                        navHostController.navigate("webview?url=$encodedString&title=&backTo=explorer")
                    },
                    textColor = Color.Black
                )
            }
        }
    }
}

/**
 * Image block with a fixed 500dp height. A network image fills the block and a 30% black scrim of
 * the same size lies over it. The scrim holds an uppercase title and subtitle at the top and an
 * optional outlined button at the bottom-left.
 */
@Composable
fun BlocImage(
    section: ExploreSection,
    navHostController: NavHostController
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(500.dp)
            .padding(bottom = 2.dp)
    ) {
        val handler = LocalUriHandler.current
        section.imageUrl?.let {
            NetworkImageComponent(
                imageUrl = it,
                modifier = Modifier
                    .height(500.dp)
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
            )
        }
        // The padding is applied after the background, so the scrim covers the full 500dp while
        // the text and button sit inside it, 33dp from the start, 52dp from the top and 35dp from
        // the end and bottom.
        Box(
            modifier = Modifier
                .background(
                    Color.Black.copy(alpha = 0.3f)
                )
                .padding(start = 33.dp, top = 52.dp, end = 35.dp, bottom = 35.dp)
                .fillMaxWidth()
                .height(500.dp), contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {


                    // Title and subtitle are each shown only when non-blank and are uppercased.
                    // The title is 11 and the subtitle 27, with a 10dp gap above the subtitle.
                    section.title.let {
                        if (!it.isNullOrBlank()) {
                            CustomText(
                                text = it.uppercase(),
                                fontSize = 11f,
                                fontFamily = FontFamily(Font(R.font.commuters_sans_semi_bold)),
                                color = Color.White,
                                modifier = Modifier
                                    .fillMaxWidth(),
                                lineHeight = 2.45f,
                            )
                        }
                    }
                    section.subtitle.let {
                        if (!it.isNullOrBlank()) {
                            CustomText(
                                text = it.uppercase(),
                                fontSize = 27f,
                                fontFamily = FontFamily(Font(R.font.neutra_text_book)),
                                color = Color.White,
                                fontWeight = FontWeight.Light,
                                modifier = Modifier
                                    .padding(top = 10.dp)
                                    .fillMaxWidth(),
                                lineHeight = 3f
                            )
                        }
                    }
                }
            }

            section.buttonLabel?.let { lbl ->
                if (lbl.isNotBlank() && !section.buttonLink.isNullOrBlank())
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .align(Alignment.BottomStart),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TransparentButton(
                            text = lbl,
                            onClick = {
                                val encodedString = URLEncoder.encode(
                                    section.buttonLink.orEmpty(),
                                    StandardCharsets.UTF_8.toString()
                                )
                                navHostController.navigate("webview?url=$encodedString&title=&backTo=explorer")
                            },
                            textColor = Color.White,
                            borderColor = Color.White,
                            fontFamily = FontFamily(Font(R.font.creato_display_light))
                        )
                    }
            }
        }
    }

}
