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
    // Every currency other than "EUR" gets the pound prefix, and "EUR" gets a trailing euro sign.
    // The amount is rounded, so 1234.6 in "EUR" shows "1235 €" and in "GBP" shows "£ 1235".
    val price = (if (product.currency != "EUR") "\u00a3 " else "") + product.price.roundToInt() +
            (if (product.currency == "EUR") " \u20ac" else "")
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Items start from the left only when the product is neither "TONIGHT" nor exclusive.
        // Otherwise the row is centred around the badge or the tonight price.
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
            // The exclusive badge shows for any exclusive offer except a package with flight
            // included.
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
                    // Any stored language other than "en" selects the French badge, and a missing
                    // preference falls back to "en".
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
            // The end border appears only outside "TONIGHT" mode, and then only when a right-hand
            // column follows: a flight-included package, or a product with no included flight that
            // is neither exclusive nor "TONIGHT". A "TONIGHT" flight-included package still gets
            // the flight column, but without the border.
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
                    Column(
                        horizontalAlignment = if (product.salesMode == "TONIGHT") Alignment.CenterHorizontally
                        else Alignment.Start,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Pre-label starts with a capital letter
                        val preLabel = if (!product.pricePreLabel.isNullOrBlank()) {
                            // Only the first character changes, using the device's default locale,
                            // so "from 2 nights" becomes "From 2 nights" and the rest is kept.
                            product.pricePreLabel!!.replaceFirstChar {
                                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                            }
                        } else {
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
                        // A package shows its transportation post label unchanged. Other types get
                        // "*" appended to their own post label. Both fall back to the
                        // by_people_night string formatted with 2.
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
                        // postLabel is typed as nullable because of the first branch, but none of
                        // the branches above yields null here.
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
            // weight(0.5f) takes the width left beside the price row, which is limited to half the
            // row by fillMaxWidth(0.5f).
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
                        // Hotels ("HTL") get no question-mark icon, so questionMark is never
                        // called for them.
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
                    // Unlike price, amountBeforeDiscount is concatenated as it is, without
                    // rounding.
                    val priceBeforeDiscount = (if (product.currency != "EUR") "\u00a3 " else "") +
                            product.amountBeforeDiscount +
                            (if (product.currency == "EUR") " \u20ac" else "")
                    // Packages never show the struck-through original price.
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
        // && binds tighter than ||, so this reads as (flight included and not a package) or
        // optional flight. Flight-included packages never get the duration box.
        if (product.transportation == TransportationType.FLIGHT_INCLUDED.code && product.type != "PCK" ||
            product.transportation == TransportationType.OPTIONAL_FLIGHT.code
        ) {
            Log.d("PP", "product = $product")
            val durationLabel = translation(R.string.product_duration_text_1)
            val departureCities = product.departureCities.toString()
            Log.d("PP", "isOriginal = $isOriginal")
            var duration = ""
            val customDisponibilities = product.getCustomDisponibilities(isOriginal)
            if (customDisponibilities != null) {
                Log.d("PP", "NIGHT = $customDisponibilities")
                // distinctBy and sortedBy return new lists, and customDisponibilities itself is
                // not changed.
                customDisponibilities.distinctBy { it.nights }.sortedBy { it.nights }
                duration = " " + (product.durationDescription ?: "")
            }
            // duration is non-blank only when getCustomDisponibilities returns non-null and
            // durationDescription has visible text. A null or empty description leaves just " ",
            // so the box is skipped.
            if (duration.isNotBlank()) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 24.dp)
                        .background(GrayExtraLight)
                        .padding(horizontal = 5.dp, vertical = 11.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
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
        // The "TONIGHT" banner sits below the price row and duration box in the outer column, and
        // it is independent of the flight and exclusive conditions above.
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
