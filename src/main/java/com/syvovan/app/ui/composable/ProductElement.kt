/*
 * Builds the Compose UI for a product: a fixed-height card, a favorite heart, an image carousel, a
 * scrolling gallery and a small hint pill. ProductCard reads fields of Product and the search
 * state from SearchViewModel to choose which overlays, badges and time labels to draw. It sends
 * taps to navigateToFocus, to ProductViewModel.registerPlannedProduct, or, through the embedded
 * FavoriteButton, to ProductViewModel.toggleFavorite. View models come from Koin by default, so
 * callers may leave them out. ProductImageCarrousel links a HorizontalPager to view-based
 * PagerDots through one shared pager state, and shows TipsSlideshow while the stored "usedGallery"
 * flag is false. ProductImageGallery draws nothing until its LiveData holds a product.
 */
package com.syvovan.app.ui.composable

import com.syvovan.app.utils.readBoolean

import android.location.Location
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LiveData
import com.syvovan.app.App
import com.syvovan.app.R
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.style.Gold
import com.syvovan.app.ui.style.LightOrange
import com.syvovan.app.ui.style.NetworkImageComponent
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.ui.style.Orange
import com.syvovan.app.ui.style.White
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import org.koin.androidx.compose.koinViewModel

/**
 * Heart toggle for one product. The favorite state is read from viewModel.dataFavResult on each
 * composition, and a tap passes the state that was shown to toggleFavorite, along with the user's
 * email and token.
 */
@Composable
fun FavoriteButton (
    product : Product,
    isSignedIn : Boolean = false,
    viewModelAuth: AuthViewModel = koinViewModel(),
    viewModel : ProductViewModel = koinViewModel()
){
    // This is a plain local, not remembered state, so it is recomputed from the current contents
    // of dataFavResult every time this function runs.
    var isFavorite = viewModel.dataFavResult.value.contains(product.product_id)

    // Remembers which product id this composition slot last drew. The initial value is the id of
    // the first product passed in.
    var productInData by remember { mutableStateOf(product.product_id) }

    // Runs when the same slot is reused for a different product, for example when a list recycles
    // it. It stores the new id and reads the favorite flag again for that product.
    if(productInData != product.product_id){
        productInData = product.product_id
        isFavorite = viewModel.dataFavResult.value.contains(product.product_id)
    }

    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // Box stacks its children, so this filled heart image sits under the glyph drawn next. It
        // appears only for favorites.
        if (isFavorite) {
            Image(
                painter = painterResource(R.drawable.ic_fav_heart),
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        start = 10.dp,
                        top = 2.dp,
                    )
            )
        }

        // The heart outline is a glyph from the bundled icon font. It is tinted LightOrange for
        // favorites and white otherwise.
        Text(
            text = "\uea6c",
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.very_chic_icons)),
            fontSize = 26.sp,
            color = if (isFavorite) LightOrange else Color.White,
            modifier = Modifier
                .padding(
                    start = 10.dp,
                )
                .composed {
                    // The lambda captures isFavorite as computed in this composition, so
                    // toggleFavorite gets the state that was on screen. A missing email or token
                    // is sent as an empty string.
                    clickable(
                        onClick = {
                            viewModel.toggleFavorite(
                                isFavorite,
                                viewModelAuth.email ?: "",
                                viewModelAuth.token ?: "",
                                product
                            )
                        }
                    )
                }
        )
    }
}

/**
 * Draws one product card as a Box of layers: the cover image or logo, a dimming layer, a top-start
 * elite badge, a bottom block, and a top-end transport badge with the favorite heart. The bottom
 * block holds the distance, destination and name on the left, one price, discount or countdown
 * label on the right, and a tonight strip. Later children in the Box draw over earlier ones, so
 * the order of the blocks sets what overlaps what. For planned products a notify button is emitted
 * after the card as a sibling, so the caller's layout decides where it goes.
 */
@Composable
fun ProductCard(
    product : Product,
    minHeight: Int = 300,
    navigateToFocus: () -> Unit,
    isSignedIn: Boolean = false,
    isUserEliteMember : Boolean = false,
    viewModel: ProductViewModel = koinViewModel(),
    viewModelSearch: SearchViewModel = koinViewModel(),

    ) {

    // Kept as a State object and read through .value. It supplies zonePoint for the distance and
    // searchBarText for the suffix shown after it.
    val dataSearchParameter = viewModelSearch.searchParameter.collectAsState()
    // Only a true value hides the search-text suffix. The later check is "!= true", so null
    // behaves like false.
    val aroundMe by viewModelSearch.aroundMe.collectAsState()

    // minHeight is used as the exact card height in dp: the default 300 gives 300.dp. Any tap on
    // the card that no child consumes calls navigateToFocus.
    Box(
        modifier = Modifier
            .height(Dp(minHeight.toFloat()))
            .background(MaterialTheme.colors.background)
            .clickable(onClick = { navigateToFocus() }),
         contentAlignment = Alignment.TopStart,
    ){

        // Read once into a local so the null-or-empty check and the image call use the same value.
        val coverImage = product.imageWithCorrectUrl

        // A null or empty URL falls back to the app logo, centered on the card background.
        if(!coverImage.isNullOrEmpty()){
            NetworkImageComponent(
                imageUrl = coverImage,
                modifier = Modifier.fillMaxSize(),
            )
        }else{
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painterResource(id  = R.drawable.ic_logo),
                    contentDescription = "",
                )
            }
        }

        // Gradient cover to every product card
        if (product.isPlanned) {
            // Planned products get a flat 41% black tint, because both gradient stops are equal. A
            // centered "sales to come" circle is drawn on top of it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .height(Dp(minHeight.toFloat()))
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.41f),
                                Color.Black.copy(alpha = 0.41f)
                            )
                        )
                    )
            )

            // Fills the card so the circle text is centered over the tinted image.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TextInsideCircle(translation(R.string.private_sales_sales_to_come))
            }
        } else {
            // Other products get a gradient that runs from fully transparent at the top to 45%
            // black at the bottom, which darkens the area where the white text sits.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .height(Dp(minHeight.toFloat()))
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0f),
                                Color.Black.copy(alpha = 0.45f)
                            )
                        )
                    )
            )
        }

        // Top-start corner, inset 13dp. It holds only the elite badge.
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(13.dp)
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ){
                // Whether the badge shows depends on the caller's isUserEliteMember flag, not on
                // any field of the product.
                if(isUserEliteMember){
                    Row(
                        modifier = Modifier
                            .wrapContentSize()
                            .background(Gold)
                            .padding(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        CustomIcon("\uef69",18, Black, Modifier.padding(horizontal = 7.dp))
                        // Uppercased with the device's default locale. The destination and name
                        // below use Locale.ROOT instead.
                        Text(
                            text = translation(R.string.elite).uppercase(Locale.getDefault()),
                            modifier = Modifier
                                .padding(end = 5.dp)
                                .padding(horizontal = 7.dp),
                            color = Black,
                            fontSize = 8.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.7.sp,
                            lineHeight = 1.2.sp,
                            style = creato.body1
                        )
                    }
                }
            }
        }

        // Anchored to the bottom of the card at full width. It holds the main Row of left text and
        // right label, then the optional tonight strip.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth(),
        ) {
            // Children are bottom-aligned, so the left text column and the right label share a
            // baseline edge even when their heights differ.
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                modifier = Modifier.fillMaxWidth(),
            ) {
                // weight(1f) gives the text column all the width the right label does not take.
                // Long names therefore wrap instead of pushing the label off the card.
                Column(
                    verticalArrangement= Arrangement.spacedBy(3.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(start = 19.dp)
                        .weight(1f)
                        .align(Alignment.Bottom)
                ) {
                    // The distance line is only considered for signed-in users. It also needs a
                    // reference point from the search parameters.
                    if (isSignedIn) {
                        val productLatitude = product.latitude
                        val productLongitude = product.longitude
                        val productReference = dataSearchParameter.value.zonePoint

                        // Starts at 0, so with no zonePoint the check below hides the distance
                        // row.
                        var productDistance = 0

                        if(productReference != null) {
                            // distanceBetween writes the distance in meters into results[0].
                            val results : FloatArray = FloatArray(1)

                            Location.distanceBetween(
                                productLatitude,
                                productLongitude,
                                productReference.latitude,
                                productReference.longitude,
                                results
                            )

                            // Meters are divided by 1000 and truncated: 12,750 m gives 12 km, and
                            // 9,999 m gives 9 km.
                            productDistance = (results[0] / 1000 ).toInt()
                        }

                        // Distances under 10 km are not shown. With the truncation above, anything
                        // below 10,000 m is hidden.
                        if(productDistance >= 10){
                            Row(
                                modifier = Modifier,
                                verticalAlignment = Alignment.CenterVertically
                            ){
                                // The number and the "km" unit are joined with a plain space and
                                // are not translated.
                                val distanceText = "$productDistance km"

                                CustomIcon("\uea09",14, Color.White)
                                Text(
                                    text = distanceText ,
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 22.sp,
                                    style = creato.body1,
                                    modifier = Modifier.padding(start = 5.dp)
                                )

                                // The suffix is shown only when the search text is non-null and
                                // not blank, and aroundMe is not true.
                                val searchBarText = dataSearchParameter.value.searchBarText
                                if (searchBarText != null) {
                                    if(searchBarText.isNotBlank() && aroundMe != true){
                                        // The text is the translated prefix directly followed by
                                        // the raw search text. No separator is added in code.
                                        Text(
                                            text = translation(R.string.product_element_of) + dataSearchParameter.value.searchBarText,
                                            color = Color.White,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Light,
                                            lineHeight = 22.sp,
                                            style = creato.body1
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // A non-null destinationName is uppercased. Otherwise country is used exactly
                    // as stored. When both are null no line is drawn.
                    val destination = product.destinationName?.uppercase(Locale.ROOT) ?: product.country
                    if (destination != null) {
                        Text(
                            text = destination,
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.ExtraBold,
                            lineHeight = 1.2.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = neutra.h2
                        )
                    }

                    // The name is shown only when present. Its bottom padding is 15dp, except in
                    // TONIGHT mode where it is 0 because the tonight strip follows directly below.
                    product.name?.let { name ->
                        Text(
                            text = name.uppercase(Locale.ROOT),
                            modifier = Modifier.padding(
                                bottom = if (product.salesMode == "TONIGHT") 0.dp else 15.dp
                            ),
                            color = Color.White,
                            overflow = TextOverflow.Visible,
                            style = neutra.h2
                        )
                    }
                }

                // The right-side label is chosen in order: planned with an end date, then priced
                // and not exclusive, then exclusive. A planned product with no end date falls
                // through to the later checks. If no branch matches, nothing is drawn on the
                // right.
                if (product.isPlanned && product.offerEndDate != null) {
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.Bottom),
                        contentAlignment = Alignment.BottomEnd
                    ) {
                        // A translucent tag with a rounded top-start corner. The same tag style is
                        // used for every countdown on this card.
                        Row(
                            modifier = Modifier
                                .wrapContentSize()
                                .clip(RoundedCornerShape(topStart = 14.dp))
                                .background(Black.copy(alpha = 0.42f))
                                .padding(5.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            CustomIcon("\uef42", 16, Modifier.padding(horizontal = 7.dp), White, FontWeight.Bold)
                            // Permanent-collection products show a fixed label in place of the
                            // opening countdown.
                            if (product.isPermanentCollection) {
                                Text(
                                    text = translation(R.string.permanent_collection),
                                    modifier = Modifier.padding(end = 10.dp),
                                    color = White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    letterSpacing = 0.2.sp,
                                    style = creato.body1
                                )
                            } else {
                                // The absolute difference makes an end date that has already
                                // passed count the time elapsed since it, in the same way as time
                                // left.
                                val remaining = Math.abs(product.offerEndDate!!.time - Calendar.getInstance().time.time)
                                // days is a whole-day count, while hours and minutes are
                                // remainders within the day and the hour. For example, 99,000,000
                                // ms (27 h 30 min) gives days 1, hours 3 and minutes 30.
                                val days = (remaining / 86400000).toInt()
                                val hours = (remaining / 3600000 % 24).toInt()
                                val minutes = (remaining / 60000 % 60).toInt()
                                val opensIn = translation(R.string.private_sales_open_in_1)
                                // Only the largest non-zero unit is shown, truncated: 27 h 30 min
                                // reads as 1 day, 1 h 30 min as 1 hour, and 45 min as 45 minutes.
                                // The number is joined to the unit string with no space added in
                                // code.
                                val delay = if (days > 0) {
                                    days.toString() + translation(R.string.private_sales_days)
                                } else if (hours > 0) {
                                    hours.toString() + translation(R.string.product_screen_hours)
                                } else {
                                    minutes.toString() + translation(R.string.product_screen_minutes)
                                }
                                // The "opens in" prefix and the delay are joined with one space.
                                Text(
                                    text = "$opensIn $delay",
                                    modifier = Modifier.padding(end = 10.dp),
                                    color = White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    letterSpacing = 0.2.sp,
                                    style = creato.body1
                                )
                            }
                        }
                    }
                } else if (product.price > 0.0 && !product.exclusiveOffer) {
                    // Priced, non-exclusive products. TONIGHT mode shows the price, a positive
                    // discount shows "up to -X%" with a countdown, and any other case leaves this
                    // box empty.
                    Box(
                        modifier = Modifier.wrapContentSize(),
                        contentAlignment = Alignment.BottomEnd
                    ) {
                        if (product.salesMode == "TONIGHT") {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.End
                            ) {
                                // The 21dp end padding keeps the price off the right edge of the
                                // card.
                                Column(
                                    modifier = Modifier.padding(end = 21.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // pricePreLabel falls back to the translated "from" text.
                                    Text(
                                        text = product.pricePreLabel ?: translation(R.string.from),
                                        color = Color.White,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Light,
                                        letterSpacing = 0.sp,
                                        lineHeight = 12.sp,
                                        style = neutra.h2
                                    )
                                    // Any currency other than EUR gets a pound sign before the
                                    // number, and EUR gets a euro sign after it. The price is
                                    // rounded with roundToInt: 149.5 EUR reads "150 €", and 99.4
                                    // in another currency reads "£ 99 " with a trailing space.
                                    Text(
                                        text = (if (product.currency != "EUR") "\u00a3 " else "") +
                                            product.price.roundToInt() + " " +
                                            (if (product.currency == "EUR") "\u20ac" else ""),
                                        color = Color.White,
                                        fontSize = 26.sp,
                                        fontWeight = FontWeight.ExtraLight,
                                        letterSpacing = 0.sp,
                                        style = creato.body1
                                    )
                                }
                            }
                        } else if ((product.discount ?: 0.0) > 0.0) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = translation(R.string.upto),
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Light,
                                    letterSpacing = 0.sp,
                                    lineHeight = 12.sp,
                                    style = neutra.h2
                                )
                                // roundToInt rounds halves up, so a discount of 32.5 reads "-33%".
                                Text(
                                    text = "-" + (product.discount ?: 0.0).roundToInt() + "%",
                                    color = Color.White,
                                    fontSize = 26.sp,
                                    fontWeight = FontWeight.Light,
                                    letterSpacing = 0.sp,
                                    style = creato.body1
                                )
                                // The tag row is always drawn in this branch. Its content appears
                                // only when offerEndDate is set.
                                Row(
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .clip(RoundedCornerShape(topStart = 14.dp))
                                        .background(Black.copy(alpha = 0.42f))
                                        .padding(5.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    product.offerEndDate?.let {
                                        // Here the permanent-collection check sits inside the
                                        // end-date block, so a permanent product without an end
                                        // date shows an empty tag.
                                        if (product.isPermanentCollection) {
                                            CustomIcon("\uea55", 16, Modifier.padding(horizontal = 7.dp), White, FontWeight.Bold)
                                            Text(
                                                text = translation(R.string.permanent_collection),
                                                modifier = Modifier.padding(end = 10.dp),
                                                color = White,
                                                fontSize = 12.sp,
                                                fontWeight = FontWeight.Normal,
                                                letterSpacing = 0.2.sp,
                                                style = creato.body1
                                            )
                                        } else {
                                            val remaining = Math.abs(product.offerEndDate!!.time - Calendar.getInstance().time.time)
                                            // Days are rounded up, so 36 hours gives 2.0 and
                                            // anything up to 24 hours gives 1.0.
                                            val remainingDays = Math.ceil(remaining / 86400000.0)
                                            // Above one full day the label counts days in white.
                                            // At a day or less it switches to orange and a finer
                                            // unit.
                                            if (remainingDays > 1.0) {
                                                // The white icon and white text mark a countdown of
                                                // more than one rounded-up day.
                                                CustomIcon("\uea55", 16, Modifier.padding(horizontal = 7.dp), White, FontWeight.Bold)
                                                // An end date 36 hours away rounds up to 2, so the
                                                // label reads "less than" + 2 + the days text.
                                                Text(
                                                    text = translation(R.string.private_sales_less_than) + remainingDays.toInt() +
                                                        translation(R.string.private_sales_days),
                                                    modifier = Modifier.padding(end = 10.dp),
                                                    color = White,
                                                    fontSize = 12.sp,
                                                    fontWeight = FontWeight.Normal,
                                                    letterSpacing = 0.2.sp,
                                                    style = creato.body1
                                                )
                                            } else {
                                                // These are totals, not remainders: 150 minutes left
                                                // gives remainingHours 3.0 and remainingMinutes 150.
                                                val remainingHours = Math.ceil(remaining / 3600000.0)
                                                // Whole minutes, truncated: 59 minutes and 54
                                                // seconds gives 59.
                                                val remainingMinutes = remaining / 60000
                                                // The icon and text turn orange once the rounded-up
                                                // day count is 1 or less.
                                                CustomIcon("\uea55", 16, Modifier.padding(horizontal = 7.dp), Orange, FontWeight.Bold)
                                                val lessThan = translation(R.string.private_sales_less_than)
                                                val minutes = remainingMinutes.toInt()
                                                // Under 60 minutes the label shows minutes;
                                                // otherwise it shows whole hours, rounded up, so 150
                                                // minutes reads 3 hours.
                                                val delay = if (minutes < 60) {
                                                    minutes.toString() + translation(R.string.product_screen_minutes)
                                                } else {
                                                    // Exactly 24 hours left gives remainingDays 1.0, so
                                                    // this branch is taken and the label reads 24 hours.
                                                    // One millisecond more rounds up to 2 days instead.
                                                    remainingHours.toInt().toString() + translation(R.string.product_screen_hours)
                                                }
                                                // The "less than" text and the delay are joined with
                                                // no space added in code.
                                                Text(
                                                    text = lessThan + delay,
                                                    modifier = Modifier.padding(end = 10.dp),
                                                    color = Orange,
                                                    fontSize = 12.sp,
                                                    fontWeight = FontWeight.Normal,
                                                    letterSpacing = 0.2.sp,
                                                    style = creato.body1
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (product.exclusiveOffer) {
                    // Exclusive offers show the "exclusif" heading and a countdown tag, whatever
                    // their price.
                    Box(
                        modifier = Modifier.wrapContentSize(),
                        contentAlignment = Alignment.BottomEnd
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = translation(R.string.exclusif),
                                color = Color.White,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Light,
                                letterSpacing = 0.5.sp,
                                style = creato.body1
                            )
                            // The same tag style as the other countdowns.
                            Row(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .clip(RoundedCornerShape(topStart = 14.dp))
                                    .background(Black.copy(alpha = 0.42f))
                                    .padding(5.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Unlike the discount branch, the permanent-collection label is
                                // checked before the end date, so it also shows when offerEndDate
                                // is null.
                                if (product.isPermanentCollection) {
                                    CustomIcon("\uea55", 16, Modifier.padding(horizontal = 7.dp), White, FontWeight.Bold)
                                    Text(
                                        text = translation(R.string.permanent_collection),
                                        modifier = Modifier.padding(end = 10.dp),
                                        color = White,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Normal,
                                        letterSpacing = 0.2.sp,
                                        style = creato.body1
                                    )
                                } else {
                                    product.offerEndDate?.let {
                                        // The same time math as the discount branch. All three
                                        // totals are computed before the choice of branch.
                                        val remaining = Math.abs(product.offerEndDate!!.time - Calendar.getInstance().time.time)
                                        val remainingDays = Math.ceil(remaining / 86400000.0)
                                        val remainingHours = Math.ceil(remaining / 3600000.0)
                                        val remainingMinutes = remaining / 60000
                                        // For 40 minutes left, 2,400,000 ms gives remainingDays
                                        // 1.0, so the orange branch is taken and the label reads
                                        // "less than" followed by 40 and the minutes text.
                                        if (remainingDays > 1.0) {
                                            CustomIcon("\uea55", 16, Modifier.padding(horizontal = 7.dp), White, FontWeight.Bold)
                                            Text(
                                                text = translation(R.string.private_sales_less_than) + remainingDays.toInt() +
                                                    translation(R.string.private_sales_days),
                                                modifier = Modifier.padding(end = 10.dp),
                                                color = White,
                                                fontSize = 12.sp,
                                                fontWeight = FontWeight.Normal,
                                                letterSpacing = 0.2.sp,
                                                style = creato.body1
                                            )
                                        } else {
                                            CustomIcon("\uea55", 16, Modifier.padding(horizontal = 7.dp), Orange, FontWeight.Bold)
                                            val lessThan = translation(R.string.private_sales_less_than)
                                            val minutes = remainingMinutes.toInt()
                                            // Below 60 whole minutes the label shows minutes.
                                            // Otherwise it shows total hours rounded up, so 90
                                            // minutes reads 2 hours.
                                            val delay = if (minutes < 60) {
                                                minutes.toString() + translation(R.string.product_screen_minutes)
                                            } else {
                                                remainingHours.toInt().toString() + translation(R.string.product_screen_hours)
                                            }
                                            Text(
                                                text = lessThan + delay,
                                                modifier = Modifier.padding(end = 10.dp),
                                                color = Orange,
                                                fontSize = 12.sp,
                                                fontWeight = FontWeight.Normal,
                                                letterSpacing = 0.2.sp,
                                                style = creato.body1
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The TONIGHT strip goes below the main row: a tag on the left and a duration tag on
            // the right.
            if (product.salesMode == "TONIGHT") {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 19.dp, top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Only the top corners are rounded, so the tag appears to rise from the card's
                    // bottom edge.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp))
                            .background(Color.Black.copy(alpha = 0.42f))
                    ) {
                        Text(
                            text = translation(R.string.private_sales_tonight),
                            modifier = Modifier.padding(horizontal = 11.dp, vertical = 5.dp),
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 1.sp,
                            style = creato.body1
                        )
                    }
                    // The weighted spacer takes the free width and pushes the duration tag to the
                    // right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(topStart = 14.dp))
                            .background(Color.Black.copy(alpha = 0.42f))
                            .padding(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The duration text is a fixed translated string. No time is computed for
                        // it.
                        CustomIcon("\uea55", 16, Modifier.padding(horizontal = 7.dp), White, FontWeight.Bold)
                        Text(
                            text = translation(R.string.tonight_duration),
                            modifier = Modifier.padding(end = 10.dp),
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = 0.2.sp,
                            style = creato.body1
                        )
                    }
                }
            }
        }

        // Top-end corner: an optional transport badge followed by the favorite heart, in one Row.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(13.dp)
        ) {
            Row {
                // Only the two exact strings OPTIONAL_FLIGHT and FLIGHT_INCLUDED produce a badge.
                // Any other value shows the heart alone.
                if (product.realTransportation == "OPTIONAL_FLIGHT") {
                    Row(
                        modifier = Modifier
                            .wrapContentSize()
                            .clip(CircleShape)
                            .background(Color.Black.copy(alpha = 0.6f))
                            .padding(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CustomIcon("\ueb34", 18, White, Modifier.padding(horizontal = 7.dp))
                        Text(
                            text = translation(R.string.optional_flight),
                            modifier = Modifier
                                .padding(end = 5.dp)
                                .padding(horizontal = 7.dp),
                            color = Color.White,
                            fontSize = 8.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.7.sp,
                            lineHeight = 1.2.sp,
                            style = creato.body1
                        )
                    }
                } else if (product.realTransportation == "FLIGHT_INCLUDED") {
                    // Same badge layout as the optional-flight one. Only the text differs.
                    Row(
                        modifier = Modifier
                            .wrapContentSize()
                            .clip(CircleShape)
                            .background(Color.Black.copy(alpha = 0.6f))
                            .padding(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CustomIcon("\ueb34", 18, White, Modifier.padding(horizontal = 7.dp))
                        Text(
                            text = translation(R.string.flight_included),
                            modifier = Modifier
                                .padding(end = 5.dp)
                                .padding(horizontal = 7.dp),
                            color = Color.White,
                            fontSize = 8.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.7.sp,
                            lineHeight = 1.2.sp,
                            style = creato.body1
                        )
                    }
                }

                Box {
                    // Called with its defaults, so isSignedIn is not passed and the view models
                    // come from Koin.
                    FavoriteButton(product)
                }
            }
        }
    }

    // Emitted after the card's Box, not inside it, so it appears as a second child in whatever
    // layout calls ProductCard.
    if (product.isPlanned) {
        // The same collection is handed to registerPlannedProduct and checked for the button
        // label.
        var plannedRegister = App.listProductPlannedRegister

        Column(
            modifier = Modifier.padding(start = 14.dp, top = 14.dp, end = 14.dp, bottom = 14.dp)
        ) {
            // A tap passes the product and the shared register to the view model. Any change to
            // the register happens there.
            Button(
                onClick = {
                    viewModel.registerPlannedProduct(product, plannedRegister)
                },
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                shape = RectangleShape,
                border = BorderStroke(1.dp, ColorPrimary),
                colors = ButtonDefaults.buttonColors(backgroundColor = ColorSecondary)
            ) {
                // The label reads "registered" when the product id is in the register, and "notify
                // me" otherwise.
                Text(
                    text = if (plannedRegister.contains(product.product_id)) {
                        translation(R.string.private_sales_registered)
                    } else {
                        translation(R.string.private_sales_notify_me)
                    },
                    color = ColorPrimary
                )
            }
        }
    }
}

/**
 * Shows the gallery images in a fixed-height horizontal pager. Over it, at the bottom center, it
 * draws the hint pill until the "usedGallery" flag is true, and page dots when there is more than
 * one image. A null list gives zero pages and no dots.
 */
@Composable
fun ProductImageCarrousel(
    galleryResource : List<String>?,
    elementModifier : Modifier
){
    Box(
        modifier = elementModifier,
        contentAlignment = Alignment.TopStart
    ){
        // The pageCount lambda returns the list size, or 0 when the list is null.
        val pagerState = rememberPagerState(
            pageCount = {
                if (galleryResource != null) {
                    galleryResource.size
                } else {
                    0
                }
            }
        )

        if ((galleryResource?.size ?: 0) < 10) {
            galleryResource?.size
        }

        // Fixed at 379dp tall. Each page gets the whole list plus its index, and ImageSlide picks
        // the image from them.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(379.dp)
        ) {
            page ->
            ImageSlide(
                galleryResource, page
            )
        }

        // Anchored to the bottom center of the carousel with 16dp padding, over the pager.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(Dp(16F))
        ){
            // runBlocking waits for the stored flag to be read before composition continues.
            val e = runBlocking { readBoolean("usedGallery") }

            val tipsIsUse = e as Boolean

            // The hint stays visible while the stored flag is false.
            if(!tipsIsUse){
                TipsSlideshow()
            }

            // A single image, an empty list or a null list shows no dots.
            if((galleryResource?.count() ?: 0) > 1){
                // factory builds PagerDots once from the context, the list and the pager state.
                // update reads pagerState.currentPage, so it runs again whenever the page changes
                // and moves the selected dot.
                AndroidView(
                    factory = { PagerDots(it, galleryResource, pagerState) },
                    modifier = Modifier
                        .wrapContentHeight()
                        .wrapContentWidth()
                        .padding(top = 8.dp),
                    update = { dots ->
                        dots.onPageSelected(pagerState.currentPage)
                    }
                )
            }
        }
    }
}

/**
 * Observes a product and, once one is present, lists its gallery images in a LazyColumn on the
 * primary color. A product with a null gallery gives an empty list. Image taps go to onClickImage
 * together with the product.
 */
@Composable
fun ProductImageGallery(
    productLiveData: LiveData<Product>,
    onClickImage: (String, Product) -> Unit
) {
    // observeAsState starts from the LiveData's current value, which may be null, and recomposes
    // on each new value.
    val storedProduct by productLiveData.observeAsState()

    if (storedProduct != null) {
        // Copied into a local val because a delegated property cannot be smart-cast after the null
        // check.
        val storedProductData = storedProduct!!
        val images =
            (storedProductData.galleryWithCorrectUrl) ?: emptyList()

        // galleryItems receives the images, the callback and the product inside the LazyColumn
        // scope.
        LazyColumn(modifier = Modifier.background(ColorPrimary)) {
            galleryItems(images, onClickImage, storedProductData)
        }
    }
}

/**
 * A hint pill: an icon followed by the translated "tap to view gallery" text on a translucent
 * black circle-shaped background. Because padding comes before background in the modifier chain,
 * the 6dp is a transparent margin outside the pill.
 */
@Composable
fun TipsSlideshow(){
    Row(
        modifier = Modifier
            .wrapContentSize()
            .padding(6.dp)
            .background(
                Color.Black.copy(alpha = 0.43f),
                shape = CircleShape
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ){
        // The icon's own 8dp padding spaces it from the pill edge. The text then adds only end
        // padding.
        CustomIcon("\uea2c",13, White, Modifier.padding(8.dp))
        Text(
            translation(R.string.tap_to_view_gallery),
            fontSize = 13.sp,
            color = White,
            letterSpacing = 0.2.sp,
            lineHeight = 1.2.sp,
            modifier = Modifier.padding(
                start = 0.dp,
                top = 0.dp,
                end = 8.dp,
                bottom = 0.dp,
            )
        )

    }
}
