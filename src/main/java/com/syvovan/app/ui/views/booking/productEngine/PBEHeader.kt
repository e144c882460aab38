/*
 * Compose building blocks for the product booking screen: an image banner with a dark tint, a back
 * tap target and a title; a block with the product's destination and name followed by a trip
 * heading; and pill-shaped chips for choosing a transportation type. None of these functions holds
 * state. ChipsGroup, Chip and ChipProduct get the current selection from the caller and report
 * taps through onSelectionChanged, so the caller must store the new type and recompose before a
 * border changes. Text is styled through CustomText with resource fonts and colors, and visible
 * labels come from translation().
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.syvovan.app.R
import com.syvovan.app.TransportationType
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.ui.style.NetworkImageComponent
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.translation

/**
 * Draws a 140dp banner, 8dp of which is bottom padding. The optional product image fills it, and a
 * black layer at 53% opacity lies on top so the white back glyph and title stay readable. With a
 * null image only the dark layer shows.
 */
@Composable
fun ProductEngineHeader(navController: NavHostController, product: Product, onBack: () -> Unit) {

    Box(
        modifier = Modifier.height(140.dp).padding(bottom = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        product.image?.let {
            NetworkImageComponent(
                imageUrl = it,
                modifier = Modifier.align(Alignment.TopCenter).fillMaxHeight().fillMaxWidth()
            )
        }
        // Declared after the image so it draws above it, since Box stacks its children in
        // declaration order.
        Box(
            modifier = Modifier.fillMaxSize()
                .background(Color.Black.copy(alpha = 0.53f)),
            contentAlignment = Alignment.TopStart
        ) {
            // An icon-font character rendered as text. Tapping it calls onBack, the only way this
            // header reports navigation. It is centred vertically at the start edge and lifted by
            // 15dp of bottom padding.
            Text(
                text = "\uea1c",
                modifier = Modifier
                    .clickable(onClick = onBack)
                    .align(Alignment.CenterStart)
                    .padding(start = 19.dp, bottom = 15.dp),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.very_chic_icons)),
            )
            // The translated booking label in upper case, pinned to the bottom-left corner with a
            // fixed 41dp height.
            CustomText(
                text = translation(R.string.booking).uppercase(),
                fontSize = 21f,
                fontFamily = FontFamily(Font(R.font.neutra_text_book)),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                align = TextAlign.Center,
                letterSpacing = 2.5f,
                lineHeight = 1.2f,
                modifier = Modifier.align(Alignment.BottomStart)
                    .padding(start = 23.dp, bottom = 4.dp).height(41.dp)
            )
        }
    }
}

/**
 * Emits two sibling Columns with no shared parent, so how they stack depends on the layout that
 * calls BlocDetails. The first holds the destination and the product name, each skipped when null.
 * The second is the trip heading under a divider line.
 */
@Composable
fun BlocDetails(product: Product) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.padding(start = 25.dp, end = 25.dp).fillMaxWidth(1f)
    ) {
        // A 34dp-tall column centres the destination vertically. With no destination, this slot is
        // absent and the name moves up to the top.
        product.destinationName?.let {destination ->
            Column(
                Modifier.height(34.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                CustomText(
                    text = destination.uppercase(),
                    fontSize = 14f,
                    fontFamily = FontFamily(Font(R.font.neutra_text_bold)),
                    color = colorResource(R.color.gray_darken),
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0f,
                    lineHeight = 2.7f,
                    modifier = Modifier.align(Alignment.Start),
                )
            }
        }
        // The name is upper-cased and cut to two lines. The 11dp bottom padding separates it from
        // the divider section that follows.
        product.name?.let {
            CustomText(
                text = it.uppercase(),
                fontSize = 17f,
                fontFamily = FontFamily(Font(R.font.neutra_text_book)),
                color = colorResource(R.color.gray_darken),
                fontWeight = FontWeight.Light,
                letterSpacing = 1.4f,
                lineHeight = 1.2f,
                maxLines = 2,
                modifier = Modifier.align(Alignment.Start).padding(bottom = 11.dp),
            )
        }
    }
    // The 1dp light gray top border comes from the app's own border helper and acts as a divider.
    // The 10dp padding above and below puts space around the heading.
    Column(
        modifier = Modifier.padding(top = 10.dp, bottom = 10.dp)
            .border(top = Border(1.dp, Color.LightGray)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomText(
            text = translation(R.string.your_trip).uppercase(),
            fontSize = 19f,
            fontFamily = FontFamily(Font(R.font.neutra_text_book)),
            color = colorResource(R.color.gray_darken),
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.4f,
            lineHeight = 2.7f,
            maxLines = 2,
            modifier = Modifier.align(Alignment.Start).padding(start = 25.dp, top = 25.dp, end = 25.dp).fillMaxWidth(1f)
        )
    }
}

/**
 * Offers only two choices, HOTEL_ONLY and OPTIONAL_FLIGHT, in that order, each as a full-width
 * Chip.
 */
@Composable
fun ChipsGroup(type: TransportationType, onSelectionChanged: (TransportationType) -> Unit) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(20.dp).fillMaxWidth(1f)
    ) {
        listOf(TransportationType.HOTEL_ONLY, TransportationType.OPTIONAL_FLIGHT)
        .forEach {
            // Selection compares enum names, so at most one chip gets the black border. If type is
            // neither of the two listed values, both chips show the gray border.
            Chip(
                type = it,
                isSelected = type.name == it.name,
                onSelectionChanged
            )
        }
    }
}

/**
 * A full-width pill button showing the type's icon and label. A tap passes this chip's own type to
 * onSelectionChanged instead of flipping a local flag. The border is black when isSelected and the
 * gray_lighten color otherwise.
 */
@Composable
fun Chip(type: TransportationType, isSelected: Boolean, onSelectionChanged: (TransportationType) -> Unit, modifier: Modifier? = null) {

    // toggleable reports isSelected as the element's toggle state. Its change callback is empty,
    // so the selection moves only through onClick and the caller.
    OutlinedButton(
        onClick = { onSelectionChanged(type) },
        shape = RoundedCornerShape(50, 50, 50, 50),
        border = if(isSelected) BorderStroke(1.dp, Color.Black) else BorderStroke(1.dp, color = colorResource(R.color.gray_lighten)),
        modifier = Modifier.fillMaxWidth(1f)
            .padding(top = 10.dp)
            .toggleable(
                value = isSelected,
                onValueChange = {}
            ),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth(1f),
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The icon and label are each centred vertically in the row, with 5dp of inset
                // around the icon.
                CustomIcon(
                    icon = type.icon,
                    size = 24,
                    modifier = Modifier
                        .padding(start = 5.dp, top = 5.dp, bottom = 5.dp)
                        .align(Alignment.CenterVertically)
                )
                CustomText(
                    text = type.value,
                    fontSize = 14f,
                    fontFamily = FontFamily(Font(R.font.creato_display_light)),
                    color = Color.Black,
                    letterSpacing = 0f,
                    lineHeight = 1.2f,
                    align = TextAlign.Start,
                    modifier = Modifier.padding(start = 9.dp, end = 5.dp)
                        .align(Alignment.CenterVertically)
                )
            }
        }
    }
}

/**
 * The same pill as Chip, but its size comes from the caller's modifier and its content padding is
 * zero. Spacing therefore comes only from the 15dp insets on the icon and the label.
 */
@Composable
fun ChipProduct(
    type: TransportationType,
    specificValueName: String?,
    isSelected: Boolean,
    onSelectionChanged: (TransportationType) -> Unit,
    modifier: Modifier
) {
    OutlinedButton(
        onClick = { onSelectionChanged(type) },
        shape = RoundedCornerShape(50, 50, 50, 50),
        contentPadding = PaddingValues(0.dp),
        border = if(isSelected) BorderStroke(1.dp, Color.Black) else BorderStroke(1.dp, color = colorResource(R.color.gray_lighten)),
        modifier = modifier
            .padding(top = 10.dp)
            .toggleable(
                value = isSelected,
                onValueChange = {}
            ),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                CustomIcon(
                    icon = type.icon,
                    size = 21,
                    modifier = Modifier
                        .padding(start = 15.dp, top = 10.dp, bottom = 10.dp)
                        .align(Alignment.CenterVertically)
                )
                // specificValueName replaces the type's label when it is non-null. For example,
                // passing null shows type.value.
                CustomText(
                    text = specificValueName ?: type.value,
                    fontSize = 14f,
                    fontFamily = FontFamily(Font(R.font.creato_display_light)),
                    color = Color.Black,
                    letterSpacing = 0f,
                    lineHeight = 1.2f,
                    align = TextAlign.Start,
                    modifier = Modifier.padding(start = 9.dp, end = 15.dp)
                        .align(Alignment.CenterVertically)
                )
            }
        }
    }
}
