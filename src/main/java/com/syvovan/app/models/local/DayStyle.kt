/*
 * Compose colors for drawing one day: its number, its text, its background and its border.
 */
package com.syvovan.app.models.local

import androidx.compose.ui.graphics.Color

data class DayStyle(
    var colorDayNumber: Color,
    var colorDayText: Color,
    var backgroundColor: Color,
    var borderColor: Color
)
