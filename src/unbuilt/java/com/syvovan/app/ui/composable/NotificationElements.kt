package com.syvovan.app.ui.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.ui.style.GrayLight

/**
 * The ten lambdas in this file are identical but separate instances, so any change must be
 * repeated in each to keep them matching. The text is a glyph code that draws the intended icon
 * only with the very_chic_icons font. Without that fontFamily, the default font would draw a
 * different character or a placeholder box. The RowScope receiver means these can only be invoked
 * inside a Row.
 */
val notificationIconLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda2: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda3: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda4: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda5: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda6: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda7: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda8: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda9: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

/**
 * Same glyph, size, color and weight as notificationIconLambda1.
 */
val notificationIconLambda10: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}
