/*
 * Shared Compose building blocks for the app's screens: icon and text primitives, a family of
 * buttons layered on one Material button wrapper, filter chips, a back button, a selectable list
 * row, and a portrait lock. Icons are single characters drawn as text in the icon font, and
 * CustomIcon and CustomText render them. DefaultButton styles every Material-based button, and the
 * pill buttons go through ButtonIconTextBadgeNumber with a caller-supplied left slot. Apart from
 * remembered state in CustomText and the orientation effect, the composables read only their
 * parameters and call back through the lambdas they are given.
 */
package com.syvovan.app.ui.composable

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import com.syvovan.app.R
import com.syvovan.app.models.remote.Criteria
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.GrayExtraLight2
import com.syvovan.app.ui.style.Neutral5
import com.syvovan.app.ui.style.PrimaryMedium
import com.syvovan.app.ui.style.Typography
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.translation
import com.syvovan.app.utils.constants.IconConstants
import com.syvovan.app.viewmodels.SearchViewModel
import kotlin.math.max
import org.koin.androidx.compose.koinViewModel

/**
 * Draws the text in secondary colour inside a circular outline. The circle stays round whatever
 * the text length, because the layout step squares the box.
 */
@Composable
fun TextInsideCircle(text: String) {

    Box(
        modifier = Modifier
            .background(
                Color.Transparent,
                CircleShape
            )
            .border(BorderStroke(1.5.dp, ColorSecondary), CircleShape)
            // Measures the content as a square so the border stays a circle
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // The side is the larger of the two measured dimensions. For example, text
                // measuring 80×50 px gives a side of 80, and the text is placed at (0, 15) so it
                // is centred vertically. The background and border come before this layout
                // modifier in the chain, so they are drawn at the squared size.
                val side = max(placeable.width, placeable.height)
                layout(side, side) {
                    placeable.place((side - placeable.width) / 2, (side - placeable.height) / 2)
                }
            },
        contentAlignment = Alignment.Center

    ) {
        Text(
            text = text,
            color = ColorSecondary,
            style = creato.body1,
            textAlign = TextAlign.Center,
            fontSize = 20.sp,
            modifier = Modifier.padding(25.dp),
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Shows a share icon; tapping it opens the system chooser with the given text as a plain-text
 * ACTION_SEND.
 */
@Composable
fun ButtonShare(
    modifier: Modifier,
    text: String?
){
    // The intent is rebuilt on each recomposition with the current text. If text is null, the
    // EXTRA_TEXT extra is put with a null value.
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
    }

    // A null title leaves the chooser heading to the system.
    val shareIntent = Intent.createChooser(sendIntent, null)
    // The context is read during composition, because the click lambda below runs outside
    // composition and cannot read composition locals.
    val context = LocalContext.current

    // This call passes no fontWeight, so it resolves to the first CustomIcon overload.
    CustomIcon(icon = "\uef32", size = 26, color = ColorSecondary, modifier = modifier.composed {
        clickable {
            context.startActivity(shareIntent)
        }
    })
}

/**
 * Common wrapper around the Material Button that every filled or outlined button in this file
 * passes through. Elevation is flat and the shape is square by default.
 */
@Composable
fun DefaultButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
    backgroundColor: Color,
    borderColor: Color,
    shape: Shape = RoundedCornerShape(0),
    modifier: Modifier = Modifier
        .padding(top = 7.dp, bottom = 7.dp)
        .fillMaxWidth()
        .background(backgroundColor)
        .border(1.dp, borderColor)
        .height(50.dp),
    content: @Composable RowScope.() -> Unit
){
    Button(
        onClick = onClick,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            disabledBackgroundColor = MaterialTheme.colors.onBackground.copy(alpha = 0.2f)
                .compositeOver(MaterialTheme.colors.background),
        ),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, disabledElevation = 0.dp),
        modifier = modifier,
        content = content
    )
}

/**
 * Full-width button filled with the primary colour. Its row content comes from
 * PrimaryButtonContent, which is given the loading flag, the text, the font size and the font
 * family.
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    fontSize: TextUnit = 14.sp,
    fontFamily: FontFamily = FontFamily(Font(R.font.very_chic_icons)),
    isLoading: Boolean = false
){
    DefaultButton(
        backgroundColor = ColorPrimary,
        borderColor = ColorPrimary,
        onClick = onClick,
        content = PrimaryButtonContent(isLoading, text, fontSize, fontFamily),
        enabled = enabled
    )
}

/**
 * Outlined button with a transparent fill and a single-line label. Its own modifier replaces
 * DefaultButton's default, so the button wraps its content width instead of filling the row and
 * has no fixed 50dp height.
 */
@Composable
fun TransparentButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    fontFamily: FontFamily = FontFamily(Font(R.font.creato_display)),
    borderColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
    fontSize: Int = 20
){
    DefaultButton(
        backgroundColor = Color.Transparent,
        borderColor = borderColor,
        modifier = modifier
            .border(
                Border(1.dp, borderColor),
                Border(1.dp, borderColor),
                Border(1.dp, borderColor),
                Border(1.dp, borderColor)
            )
            .wrapContentWidth(),
        onClick = onClick,
        content = {
            Text(
                text = text,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(14.dp, 12.dp, 14.dp, 12.dp),
                color = textColor,
                textAlign = TextAlign.Center,
                fontFamily = fontFamily,
                style = creato.body1,
                maxLines = 1,
                fontSize = fontSize.sp,
            )
        },
        enabled = enabled
    )

}

/**
 * Fixed-height bordered button whose label may be preceded by a drawable and a font glyph. The
 * modifier shapes the outer button, while buttonModifier shapes the inner row.
 */
@Composable
fun SecondaryButton(
    text: String,
    trailingIcon: String? = null,
    modifier: Modifier = Modifier.fillMaxWidth(),
    leadingIcon: Int? = null,
    onClick: () -> Unit,
    enabled: Boolean = true,
    iconFontFamily: FontFamily = FontFamily(Font(R.font.very_chic_icons)),
    isSelected: Boolean = false,
    isIconSyvovan: Boolean = false,
    textColor: Color = ColorPrimary,
    backgroundColor: Color = if (isSelected) ColorPrimary else ColorSecondary,
    trailingIconSize: Int = 20,
    buttonModifier: Modifier = Modifier.fillMaxWidth(),
    padding: Float = 1.2f,
    textFontWeight: FontWeight? = FontWeight.Normal
){
    DefaultButton(
        backgroundColor = backgroundColor,
        borderColor = textColor,
        modifier = modifier
            .padding(top = 7.dp, bottom = 7.dp)
            .background(backgroundColor)
            .border(1.dp, textColor)
            .height(50.dp),
        onClick = onClick,
        content = {
            Row(
                modifier = buttonModifier
                    .padding(horizontal = 1.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ){

                // Order inside the row: the drawable from leadingIcon, then the glyph from
                // trailingIcon, then the label. Each icon is drawn only when its value is
                // non-null.
                if (leadingIcon != null){

                    // Color.Unspecified tint keeps the drawable's own colours.
                    Icon(
                        painter = painterResource(id = leadingIcon),
                        contentDescription = "",
                        tint = Color.Unspecified,
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                    )
                }

                if (trailingIcon != null){

                    Text(
                        text = trailingIcon,
                        fontSize = trailingIconSize.sp,
                        fontFamily = iconFontFamily,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .wrapContentSize()
                    )
                }

                // The label colour depends only on isSelected (white or black). The textColor
                // parameter sets the border, not this text.
                Text(
                    text = text,
                    textAlign = if (isIconSyvovan) TextAlign.Justify else TextAlign.Center,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.creato_display)),
                    modifier = Modifier
                        .padding(15.dp, 0.dp, 0.dp, 0.dp),
                    lineHeight = padding.em,
                    color = if (isSelected) Color.White else Black,
                    fontWeight = textFontWeight
                )
            }
        },
        enabled = enabled
    )
}

/**
 * Pill-shaped tappable label with a faint black background.
 */
@Composable
fun LabelItem(label: String, onClick: () -> Unit) {
    Text(
        text = label,
        modifier = Modifier
            .wrapContentWidth()
            .clickable(onClick = { onClick() })
            .background(
                Black.copy(alpha = 0.05f),
                RoundedCornerShape(40.dp)

            )
            .padding(start = 15.dp, top = 11.dp, end = 15.dp, bottom = 11.dp),
        style = Typography.textStyle(R.font.creato_display, 12),

        )
}

/**
 * Pill button whose left slot is an icon glyph, drawn in the medium primary colour when selected
 * and black otherwise. The badge count and disabled state are passed straight through.
 */
@Composable
fun ButtonIconText(
    onClick: () -> Unit,
    iconString: String,
    selected: Boolean = false,
    badge: Int = 0,
    isDisabled: Boolean = false,
    backgroundColor: Color = GrayExtraLight2,
    displayText: String?,
    leftPartIconSize: Int = 14,
    leftPartTextSize: Int = 16
) {
    ButtonIconTextBadgeNumber(
        onClick = onClick,
        badge = badge,
        isDisabled = isDisabled,
        backgroundColor = backgroundColor,
        displayText = displayText,
        leftPart = {
            Box (
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(top = 2.5.dp),
                contentAlignment = Alignment.CenterStart
                ) {
                CustomIcon(
                    icon = iconString,
                    size = leftPartIconSize,
                    color = if (selected) PrimaryMedium else Black,
                    modifier = Modifier
                        .padding(start = 7.dp, end = 8.dp, bottom = 1.dp)
                )
            }
        },
        leftPartTextSize = leftPartTextSize
    )
}

/**
 * Pill-shaped button drawn in a ConstraintLayout: a left slot, then a single-line label, with an
 * indicator painted behind the content near the top-left.
 */
@Composable
fun ButtonIconTextBadgeNumber(
    onClick: () -> Unit,
    badge: Int,
    textColor: Color = Black,
    displayText: String?,
    isDisabled: Boolean = false,
    backgroundColor: Color = GrayExtraLight2,
    leftPartTextSize: Int,
    leftPart: @Composable BoxScope.() -> Unit
){
    // Disabled buttons get no click handling at all
    val clickableModifier = if (!isDisabled) {
        // A disabled button gets no clickable modifier, so it shows no ripple and gives no
        // accessibility click action.
        Modifier.clickable { onClick() }
    } else {
        Modifier
    }

    // There is one reference, pinned to the parent's top-start, so the pill sits in the top-left
    // of the layout.
    ConstraintLayout {
        val buttonBox = createRef()

        Box(
            modifier = Modifier
                .constrainAs(buttonBox) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .padding(4.dp)
                .background(
                    color = backgroundColor,
                    shape = CircleShape
                )
                .clip(CircleShape)
                .drawBehind {
                    // The size here is inside the 4dp outer padding. With the 50dp row, height/100
                    // is 0.5dp, so the 6dp floor applies.
                    var topOffset = size.height / 100
                    if (topOffset < 6.dp.toPx()) {
                        topOffset = 6.dp.toPx()
                    }
                    var leftOffset = topOffset

                    val indicatorSize = 18.dp.toPx()
                    // leftOffset is raised to at least the 18dp indicator size. In the 50dp case
                    // it goes from 6dp to 18dp.
                    if (leftOffset < indicatorSize)
                        leftOffset = indicatorSize

                    // A positive badge draws a 9dp-radius circle. With the offsets above, its
                    // centre sits at (27dp, 8dp).
                    if (badge > 0) {
                        val circleRadius = indicatorSize / 2

                        drawCircle(
                            color = ColorPrimary,
                            radius = circleRadius,
                            center = Offset((leftOffset + indicatorSize / 2), topOffset + 2.dp.toPx()),

                            )

                        // The count is drawn with the platform canvas because this draw scope has
                        // no text drawing. Counts above 99 show "99+". For example, 150 is drawn
                        // starting at x = 22dp with the baseline at y = 6 + 4.5 + 2 = 12.5dp.
                        drawContext.canvas.nativeCanvas
                            .drawText(
                                if (badge > 99) "99+" else badge.toString(),
                                leftOffset + 4.dp.toPx(),
                                (topOffset + (indicatorSize / 4) + 2.dp.toPx()) ,
                                Paint().apply {
                                    color = Color.White.toArgb()
                                    textSize = 10.sp.toPx()
                                    typeface = Typeface.create("sans-serif-light", Typeface.BOLD)
                                }
                            )
                    }
                    else{
                        // With a badge of zero or less, only a 0.8dp dot is drawn at the same
                        // centre as the badge circle.
                        val circleRadius = 0.8.dp.toPx()

                        drawCircle(
                            color = ColorPrimary,
                            radius = circleRadius,
                            center = Offset((leftOffset + indicatorSize / 2), topOffset + 2.dp.toPx())
                        )

                    }
                }
                .then(clickableModifier),
            contentAlignment = Alignment.Center

        ) {
            // The row is 50dp high. Because there is no start padding, the left slot touches the
            // pill's left edge.
            Row(
                modifier = Modifier
                    .height(50.dp)
                    .padding(
                        start = 0.dp,
                        top = 10.dp,
                        end = 20.dp,
                        bottom = 10.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .wrapContentSize()
                        .padding(end = 14.dp)
                    ,
                    contentAlignment = Alignment.CenterStart
                ){
                    leftPart()
                }

                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                    ,
                    contentAlignment = Alignment.Center
                ) {
                    // A null displayText shows "-". The label size comes from leftPartTextSize.
                    CustomText(
                        text = displayText ?: "-",
                        maxLines = 1,
                        color = textColor,
                        fontFamily = FontFamily(Font(R.font.creato_display)),
                        fontSize = leftPartTextSize.toFloat(),
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }
}

/**
 * Pill button with the map drawable in the left slot. The badge is fixed at 0, so only the small
 * dot indicator is painted.
 */
@Composable
fun ButtonImageText(
    onClick: () -> Unit,
    text:String?,
    fontSize:Int,
){
    ButtonIconTextBadgeNumber(
        onClick = onClick,
        badge = 0,
        displayText = text,
        leftPart = {
            Image(
                painterResource(id = R.drawable.mapbutton),
                contentDescription = "image description",
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .fillMaxWidth()

            )
        },
        leftPartTextSize = fontSize
    )
}

/**
 * Tappable full-width column with a 26sp icon glyph above a centred 14sp label.
 */
@Composable
fun ButtonImage(
    text: String,
    icon: String,
    onClickButton: () -> Unit
) : Unit {
    Column( modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = {onClickButton()})
        .padding(14.dp)
    ) {
        // No fontWeight is passed, so this resolves to the first CustomIcon overload and defaults
        // to black.
        CustomIcon(
            icon = icon,
            size = 26,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(0.dp, 0.dp, 0.dp, 4.dp)
        )

        CustomText(
            text = text,
            fontSize = 14F,
            fontFamily = FontFamily(Font(R.font.creato_display)),
            color = Color.Black,
            fontWeight = FontWeight.Normal,
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            letterSpacing = 0.2F,
            lineHeight = 1F,
            align = TextAlign.Center
        )
    }
}

/**
 * Header and chip row for the applied filters. The removeAll callback fires when "reinitialise" is
 * tapped, and removeCriteria receives the Criteria of whichever chip was tapped.
 */
@Composable
fun AppliedFilterBloc(
    filter: List<Criteria>? ,
    removeAll: () -> Unit,
    removeCriteria: (Criteria?) -> Unit,
    viewModel: SearchViewModel? = koinViewModel()
) {
    Column(modifier = Modifier.background(GrayExtraLight2)) {
        Divider(Modifier.fillMaxWidth(), color = Neutral5, thickness = 1.dp)
        Row(
            modifier = Modifier.padding(15.dp, 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title take the remaining width, which pushes the reset control
            // to the end of the row.
            Text(
                text = R.string.applied_filter.translation(),
                style = Typography.textStyle(R.font.creato_display_bold, 13, Color.Black),
                modifier = Modifier
                    .weight(1f)
            )
            Row(
                modifier = Modifier
                    .composed { clickable{removeAll()} }
                    .wrapContentSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = R.string.reinitialise.translation(),
                    style = Typography.textStyle(R.font.creato_display_medium, 14, PrimaryMedium),
                    modifier = Modifier.padding(end=8.dp)
                    )
                // If the icon map has no "icon-e-remove" key, the glyph text is empty and only the
                // label shows.
                CustomIcon(
                    icon = IconConstants.mapIconSyvovan["icon-e-remove"] ?: "",
                    size = 14,
                    color = PrimaryMedium
                )
            }
        }
        // A null or empty list renders only the divider and the header row.
        if (filter != null && !filter.isEmpty()){
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 15.dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Items have no explicit keys, so rows are tracked by position.
                items(filter){
                    // Each chip is unselected and unbadged, so it shows the small dot. A null
                    // label shows as empty text.
                    ButtonIconText(
                        onClick = {
                            removeCriteria(it)
                        },
                        iconString = IconConstants.mapIconSyvovan["icon-e-remove"] ?: "",
                        displayText = it.label ?: ""
                    )
                }
            }
        }
    }
}

/**
 * Draws an icon glyph as text in the icon font, sized in sp, with black as the default colour.
 */
@Composable
fun CustomIcon(
    icon: String,
    size: Int = 24,
    color: Color = Color.Black,
    modifier: Modifier = Modifier
){
    Text(
        text = icon,
        fontSize = size.sp,
        color = color,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        modifier = modifier
    )
}

/**
 * Overload that requires a modifier and a fontWeight and defaults the colour to primary. Any call
 * that passes fontWeight resolves here, such as the one in BackButton.
 */
@Composable
fun CustomIcon(
    icon: String,
    size: Int,
    modifier: Modifier,
    color: Color = ColorPrimary,
    fontWeight: FontWeight?
){
    Text(
        text = icon,
        fontSize = size.sp,
        color = color,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        modifier = modifier,
        fontWeight = fontWeight
    )
}

/**
 * Text wrapper that takes sizes as plain floats and turns them into sp. Line height is given as a
 * multiple of the font size.
 */
@Composable
fun CustomText(
    text: String,
    fontSize: Float = 16F,
    fontFamily: FontFamily,
    color: Color,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    fontWeight: FontWeight? = FontWeight.Bold,
    modifier: Modifier = Modifier,
    letterSpacing: Float = 0F,
    lineHeight: Float = 1F,
    align: TextAlign = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE
) {
    // Both values are remembered per call site. The font size used below is read from
    // fontSizeAdapted, not straight from the parameter.
    val fontSizeAdapted = remember { mutableStateOf(fontSize) }
    val isTextSizeReduced = remember { mutableStateOf(false) }

    Text(
        text = AnnotatedString(text, ParagraphStyle()),
        modifier = modifier,
        color = color,
        fontSize = fontSizeAdapted.value.sp,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing.sp,
        textAlign = align,
        // Line height is a multiple of the current font size
        lineHeight = (fontSizeAdapted.value * lineHeight).sp,
        overflow = overflow,
        softWrap = true,
        maxLines = maxLines,
        onTextLayout = {}
    )
}

/**
 * Round back button. A tap runs the caller's onClick first and then pops the navigation back
 * stack, so onClick sees the current destination.
 */
@Composable
fun BackButton(
    navController: NavHostController,
    modifier: Modifier,
    fontWeight: FontWeight =  FontWeight.Normal,
    icon: String = "\uea18",
    onClick: () -> Unit = {}
){
    val sizeIcon = 20
    Box(
        modifier = modifier
            .padding(8.dp)
            .background(ColorSecondary, CircleShape)
            .composed {
                clickable {
                    onClick()
                    navController.popBackStack()
                }
            },
        contentAlignment = Alignment.Center

    ) {
        CustomIcon(
            icon = icon,
            size = if (icon == "\uea1c") 16 else sizeIcon,
            modifier = Modifier
                .padding(8.dp)
                .padding(end = if (icon == "\uea1c") 1.dp else 0.dp)
                .wrapContentSize()
                .align(Alignment.Center),
            fontWeight = fontWeight
        )

    }
}

/**
 * Full-width tappable row with a check glyph slot and a label, separated from the next row by a
 * faint bottom border.
 */
@Composable
fun SelectedLine(
    isSelected: Boolean,
    text: String,
    onSelect: () -> Unit
){
    Box(
        modifier = Modifier
            .clickable{onSelect()}
            .padding(horizontal = 20.dp)
            .border(bottom = Border(1.dp, Black.copy(alpha = 0.05f)))
            .fillMaxWidth()
    ){
        Row(
            modifier = Modifier
                .wrapContentSize(),
            verticalAlignment = Alignment.CenterVertically
        ){
            // When the row is not selected, the text is empty but still fills the fixed 30dp box,
            // so labels line up whether or not they are checked.
            CustomIcon(
                icon = if (isSelected) IconConstants.mapIconSyvovan["icon-check"] ?: "" else "",
                size = 24,
                color = Black,
                modifier = Modifier
                    .size(30.dp)
            )

            Text(
                text = text,
                modifier = Modifier
                    .padding(start = 15.dp)
                    .padding(vertical = 17.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                style = neutra.body2
            )
        }
    }

}

/**
 * Forces portrait while this composable is in the composition, and puts back whatever orientation
 * the activity requested before when it leaves.
 */
@Composable
fun LockScreenOrientation() {
    val context = LocalContext.current
    // The Unit key runs the effect once on entry and disposes it only on exit, not on
    // recomposition.
    DisposableEffect(Unit) {
        // If no Activity is found, the effect does nothing and disposal is a no-op.
        val activity = context.findActivity() ?: return@DisposableEffect onDispose {}
        val originalOrientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Restore the previous orientation when leaving the composition
        onDispose {
            activity.requestedOrientation = originalOrientation
        }
    }
}

/**
 * Walks up the ContextWrapper chain through baseContext until it reaches an Activity. It returns
 * null for a context that is neither an Activity nor a wrapper.
 */
fun Context.findActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
