/*
 * Compose header rows for screen tops, web views and bottom sheets, each built from Text elements
 * in Column, Row or Box layouts. Icons are single glyphs drawn in the very_chic_icons font, and
 * each tappable glyph or label calls a lambda the caller passes in. Every clickable gets its own
 * remembered MutableInteractionSource and no indication, so taps show no ripple or highlight. The
 * top-level headers share the same 28dp horizontal and 16dp vertical padding that FormatHeader
 * applies to any content, and WebViewHeader builds on FormatHeader and HeadCloseTitle.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.ui.style.Typography

/**
 * Header with a top row and a large title below it; the icon glyph and the subtitle both call
 * onBack, so the whole left side of the row navigates back, and onHelp is reached only through the
 * right-hand glyph.
 */
@Composable
fun HeadTitle(
    title: String,
    subtitle: String = "",
    onHelp: () -> Unit,
    onBack: () -> Unit
) {
    Column(
        Modifier.padding(28.dp, 16.dp, 28.dp, 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.padding(bottom = 5.dp)) {
            Text(
                text = "\uea1c",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onBack
                ),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.very_chic_icons))
            )
            // With the default empty subtitle this Text has no width of its own, so only its 10dp
            // start padding remains between the glyph and the help group.
            Text(
                text = subtitle,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onBack
                    ),
                color = Color.Black,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.neutra_text_book))
            )
            // The nested Row takes all width left after the glyph and subtitle, and
            // Arrangement.End pushes the help glyph to the right edge of the header.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                Text(
                    text = "\uea2d",
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onHelp
                    ),
                    color = Color.Black,
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.very_chic_icons))
                )
            }
        }
        // Title sits on its own line under the row, with 1.5sp letter spacing merged into the
        // explicit size, weight and font.
        Text(
            text = title,
            color = Color.Black,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.neutra_text_book)),
            style = TextStyle(letterSpacing = 1.5.sp)
        )
    }
}

/**
 * Web view header: HeadCloseTitle inside FormatHeader's padding, using the creato_display font;
 * hasBack is passed through and decides whether the close glyph appears.
 */
@Composable
fun WebViewHeader(title: String, onClose: () -> Unit, hasBack: Boolean = true) {
    FormatHeader {
        HeadCloseTitle(
            title,
            fontFamily = FontFamily(Font(R.font.creato_display)),
            onClose = onClose,
            hasBack = hasBack
        )
    }
}

/**
 * Box header with the glyph fixed at the start and the title placed by titleAlignment (centered by
 * default). Both children share the Box, so they can overlap.
 */
@Composable
fun HeadBackTitle(
    title: String,
    fontFamily: FontFamily = FontFamily(Font(R.font.commuters_sans_regular)),
    fontSize: Int = 18,
    fontWeight: FontWeight = FontWeight.W700,
    modifier: Modifier = Modifier,
    titleAlignment: Alignment = Alignment.Center,
    onClose: () -> Unit
) {
    // The Box fills the width so that CenterStart and Center resolve against the full header
    // width.
    Box(
        modifier = Modifier
            .padding(top = 10.dp, bottom = 5.dp)
            .fillMaxWidth()
    ) {

        Text(
            text = "\uea1c",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClose
                ),
            color = Color.Black,
            fontSize = 24.sp,
            fontWeight = FontWeight.W700,
            fontFamily = FontFamily(Font(R.font.very_chic_icons))
        )
        // The caller's modifier is applied only to this title Text, not to the Box, and align is
        // chained onto it, so the caller can add padding or size to the title alone.
        Text(
            text = title,
            modifier = modifier.align(titleAlignment),
            color = Color.Black,
            fontSize = fontSize.sp,
            fontWeight = fontWeight,
            fontFamily = fontFamily
        )
    }
}

/**
 * Like HeadBackTitle, but the start glyph can be hidden, and the caller sets the bottom spacing in
 * dp. When hasBack is false no element is clickable, so onClose can never be called from this
 * header.
 */
@Composable
fun HeadCloseTitle(
    title: String,
    fontFamily: FontFamily = FontFamily(Font(R.font.commuters_sans_regular)),
    fontSize: Int = 18,
    fontWeight: FontWeight = FontWeight.W700,
    titleAlignment: Alignment = Alignment.Center,
    hasBack: Boolean = true,
    paddingBottom: Int = 5,
    onClose: () -> Unit
) {
    Box(
        modifier = Modifier
            .padding(bottom = paddingBottom.dp)
            .fillMaxWidth()
    ) {
        // Hiding the glyph removes it from the Box entirely, so the Box height then comes from the
        // title alone.
        if (hasBack)
            Text(
                text = "\uea18",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClose
                    ),
                color = Color.Black,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.very_chic_icons))
            )
        // The 20dp padding on both sides keeps the title's box symmetric, so a centered title
        // stays centered whether or not the glyph is shown. TextAlign.Center centers each wrapped
        // line inside that box.
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .align(titleAlignment),
            color = Color.Black,
            fontSize = fontSize.sp,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center
            , fontFamily = fontFamily
        )
    }
}

/**
 * Header with a fixed 30dp row holding only the help glyph at the right end, and the title below
 * it with 10dp top spacing. The only callback used here is onHelp.
 */
@Composable
fun AccountHeadTitle(title: String, onInBox: () -> Unit, onHelp: () -> Unit) {
    Column(
        Modifier.padding(28.dp, 16.dp, 28.dp, 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed 30dp height and vertical centering keep the glyph row the same height whatever
        // glyph size is used, so the title's position does not change.
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(30.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "\uea2d",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onHelp
                ),
                color = Color.Black,
                fontSize = 23.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.very_chic_icons))
            )
        }
        Text(
            text = title,
            modifier = Modifier.padding(top = 10.dp),
            color = Color.Black, fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.neutra_text_book))
        )
    }
}

/**
 * Same layout as AccountHeadTitle: a 30dp row with the help glyph at the right end, then the
 * title. Only onHelp is connected to a clickable element.
 */
@Composable
fun ReservationsHeadTitle(title: String, onCall: () -> Unit, onHelp: () -> Unit) {
    Column(
        Modifier.padding(28.dp, 16.dp, 28.dp, 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(30.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "\uea2d",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onHelp
                ),
                color = Color.Black,
                fontSize = 23.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.very_chic_icons))
            )
        }
        Text(
            text = title,
            modifier = Modifier.padding(top = 10.dp),
            color = Color.Black, fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.neutra_text_book))
        )
    }
}

/**
 * Header whose top row holds a plain "+" at the right end that calls onAdd, with the title below.
 * The plus uses the default font, not the icon font.
 */
@Composable
fun FavHeadTitle(title: String, onAdd: () -> Unit) {
    Column(
        Modifier.padding(28.dp, 16.dp, 28.dp, 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically) {
            // height(30.dp) comes after clickable in the chain, so the tappable area matches the
            // 30dp-high text box. The row has no fixed height, so this sets its height.
            Text(
                text = "+",
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onAdd
                    )
                    .height(30.dp),
                color = Color.Black,
                fontSize = 28.sp
            )
        }
        Text(
            text = title,
            modifier = Modifier.padding(top = 10.dp),
            color = Color.Black, fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.neutra_text_book))
        )
    }
}

/**
 * Bottom-sheet header with the title at the start and the close glyph at the end, which is the
 * reverse of HeadCloseTitle. Start and end padding are given in dp, with defaults 15 and 25.
 */
@Composable
fun BottomSheetHeadCloseTitle(
    title: String,
    hasBack: Boolean = true,
    paddingStart: Int = 15,
    paddingEnd: Int = 25,
    onClose: () -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(start = paddingStart.dp, end = paddingEnd.dp)
            .fillMaxWidth()
    ) {
        // The 12dp vertical padding gives the Box a minimum height even when hasBack is false. The
        // title style comes from Typography.textStyle, called with the bold font resource, 16 and
        // black.
        Text(
            text = title,
            style = Typography.textStyle(R.font.creato_display_bold, 16, Color.Black),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(vertical = 12.dp),
            textAlign = TextAlign.Start
        )

        if (hasBack)
            // The 14dp padding comes before clickable, so it adds space around the glyph and makes
            // the Box taller, but taps on that padding do not reach onClose.
            Text(
                text = "\uea18",
                modifier = Modifier
                    .padding(14.dp)
                    .align(Alignment.CenterEnd)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClose
                    ),
                color = Color.Black,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.very_chic_icons))
            )
    }
}

/**
 * Wraps any composable content in the shared header padding, in a Column that stacks children
 * top-down and aligns them to the start. The content runs once per composition of this Column.
 */
@Composable
fun FormatHeader(function: @Composable () -> Unit) {
    Column(
        Modifier.padding(28.dp, 16.dp, 28.dp, 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        function()
    }
}
