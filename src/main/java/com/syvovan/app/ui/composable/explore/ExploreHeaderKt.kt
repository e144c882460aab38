/*
 * Builds the top of the explore screen: a row of two buttons and a header with a moving image, a
 * gradient, a logo and a search bar. The collections button only calls openSheet, while the
 * tonight button writes a date and an optional filter into the search view model and then clears
 * products and navigates in a coroutine. The header moves its image from the scroll offset of the
 * passed LazyListState, read inside a graphicsLayer block, so the image follows the list as it
 * scrolls.
 */
package com.syvovan.app.ui.composable.explore

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.batch.android.Batch
import com.syvovan.app.R
import com.syvovan.app.ui.composable.ButtonImage
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.NetworkImageComponent
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.readBoolean
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.androidx.compose.koinViewModel

/**
 * Buttons of the explore screen (collections and tonight).
 *
 * @param context Context
 * @param navController Navigation controller
 * @param openSheet Opens the collections sheet
 */
@Composable
fun HeaderButtonsExplore(
    context: Context,
    navController: NavHostController,
    openSheet: () -> Unit
) {
    // Both view models come from Koin, and the tonight button changes search state on them before
    // leaving the screen.
    val searchViewModel: SearchViewModel = koinViewModel()
    val launchViewModel: LaunchViewModel = koinViewModel()
    // The scope is tied to this composable, so a pending clear-and-navigate job is cancelled if
    // the row leaves the composition first.
    val coroutineScope = rememberCoroutineScope()

    // Each Box has weight 1f, so the buttons split the row width equally; only the first draws an
    // end border, which gives a 1dp divider between them.
    Row {
        // Button collections
        Box(
            modifier = Modifier
                .weight(1f)
                .background(colorResource(id = R.color.white))
                .padding(vertical = 4.dp)
                .border(
                    end = Border(1.dp, colorResource(id = R.color.gray_clear_white))
                )
        ) {
            // Unlike the tonight button, this sends no events and changes no search state before
            // it runs the callback.
            ButtonImage(
                text = translation(R.string.explore_collections),
                icon = "\uef2d",
                onClickButton = {
                    openSheet()
                }
            )
        }

        // Button tonight
        Box(
            modifier = Modifier
                .weight(1f)
                .background(colorResource(id = R.color.white))
                .padding(vertical = 4.dp)
        ) {
            // Sets today's date and the "EUROPE" filter if that criteria exists, clears products
            // asynchronously, then navigates once the clear has finished.
            ButtonImage(
                text = translation(R.string.explore_tonight),
                icon = "\uea8a",
                onClickButton = {
                    if (runBlocking { readBoolean(name = "tracking") }) {
                        // Each event checks the stored "tracking" flag on its own; when the flag
                        // reads false, neither event is sent and the rest of the click still runs.
                        Batch.User.trackEvent("visited_last_minute", null)
                    }
                    if (runBlocking { readBoolean(name = "tracking") }) {
                        // The analytics event is sent with no parameters.
                        mFirebaseAnalytics.logEvent("filterApplicationTonightExplorer", null)
                    }
                    searchViewModel.setDate(Date())
                    launchViewModel.getCriteriaByCode("EUROPE")?.let { searchViewModel.addFilter(it) }
                    coroutineScope.launch {
                        // The date and the optional "EUROPE" filter are set synchronously before
                        // this coroutine starts. Navigation waits for deleteProducts to return, so
                        // the "all" route opens after the clear has finished. If no "EUROPE"
                        // criteria exists, only the date is set.
                        searchViewModel.deleteProducts()
                        navController.navigate("all") {
                            // Without inclusive, everything above "explorer" is popped but
                            // "explorer" stays, so Back from "all" returns to the explore screen.
                            popUpTo("explorer")
                        }
                    }
                }
            )
        }
    }
}

/**
 * Creates a header for the explore screen.
 * Header image with parallax, logo and search bar
 *
 * @param lazyListState Lazy list state
 * @param openSheet Called when the search bar is clicked
 * @param imageUrl Image url
 */
@Composable
fun HeaderImageExplore(
    lazyListState: LazyListState,
    openSheet: () -> Unit,
    imageUrl: String
) {
    // These locals are captured by the graphicsLayer lambda, which updates them each time it runs.
    var scrolledY = 0f
    var previousOffset = 0

    // Box
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // Header image
        val url = "https://content.example/$imageUrl"

        // The image is 380dp tall and full width, aligned to the bottom of the outer Box.
        NetworkImageComponent(
            url, modifier = Modifier
                .graphicsLayer {

                    // Only the change since the last pass is added. For example, with
                    // previousOffset 0 and an offset of 40, scrolledY becomes 40 and the image
                    // shifts 20; at offset 100 it becomes 100 and shifts 50. The offset is
                    // measured within the first visible item, so it drops when that item changes
                    // and the difference turns negative.
                    scrolledY +=
                        (lazyListState.firstVisibleItemScrollOffset - previousOffset)

                    // A factor of .5 moves the image at half the scroll distance.
                    this.translationY = scrolledY * .5f

                    // This is stored after the shift, so the next pass adds only new movement.
                    previousOffset = lazyListState.firstVisibleItemScrollOffset

                }
                .align(Alignment.BottomCenter)
                .height(380.dp)
                .fillMaxWidth()
        )

        // Header image gradient
        Box(
            modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Black.copy(alpha = 0.3f),
                            Black.copy(alpha = 0f)
                        ),
                        startY = 0f,
                        endY = 700f
                    )
                )
                .height(380.dp)
        ) {

            // Logo
            val logo = painterResource(id = R.drawable.ic_logo_light)
            // The logo is top-centred in the 380dp gradient box. The gradient fades from 30% black
            // at the top to clear at 700 pixels.
            Image(
                painter = logo,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(85.dp)
            )

            // Search bar
            Row(
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 25.dp, end = 25.dp, bottom = 28.dp)
                    .clip(
                        shape = RoundedCornerShape(
                            topStart = 5.dp,
                            topEnd = 5.dp,
                            bottomStart = 5.dp,
                            bottomEnd = 5.dp
                        )
                    )
                    .align(alignment = Alignment.BottomCenter)
                    .background(color = Color.White)
                    .clickable(onClick = { openSheet() }),
            ) {
                // The click handler sits on the row after clip and background, so the touch area
                // is the rounded white bar inside the 25dp side padding.
                CustomIcon(
                    "\uea98",
                    32,
                    modifier = Modifier
                        .padding(start = 19.dp, top = 19.dp, end = 7.dp, bottom = 19.dp)
                        .align(Alignment.CenterVertically)
                )

                // The placeholder text is kept to a single line with maxLines = 1.
                CustomText(
                    text = translation(R.string.where_travel),
                    color = colorResource(id = R.color.gray_blue),
                    modifier = Modifier.padding(top = 25.dp, end = 29.dp, bottom = 25.dp),
                    fontSize = 14f,
                    fontFamily = FontFamily(Font(R.font.creato_display_light)),
                    fontWeight = FontWeight.Light,
                    lineHeight = 1.2f,
                    maxLines = 1
                )
            }
        }
    }
}
