/*
 * Composables for a search header: a rounded search bar stacked above a row of sort, filter and
 * map buttons, both wired to click callbacks from the caller. Each reads SearchViewModel flows
 * (filterApplied, sortByChosen) through collectAsState, so each redraws when those flows emit. The
 * isSticky and isMap flags decide which controls appear: map mode adds a back arrow, sticky mode
 * adds a filter icon with a count badge and, off the map, a map thumbnail. The button row shows
 * only when both flags are false. Choosing a date opens a bottom sheet, first logging an analytics
 * event when the stored "tracking" flag is true.
 */
package com.syvovan.app.ui.views.privateSales.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Badge
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvovan.app.R
import com.syvovan.app.SortType
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.ButtonIconText
import com.syvovan.app.ui.composable.ButtonImageText
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.style.AppSpacing
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.Neutral10
import com.syvovan.app.ui.style.Neutral5
import com.syvovan.app.ui.style.PrimaryMedium
import com.syvovan.app.ui.style.Typography
import com.syvovan.app.ui.style.White
import com.syvovan.app.ui.views.privateSales.SelectableDate
import com.syvovan.app.ui.views.privateSales.SelectableLocation
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.readBoolean
import com.syvovan.app.utils.translation
import com.syvovan.app.utils.constants.IconConstants.mapIconSyvovan
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.runBlocking
import org.koin.androidx.compose.koinViewModel

/**
 * Places SearchBar above SearchButtons and hands each only the callbacks it uses, so openSheet and
 * onClickWhereButton reach only the bar, and onCLickOrderButton reaches only the button row.
 */
@Composable
fun SearchActions(
    openSheet: (screen: BottomSheetScreen) -> Unit,
    onClickFilterButton: (Any?) -> Unit,
    onClickMapButton: () -> Unit,
    onClickBackButton: () -> Unit,
    onCLickOrderButton: () -> Unit,
    onClickWhereButton: () -> Unit,
    isSticky: Boolean,
    isMap: Boolean
) {
    Column(
        Modifier
            .wrapContentHeight()
            .padding(top = AppSpacing.smallMedium)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // No model is passed here, so SearchBar gets its view model from its koinViewModel()
        // default.
        SearchBar(
            isSticky,
            isMap,
            openSheet = openSheet,
            onClickFilterButton = onClickFilterButton,
            onClickMapButton = onClickMapButton,
            onClickBackButton = onClickBackButton,
            onClickWhereButton = onClickWhereButton
        )
        SearchButtons(
            isSticky,
            isMap,
            onClickFilterButton = onClickFilterButton,
            onClickMapButton = onClickMapButton,
            onCLickOrderButton = onCLickOrderButton
        )
    }
}

/**
 * Draws the pill-shaped bar. The location field takes the free width, and the date field and the
 * sticky-only controls sit after it. Map-only and sticky-only controls are added or dropped on
 * each recomposition as the flags change.
 */
@Composable
fun SearchBar(
    isSticky: Boolean,
    isMap: Boolean,
    model: SearchViewModel = koinViewModel(),
    openSheet: (BottomSheetScreen) -> Unit,
    onClickFilterButton: (Any?) -> Unit,
    onClickMapButton: () -> Unit,
    onClickBackButton: () -> Unit,
    onClickWhereButton: () -> Unit
) {
    // A null or empty collection counts as "no filters" below, which hides the badge.
    val filterApplied by model.filterApplied.collectAsState()

    // Modifier order matters here: the horizontal padding comes first, so the shadow, border and
    // background are all inset by it. Sticky mode uses a faint black border on a 95% opaque white
    // fill, and the normal state uses the theme's primary and secondary colours.
    val modifier = Modifier
        .height(56.dp)
        .padding(horizontal = AppSpacing.medium)
        .shadow(
            elevation = 2.dp,
            shape = RoundedCornerShape(60.dp)
        )
        .border(
            1.dp,
            if (isSticky) Color.Black.copy(alpha = 0.05f) else ColorPrimary,
            RoundedCornerShape(60.dp)
        )
        .background(
            if (isSticky) Color.White.copy(alpha = 0.95f) else ColorSecondary,
            shape = RoundedCornerShape(60.dp)
        )

    Row(
        modifier,
        Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back arrow exists only in map mode. A missing "icon-left-arrow" key falls back to an
        // empty icon string.
        if (isMap) {
            Box(
                Modifier
                    .wrapContentHeight()
                    .padding(start = 4.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Clipping before clickable keeps the ripple rounded. Padding after clickable
                // widens the touch area: a 16dp icon plus 14dp on each side gives 44dp.
                CustomIcon(
                    mapIconSyvovan["icon-left-arrow"] ?: "",
                    16,
                    modifier = Modifier
                        .background(White, RoundedCornerShape(60.dp))
                        .clip(RoundedCornerShape(60.dp))
                        .clickable { onClickBackButton() }
                        .padding(14.dp)
                )
            }
        }
        // weight(1f) gives this field the width left after the other children are measured. Its
        // horizontal padding drops from 10dp to 5dp in map mode, where the back arrow also takes
        // room.
        SelectableLocation(
            Modifier
                .weight(1f)
                .clip(RoundedCornerShape(60.dp))
                .clickable { onClickWhereButton() }
                .padding(vertical = 18.dp)
                .padding(horizontal = if (isMap) 5.dp else 10.dp),
            onClickWhereButton
        )

        // Padding is applied after clickable and fillMaxHeight comes last, so the whole padded,
        // full-height date area responds to taps.
        SelectableDate(
            Modifier
                .clip(RoundedCornerShape(60.dp))
                .clickable {
                    // Log the date selection only when tracking is enabled
                    if (runBlocking { readBoolean("tracking") }) {
                        // The event is logged with no parameters. The sheet below opens whether or
                        // not tracking is on.
                        mFirebaseAnalytics.logEvent("filterApplicationWhen", null)
                    }
                    openSheet(BottomSheetScreen.ScreenChooseDate)
                }
                .padding(horizontal = 15.dp)
                .fillMaxHeight(),
            isOnlySearch = false
        )

        // The divider, filter icon and map thumbnail appear only in the sticky state.
        if (isSticky) {
            Divider(
                Modifier
                    .padding(end = 11.dp)
                    .height(23.dp)
                    .width(1.dp),
                color = Neutral10
            )
            Box(
                Modifier
                    .wrapContentHeight()
                    .padding(end = 9.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // In map mode the filter icon uses a Neutral5 fill instead of white, and it has
                // the same 44dp touch area as the back arrow.
                CustomIcon(
                    mapIconSyvovan["icon-setup-preferences"] ?: "",
                    16,
                    modifier = Modifier
                        .background(if (isMap) Neutral5 else White, RoundedCornerShape(60.dp))
                        .clip(RoundedCornerShape(60.dp))
                        .clickable {
                            // The filter callback always receives null from this bar.
                            onClickFilterButton(null)
                        }
                        .padding(14.dp)
                )
                // The badge sits at the Box's top-end corner, over the icon's edge, and shows the
                // number of applied filters. For example, three entries render "3". The non-null
                // assertion below relies on this isNullOrEmpty check.
                if(!filterApplied.isNullOrEmpty()) Badge(
                    Modifier
                        .align(androidx.compose.ui.Alignment.TopEnd) // Align it to TopEnd of the Button
                        .size(16.dp),
                    backgroundColor = PrimaryMedium,
                    contentColor = White
                ) {
                    Text(text = "${filterApplied!!.size}",
                        style = Typography.textStyle(
                            R.font.creato_display_bold,
                            10,
                            color = Color.White
                        ),
                    )
                }
            }

            // The map thumbnail appears only when sticky and not already on the map, so it never
            // shows together with the back arrow.
            if (!isMap) {
                Card(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .padding(end = 9.dp)
                        .width(56.dp)
                        .height(44.dp),
                    shape = RoundedCornerShape(44.dp)
                ) {
                    // Only the image is clickable, so the tap target is exactly the 56×44dp
                    // picture. Crop fills that box without distortion.
                    Image(
                        painter = painterResource(id = R.drawable.mapbutton),
                        contentDescription = null,
                        modifier = Modifier
                            .width(56.dp)
                            .height(44.dp)
                            .clickable { onClickMapButton() },
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }

    }
}

/**
 * Draws the sort, filter and map buttons under the bar in the non-sticky list view, using its own
 * default view model for sort and filter state.
 */
@Composable
fun SearchButtons(
    isSticky: Boolean,
    isMap: Boolean,
    searchViewModel: SearchViewModel = koinViewModel(),
    onClickFilterButton: (Any?) -> Unit,
    onClickMapButton: () -> Unit,
    onCLickOrderButton: () -> Unit
) {
    val sortByChosen by searchViewModel.sortByChosen.collectAsState()
    val filterApplied by searchViewModel.filterApplied.collectAsState()
    // Both flags must be false. Otherwise this composable emits nothing.
    if (!isMap && !isSticky) {
        // horizontalScroll lets the buttons scroll sideways when they are wider than the screen.
        // The top padding shrinks from smallMedium to tiny once any filter is applied.
        Row(
            Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = AppSpacing.medium)
                .padding(
                    top = if (filterApplied.isNullOrEmpty()) AppSpacing.smallMedium else AppSpacing.tiny
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.smallMedium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The sort button shows as selected for any sort other than POPULAR.
            ButtonIconText(
                onClick = {
                    onCLickOrderButton()
                },
                iconString = mapIconSyvovan["icon-swap-vertical"] ?: "",
                selected = sortByChosen != SortType.POPULAR,
                displayText = translation(R.string.tri)
            )
            // A null filter collection yields a badge of 0.
            ButtonIconText(
                onClick = { onClickFilterButton(null) },
                iconString = mapIconSyvovan["icon-setup-preferences"] ?: "",
                badge = filterApplied?.size ?: 0,
                displayText = translation(R.string.filter)
            )
            ButtonImageText(
                onClick = {
                    onClickMapButton()
                },
                text = translation(R.string.see_map),
                fontSize = 16,
            )
        }
    }

}
