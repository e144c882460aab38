/*
 * Draws the sections of a product page with Jetpack Compose: header, price and discount block,
 * hotel services, location, rooms, conditions, experience, recommendation and flexibility blocks.
 * Each public composable takes a Product, or a slice of it, plus click callbacks, and draws one
 * self-contained section. Several of them wrap their content in CustomizableExpandableContainer
 * with hasTopBar set to false. The sections share no state. The only local state is the show-more
 * flag that RoomsBlock remembers and hands to roomsBlockContent. Labels come from translation(...)
 * resources or from product fields, and the header also reads the signed-in user's member status
 * through AuthViewModel.
 */
package com.syvovan.app.ui.views.product

import android.util.Log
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.TransportationType
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.ExpandableState
import com.syvovan.app.ui.composable.noRippleClickable
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.BlueTitle
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.GrayExtraLight
import com.syvovan.app.ui.style.GrayLight
import com.syvovan.app.ui.style.GraySemiExtraLight
import com.syvovan.app.ui.style.LightYellow
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.border
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.ProductViewModel
import org.koin.androidx.compose.koinViewModel
import java.util.Locale
import kotlin.math.roundToInt
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.unit.em
import com.syvovan.app.models.local.product.Experience
import com.syvovan.app.ui.composable.CustomizableExpandableContainer
import com.syvovan.app.ui.style.Blacky
import com.syvovan.app.ui.style.Gold
import com.syvovan.app.ui.style.White
import androidx.compose.foundation.border
import androidx.compose.ui.text.style.TextOverflow
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.viewmodels.AuthViewModel
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.syvovan.app.models.local.product.PictoPngAddedValue
import com.syvovan.app.ui.composable.SecondaryButton
import com.syvovan.app.ui.composable.SmallTextHtmlComposableInline
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.draw.clip
import androidx.compose.ui.zIndex
import com.syvovan.app.models.local.product.ProductLocation
import com.syvovan.app.models.local.product.RoomDetails
import com.syvovan.app.models.local.product.RecommendedActivity
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.core.text.HtmlCompat
import coil3.compose.AsyncImage
import com.syvovan.app.ui.composable.ExpandingText
import com.syvovan.app.ui.style.BlueGreenBackground
import com.syvovan.app.ui.views.booking.productEngine.ChipProduct

/**
 * Price block of the product page: exclusive badge, price with its labels, discount,
 * flight information, duration and the "tonight" banner.
 */
@Composable
fun DiscountBlock(
    product: Product,
    isOriginal: Boolean,
    model: ProductViewModel = koinViewModel(),
    questionMark: () -> Unit
) {
    // Builds the displayed price from the rounded amount. For "EUR" the currency sign goes after
    // the number and a space; for any other currency value, null included, another sign and a
    // space go before it. roundToInt rounds halves up, so 149.5 and 149.6 both show as 150.
    val price = (if (product.currency != "EUR") "\u00a3 " else "") + product.price.roundToInt() +
            (if (product.currency == "EUR") " \u20ac" else "")
    // Stacks up to three parts: the price row, an optional duration box for flight products, and
    // the TONIGHT banner.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Items keep a 20 dp gap in every case. They hug the start only for ordinary offers;
        // exclusive offers and TONIGHT sales center them instead.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(top = 7.dp, bottom = 7.dp),
            horizontalArrangement = Arrangement.spacedBy(
                20.dp,
                if (product.salesMode != "TONIGHT" && !product.exclusiveOffer) Alignment.Start
                else Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The exclusive badge appears for exclusive offers except packages ("PCK") with flight
            // included, which show the flight column further right instead.
            if (product.exclusiveOffer && (product.type != "PCK" ||
                        product.transportation != TransportationType.FLIGHT_INCLUDED.code)
            ) {
                Column(
                    modifier = Modifier
                        .padding(end = 25.dp)
                        .fillMaxHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The badge art follows the stored app language and is read again on each
                    // recomposition. Any value other than "en" selects the _fr drawable; when
                    // nothing is stored, the default "en" applies.
                    val lang = PrefsUtils.readString("Locale.Helper.Selected.Language", "en")
                    Box(
                        modifier = Modifier
                            .height(78.dp)
                            .width(77.dp)
                    ) {
                        Image(
                            painterResource(
                                if (lang == "en") R.drawable.badge_exclusif_en else R.drawable.badge_exclusif_fr
                            ),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillHeight
                        )
                    }
                }
            }
            // This column takes half of the width the row still has free. Its end divider is drawn
            // only when a second column follows (the flight-included column or the discount
            // column) and the sale is not TONIGHT. Because && binds tighter than ||, a
            // flight-included package in TONIGHT mode gets the flight column but no divider.
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .fillMaxHeight()
                    .border(
                        end = if ((product.type == "PCK" &&
                                    product.transportation == TransportationType.FLIGHT_INCLUDED.code ||
                                    product.transportation != TransportationType.FLIGHT_INCLUDED.code &&
                                    !product.exclusiveOffer && product.salesMode != "TONIGHT") &&
                            product.salesMode != "TONIGHT"
                        ) Border(1.dp, GraySemiExtraLight) else null
                    ),
                horizontalArrangement = if (product.salesMode != "TONIGHT" && !product.exclusiveOffer)
                    Arrangement.Start else Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // TONIGHT prices center their three labels; every other sales mode left-aligns
                    // them.
                    Column(
                        horizontalAlignment = if (product.salesMode == "TONIGHT") Alignment.CenterHorizontally
                        else Alignment.Start,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Pre-label starts with a capital letter
                        val preLabel = if (!product.pricePreLabel.isNullOrBlank()) {
                            product.pricePreLabel!!.replaceFirstChar {
                                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                            }
                        } else {
                            // A null or blank pre-label falls back to the R.string.from text.
                            translation(R.string.from)
                        }
                        Text(
                            text = preLabel,
                            color = Color.Black,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light,
                            letterSpacing = 0.sp,
                            lineHeight = 12.sp,
                            style = neutra.h2
                        )
                        Text(
                            text = price,
                            color = Color.Black,
                            fontSize = 26.sp,
                            fontWeight = FontWeight.ExtraLight,
                            letterSpacing = 0.sp,
                            style = creato.body1
                        )
                        // Packages show pricePostLabelWithTransportation unchanged, and other
                        // types get an asterisk appended to pricePostLabel. In both cases a null
                        // or blank label falls back to by_people_night formatted with 2.
                        val postLabel = if (product.type == "PCK") {
                            if (!product.pricePostLabelWithTransportation.isNullOrBlank()) {
                                product.pricePostLabelWithTransportation
                            } else {
                                translation(R.string.by_people_night, 2)
                            }
                        } else {
                            if (!product.pricePostLabel.isNullOrBlank()) {
                                product.pricePostLabel + "*"
                            } else {
                                translation(R.string.by_people_night, 2)
                            }
                        }
                        Text(
                            text = postLabel.toString(),
                            color = Color.Black,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light,
                            letterSpacing = 0.sp,
                            lineHeight = 12.sp,
                            style = neutra.h2
                        )
                    }
                }
            }
            // Chooses the right-hand column. Flight-included packages get a flight notice with an
            // icon; non-flight offers that are neither exclusive nor TONIGHT get the discount. Any
            // other product, for example an exclusive hotel, gets neither.
            if (product.type == "PCK" && product.transportation == TransportationType.FLIGHT_INCLUDED.code) {
                Column(
                    modifier = Modifier.weight(0.5f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = translation(R.string.flight_included),
                        color = Color.Black,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light,
                        letterSpacing = 0.sp,
                        lineHeight = 12.sp,
                        style = neutra.h2
                    )
                    CustomIcon("\uef86", 44, Black, Modifier.padding(horizontal = 7.dp))
                }
            } else if (product.transportation != TransportationType.FLIGHT_INCLUDED.code &&
                !product.exclusiveOffer && product.salesMode != "TONIGHT"
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    Text(
                        text = translation(R.string.upto),
                        color = BlueTitle,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light,
                        letterSpacing = 0.sp,
                        lineHeight = 12.sp,
                        style = neutra.h2
                    )
                    // The discount is rounded to a whole percent and prefixed with a minus, so
                    // 32.6 gives "-33%".
                    val discount = "-" + product.discount?.roundToInt() + "%"
                    Row {
                        Text(
                            text = discount,
                            color = BlueTitle,
                            fontSize = 26.sp,
                            fontWeight = FontWeight.Light,
                            letterSpacing = 0.sp,
                            style = creato.body1
                        )
                        // Hotels ("HTL") get no help icon. For other types, tapping it calls
                        // questionMark with no ripple, because indication is null. composed lets
                        // the remembered interaction source live inside the modifier chain.
                        if (product.type != "HTL") {
                            CustomIcon(
                                "\uea2d",
                                color = GraySemiExtraLight,
                                modifier = Modifier
                                    .padding(start = 9.dp)
                                    .composed {
                                        clickable(
                                            indication = null,
                                            interactionSource = remember { MutableInteractionSource() }
                                        ) {
                                            questionMark()
                                        }
                                    }
                            )
                        }
                    }
                    // Uses the same currency placement as the main price, but takes
                    // amountBeforeDiscount as it is, without roundToInt.
                    val priceBeforeDiscount = (if (product.currency != "EUR") "\u00a3 " else "") +
                            product.amountBeforeDiscount +
                            (if (product.currency == "EUR") " \u20ac" else "")
                    // Packages show no struck-through old price. For other types, an old amount of
                    // zero or less yields an empty Text rather than no Text at all.
                    if (product.type != "PCK") {
                        Text(
                            text = if (product.amountBeforeDiscount <= 0) "" else priceBeforeDiscount,
                            color = GrayLight,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light,
                            letterSpacing = 0.sp,
                            style = neutra.h2.copy(textDecoration = TextDecoration.LineThrough)
                        )
                    }
                }
            }
        }
        // Because && binds tighter than ||, the duration box applies to non-package products with
        // flight included, or to any product with optional flight.
        if (product.transportation == TransportationType.FLIGHT_INCLUDED.code && product.type != "PCK" ||
            product.transportation == TransportationType.OPTIONAL_FLIGHT.code
        ) {
            Log.d("PP", "product = $product")
            val durationLabel = translation(R.string.product_duration_text_1)
            val departureCities = product.departureCities.toString()
            Log.d("PP", "isOriginal = $isOriginal")
            var duration = ""
            // The duration is filled only when getCustomDisponibilities(isOriginal) returns a
            // list. It is then a space plus durationDescription, so a null description leaves it
            // blank and the box is skipped.
            val customDisponibilities = product.getCustomDisponibilities(isOriginal)
            if (customDisponibilities != null) {
                Log.d("PP", "NIGHT = $customDisponibilities")
                customDisponibilities.distinctBy { it.nights }.sortedBy { it.nights }
                duration = " " + (product.durationDescription ?: "")
            }
            // A blank duration hides the whole box, departure cities included.
            if (duration.isNotBlank()) {
                // The 24 dp vertical padding sits outside the gray background and the 11 dp
                // padding sits inside it, so the box has margins above and below.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 24.dp)
                        .background(GrayExtraLight)
                        .padding(horizontal = 5.dp, vertical = 11.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Joins the translated duration label directly to the duration, which already
                    // starts with a space.
                    Text(
                        text = "" + durationLabel + duration,
                        color = Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = 0.sp,
                        textAlign = TextAlign.Center,
                        style = creato.h1
                    )
                    Text(
                        text = departureCities,
                        color = Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Light,
                        letterSpacing = 0.sp,
                        textAlign = TextAlign.Center,
                        style = creato.h1
                    )
                }
            }
        }
        // Only the TONIGHT sales mode gets the pill-shaped banner, drawn on a LightYellow
        // CircleShape background.
        if (product.salesMode == "TONIGHT") {
            Row(
                modifier = Modifier
                    .padding(top = 15.dp, bottom = 5.dp)
                    .wrapContentSize()
                    .background(LightYellow, CircleShape)
                    .padding(horizontal = 9.dp, vertical = 3.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CustomIcon(
                    "\uea56",
                    20,
                    Modifier
                        .wrapContentSize()
                        .padding(end = 11.dp),
                    fontWeight = FontWeight.Bold
                )
                // The banner sentence comes from two resources, so that only the first part is
                // bold; the second part is prefixed with a space.
                Text(
                    text = translation(R.string.tonight_price_text_0_1),
                    color = ColorPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.sp,
                    style = creato.body1
                )
                Text(
                    text = " " + translation(R.string.tonight_price_text_0_2),
                    color = ColorPrimary,
                    fontSize = 14.sp,
                    letterSpacing = 0.sp,
                    style = creato.body1
                )
            }
        }
    }
}

/**
 * Shows the static discount explanation text, followed by a full-width divider.
 */
@Composable
fun DiscountExplicationBlock() {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {

        // The two paddings add up: 25 dp on both sides, 10 dp on top and 15 dp at the bottom. The
        // text adds its own 20 dp start padding on top of that.
        Column(
            modifier = Modifier
                .padding(20.dp, 10.dp, 20.dp, 10.dp)
                .padding(start = 5.dp, end = 5.dp, bottom = 5.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The explicit color Blacky overrides the color carried by the style copy, so the text
            // is drawn in Blacky, not GraySemiExtraLight.
            Text(
                text = translation(R.string.discount_text),
                modifier = Modifier.padding(start = 20.dp),
                style = neutra.h2.copy(color = GraySemiExtraLight),
                color = Blacky,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                lineHeight = 24.sp
            )
        }

        // Divider line below the discount text
        Spacer(
            modifier = Modifier
                .border(
                    null, null, null,
                    Border(
                        strokeWidth = 1.dp, color = Color.Gray
                    )
                )
                .fillMaxWidth(1f)
                .padding(vertical = 20.dp)
        )
    }
}

/**
 * Draws an expandable block whose title stacks a gold heading with a short gold vertical rule
 * above the product name and stars. Its content lists the recommended activities through
 * ToKnowBlockContent.
 */
@Composable
fun DontMisssBlock(product: Product, list: List<RecommendedActivity>) {
    Column(
        modifier = Modifier.padding(horizontal = 25.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        CustomizableExpandableContainer(titleComposable = {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = translation(R.string.dont_miss_block_title),
                        modifier = Modifier,
                        lineHeight = .8.em,
                        style = creato.h4,
                        color = Gold,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start
                    )

                    // A 1 dp by 15 dp gold bar with 10 dp on each side, acting as a vertical
                    // separator after the heading.
                    Spacer(
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .width(1.dp)
                            .background(Gold)
                            .height(15.dp)
                    )

                }

                // A null product name is passed on as an empty string.
                NameAndStar(product.name ?: "")
            }
        }, hasTopBar = false, content = {
            ToKnowBlockContent(list)
        })
    }
}

/**
 * Draws a gold strip with a white icon and the exclusive title, uppercased with the device's
 * default locale.
 */
@Composable
fun ExclusiveBanner() {

    Box(
        modifier = Modifier
            .background(Gold),
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            CustomIcon(
                icon = "\uEF69",
                size = 12,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = 6.dp),
                color = White,
                fontWeight = FontWeight.Normal,
            )

            Text(
                text = translation(R.string.exclusif_title).uppercase(Locale.getDefault()),
                color = White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp,
                style = creato.body1
            )


        }

    }
}

/**
 * Draws an expandable block titled with the experience string. The content delegates to
 * ExperienceBlockContent, which receives onClickShowMore.
 */
@Composable
fun ExperienceBlock(product: Product, experience: Experience, onClickShowMore: () -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = 25.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        CustomizableExpandableContainer(titleComposable = { CustomBlockTitleContent(translation(R.string.product_screen_experience)) },
            hasTopBar = false,
            content = {
                ExperienceBlockContent(product, experience, onClickShowMore)
            })
    }
}

// Header of the product page: destination name, grade note, round icon button,
// platinum banner and product name.
@Composable
fun HeaderProductPage(
    onIconClick: () -> Unit,
    onContentClick: () -> Unit,
    product: Product,
    model: AuthViewModel = koinViewModel(),
) {
    Column(
        modifier = Modifier.padding(horizontal = 25.dp, vertical = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(top = 5.dp)
                .fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) gives the destination name all the width left after the grade and the
            // round button, so a long name is cut to one line with an ellipsis instead of pushing
            // them off screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .noRippleClickable {
                        onContentClick()
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Always uppercases with the French locale, whatever app language is selected; a
                // null destination shows as empty.
                Text(
                    text = (product.destinationName ?: "").uppercase(Locale.FRENCH),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.sp,
                    color = BlueTitle,
                    style = neutra.h2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The grade appears only when it is 8 or more, so 7.9 is hidden and 8.0 is shown. A
            // missing grade shows nothing, and NoteInfo gets an empty click handler.
            product.opinions?.generalGrade?.toDouble()?.let {
                if (it>=8) {
                    NoteInfo(it) {}
                }
            }
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .background(color = ColorSecondary, shape = CircleShape)
                    .border(width = 1.dp, color = ColorPrimary, shape = CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // clickable comes before padding in the chain, so the 12 dp around the icon is
                // part of the tap area.
                CustomIcon(
                    icon = "\uea03",
                    size = 20,
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onIconClick() },
                        )
                        .padding(12.dp)
                        .align(Alignment.TopStart)
                        .wrapContentSize(),
                    fontWeight = FontWeight.ExtraLight
                )
            }
        }

        // A missing user or missing stats give an empty string, which never matches "PLATINUM".
        val status =
            model
                .authRepository
                .getCurrentUser()
                ?.userStats
                ?.memberStatus
                .orEmpty()
        // The exclusive banner needs both conditions: a PLATINUM member and a product whose
        // platinum publishing status is "PUBLISHED".
        if (status == "PLATINUM") {
            val statusVip = product.publishingStatusVip?.platinumStatus?.status


            if (statusVip == "PUBLISHED") {
                ExclusiveBanner()

            }
        }
        // Unlike DontMisssBlock, this call uses orEmpty; both turn a null name into an empty
        // string.
        NameAndStar(product.name.orEmpty())

    }
}

/**
 * Draws the services list with an optional title, an optional cap on the number of rows, and a
 * "more services" button when the cap hides rows. The title uses servicesTitle when present and
 * the translated default otherwise, uppercased with the device locale.
 */
@Composable
fun HotelServicesBlock(
    product: Product,
    list: List<PictoPngAddedValue>?,
    onMoreClick: (() -> Unit)? = null,
    maxItems: Int? = null,
    showTitle: Boolean = true
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 25.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        if (showTitle) {
            Row(
                modifier = Modifier
                    .padding(vertical = 15.dp)
                    .padding(top = 5.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // ICON
                CustomIcon(
                    icon = "\uebb3",
                    size = 27,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                        .wrapContentSize(),
                    fontWeight = FontWeight.ExtraLight
                )

                // TITLE
                Text(
                    text = (product.servicesTitle ?: translation(R.string.product_screen_hotel_services)).uppercase(Locale.getDefault()),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.neutra_text_book)),
                    letterSpacing = 1.1.sp
                )
            }
        }

        // ITEMS
        list?.forEachIndexed { index, value ->
            val limit = maxItems?.let { minOf(it, list.size) } ?: list.size

            // Entries with a null or blank text or picto are skipped but still count toward the
            // limit. For example, with maxItems 3 and a blank second entry, only two rows appear.
            if (index < limit &&
                value.text?.isNotBlank() == true &&
                value.picto?.isNotBlank() == true) {

                PictoPngValueLine(
                    text = value.text!!,
                    icon = value.picto!!
                )
            }
        }

        // BUTTON
        if (maxItems != null
            && maxItems < (list?.size ?: 0)
            && onMoreClick != null) {

            // The button appears only when maxItems is set, the list is longer than it, and
            // onMoreClick is given. Five entries with maxItems 3 show it; three entries with
            // maxItems 3 do not.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp)
            ) {
                SecondaryButton(
                    text = translation(R.string.product_screen_more_services),
                    trailingIcon = "\uef37",
                    onClick = onMoreClick,
                    trailingIconSize = 18
                )
            }
        }

        // LINE
        Spacer(
            modifier = Modifier
                .border(bottom = Border(1.dp, Color.Gray))
                .fillMaxWidth()
                .padding(vertical = 20.dp)
        )
    }
}

/**
 * One bulleted line of plain text, trimmed at both ends, with the dash and the text sharing the
 * same style.
 */
@Composable
fun InfoValueLine(
    text : String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // BULLET
        Text(
            text = "-",
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraLight,
            letterSpacing = 1.2.sp,
            style = creato.h1.copy(color = Black),
            modifier = Modifier
                .padding(horizontal = 8.dp)
        )

        // TEXT
        Text(
            text = text.trim(),
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraLight,
            letterSpacing = 1.2.sp,
            style = creato.h1.copy(color = Black)
        )
    }
}

/**
 * One bulleted line whose text is rendered as inline HTML. Its line height is passed as the string
 * "18", and 18 dp of bottom padding separates consecutive lines.
 */
@Composable
fun InfoValueLineHtml(
    text : String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 18.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // BULLET
        Text(
            text = "-",
            fontWeight = FontWeight.ExtraLight,
            letterSpacing = 1.2.sp,
            style = neutra.h2.copy(color = Black),
            modifier = Modifier
                .padding(horizontal = 8.dp)
        )

        // TEXT
        SmallTextHtmlComposableInline(
            html = text,
            lineHeight = 18.toString()
        )
    }
}

/**
 * Only the title gets the 25 dp horizontal padding, so the LocationBlock1 content, which gets
 * onClickMap, can span the full width.
 */
@Composable
fun LocationBlock(
    onClickMap: () -> Unit,
    product: Product
) {

    Column(
        horizontalAlignment = Alignment.Start
    ) {
        CustomizableExpandableContainer(
            titleComposableModifier = Modifier
                .padding(horizontal = 25.dp),
            hasTopBar = false,
            content = {
                LocationBlock1(product, onClickMap)
            },
            titleComposable = {
                CustomBlockTitleContent(translation(R.string.product_screen_location))
            }
        )
    }
}

@Composable
fun RoomsBlock(product: Product, openRoomDetails: () -> Unit, onClickImage: () -> Unit) {
    // Remembered across recompositions, so the expanded or collapsed room list survives redraws.
    // roomsBlockContent receives the state itself so it can toggle it.
    val showMoreRooms = remember {
        mutableStateOf(false)
    }

    // Number of rooms shown before the list is expanded.
    val roomsCount: Int = 2

    // Entries whose title mentions an offer are not listed as rooms
    val rooms: List<RoomDetails>? = product.roomDetails?.filter { !it.title.contains("offre") }
    // take returns fewer rooms when fewer exist. Both lists are null when the product has no
    // roomDetails, and the "offre" filter is case-sensitive, so a title containing "Offre" stays
    // in the list.
    val visibleRooms: List<RoomDetails>? = rooms?.take(roomsCount)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The rooms block starts collapsed (HIDDEN), and only its header is padded.
        CustomizableExpandableContainer(
            { roomsBlockHeader(product) },
            defaultState = ExpandableState.HIDDEN,
            hasTopBar = false,
            titleComposableModifier = Modifier.padding(horizontal = 25.dp)
        ) {
            // Receives both the full and the capped list, so it can switch between them through
            // showMoreRooms.
            roomsBlockContent(
                rooms,
                visibleRooms,
                showMoreRooms,
                { onClickImage() },
                { openRoomDetails() }
            )
        }
    }
}

/**
 * Draws the conditions as an expandable block that starts collapsed, with toKnowConditions drawing
 * the list.
 */
@Composable
fun ToKnowBlock(conditions: List<String>) {
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(horizontal = 25.dp)
        ) {

            CustomizableExpandableContainer(
                { CustomBlockTitleContent(translation(R.string.conditions_block)) },
                defaultState = ExpandableState.HIDDEN,
                hasTopBar = false
            ) {
                toKnowConditions(conditions)
            }
        }
    }
}

/**
 * Shows the transport mode in uppercase when present, then a pictogram line.
 */
@Composable
fun TransportationValueLine(productLocation: ProductLocation) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        productLocation.modeOfTransport?.let {
            Text(
                text = it.uppercase(Locale.getDefault()),
                style = neutra.h2,
                fontWeight = FontWeight.ExtraBold,
                fontSize = 16.sp,
                letterSpacing = 1.2.sp
            )
        }

        // The pictogram line is drawn only when both description and picto are non-blank, which
        // makes the !! below hold.
        if (productLocation.description.isNullOrBlank().not() &&
            productLocation.picto.isNullOrBlank().not()
        )
            PictoPngValueLine(
                text = productLocation.description!!,
                icon = productLocation.picto!!
            )

    }

}

/**
 * Draws a full-width strip in backgroundColor with a 40 by 16 dp triangle, shaped by
 * customTriangleShape and filled with triangleColor, centered at its top. The outer box paints
 * White behind it.
 */
@Composable
fun Triangle(triangleColor: Color, backgroundColor: Color) {
    Box(
        modifier = Modifier.background(
            White
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(backgroundColor)
                .zIndex(10F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .height(16.dp)
                    .width(40.dp)
                    .clip(customTriangleShape())
                    .background(triangleColor)
                    .zIndex(10F),
                contentAlignment = Alignment.TopStart
            ) {


            }

        }

    }

}

// The transportation types whose codeId is in codes, in the order of codes; an unknown code gives null.
fun TransportationTypeFromCodeId(codes: List<Int>): ArrayList<TransportationType?> =
    codes.mapTo(ArrayList()) { code -> TransportationType.entries.firstOrNull { it.codeId == code } }

/**
 * Draws a row of chips, one per transport type, each labelled from labellist. The chip whose name
 * equals selectedTranType is marked selected, and tapping a chip calls onSelect with its type.
 */
@Composable
fun TypeSelecter(tans: ArrayList<TransportationType?>, labellist: List<String>, selectedTranType: TransportationType, onSelect: (t: TransportationType) -> Unit) {
    Row(modifier = Modifier
        .wrapContentWidth()
        .padding(horizontal = 10.dp)
        .padding(bottom = 15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

        // An empty list falls back to the types with codeId 0 and 1. Codes with no matching entry
        // become null and are skipped below.
        val transportTypes = if (tans.isEmpty()) {
            TransportationTypeFromCodeId(listOf(0, 1))
        } else {
            tans
        }
        for (type in transportTypes) {
            if(type != null) {

                // Labels are stored as "codeId|label"
                var title = labellist.firstOrNull { (it.substringBefore("|")).toIntOrNull() == type.codeId }?.substringAfter("|")
                // title is null when no label matches the type's codeId, so ChipProduct receives
                // null. An entry without "|" is compared and returned whole, because
                // substringBefore and substringAfter both return the full string when the
                // delimiter is missing.
                ChipProduct(type, title, selectedTranType.name == type.name, { onSelect(it) }, modifier = Modifier
                    .wrapContentWidth()
                    .padding(end = 10.dp))

            }

        }
    }

}

/**
 * Draws a block on a BlueGreenBackground: an uppercased title, a 71 dp square image loaded from
 * icon, the description, and the extras rendered from HTML.
 */
@Composable
fun VeryFlexibleBlock(title: String, icon: String, description: String, extras: String) {
    Column(modifier = Modifier.background(BlueGreenBackground), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Column(verticalArrangement = Arrangement.spacedBy(5.dp), horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp).padding(start = 5.dp, end = 5.dp, bottom = 5.dp)) {

            Text(text = title.uppercase(Locale.getDefault()) , modifier = Modifier
                .padding(vertical = 20.dp)
                .fillMaxWidth(), color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(R.font.neutra_text_book)), letterSpacing = 1.1.sp)

            Row(modifier = Modifier
                .padding(top = 19.dp)
                .fillMaxWidth(), horizontalArrangement = Arrangement.Start
                , verticalAlignment = Alignment.CenterVertically) {

                Box(modifier = Modifier
                    .width(71.dp)
                    .aspectRatio(1f),contentAlignment  = Alignment.TopStart) {
                    // Coil loads the image asynchronously from the icon value and fits it inside
                    // the square without cropping.
                    AsyncImage(model = icon, modifier = Modifier
                        .fillMaxSize() , contentScale = ContentScale.Fit, contentDescription = null)
                }

                Text(text = description, modifier = Modifier
                    .padding(start = 20.dp), fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = Blacky,
                    lineHeight = 24.sp,
                    letterSpacing = 0.sp,
                    style = creato.h1)

            }

            // fromHtml followed by toString keeps only the plain text, so tags and styling in
            // extras are dropped before display.
            val htmlText = HtmlCompat.fromHtml(extras, HtmlCompat.FROM_HTML_MODE_COMPACT)?.toString()
            // The expanding text is shown only when the converted text is non-blank.
            if (htmlText != null) {
                if (htmlText.isNotBlank() && extras != null) {
                    ExpandingText(
                        modifier = Modifier.padding(top = 10.dp, bottom = 0.dp),
                        text = htmlText,
                        style = creato.h1.copy(fontSize = 16.sp, fontWeight = FontWeight.Light, lineHeight = 24.sp)
                    )

                }
            }

        }

    }

}


/**
 * Draws the "what we love" entries in an expandable block with an empty title and hasTopBar set to
 * false. It returns early when the only entry has no text; a null or empty list still draws the
 * container.
 */
@Composable
fun WhatWeLoveBlock(product: Product) {

    // A single entry without text leaves nothing to show
    if(product?.experience?.whatWeLove?.size == 1 && product?.experience?.whatWeLove?.getOrNull(0)?.text.isNullOrBlank()) {
        return
    }

    Column(Modifier.padding(horizontal = 25.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {


        CustomizableExpandableContainer(titleComposable = { }, hasTopBar = false) {
            // Delegates to whatWeLoveBlock with 0 as its second argument.
            whatWeLoveBlock(product, 0)
        }
    }

}
