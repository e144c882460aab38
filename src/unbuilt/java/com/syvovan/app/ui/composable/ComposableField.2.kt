/*
 * Holds package-level composable slot values. One is a full-width transparent label with the
 * translated destination-search text. Another passes a glyph to CustomIcon with 10 dp of end
 * padding. The rest are aliases to other lambdas in the package, including the permissions cancel
 * button.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.Transparent
import com.syvovan.app.ui.style.creato
import com.syvovan.app.utils.translation

/**
 * Direct arguments to Text override those in creato.body1, so colour, size and weight here win
 * over the style's own values.
 */
val destinationSearchLambda: @Composable () -> Unit = {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Transparent),
        color = Color.Black,
        fontSize = 14.sp,
        fontWeight = FontWeight.W400,
        style = creato.body1,
        text = translation(R.string.mod_destination_search)
    )
}

val calendarLoaderLambda = customCalendarViewLoader2
val customIconLambda: @Composable () -> Unit = {
    CustomIcon(
        text = "\uea98",
        fontSize = 22,
        color = Black,
        modifier = Modifier.padding(end = 10.dp)
    )
}

val calendarLoaderAltLambda = customCalendarViewLoader2Alt
/**
 * Takes its type from permissionsCancelButton, so it keeps the RowScope receiver and can only be
 * used inside a row slot.
 */
val cancelLambda = permissionsCancelButton
