/*
 * Holds five icon arguments so that a CustomIcon call can be passed wherever a composable lambda
 * is expected; invoking it forwards each stored value to CustomIcon by name.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

class CustomIcon1(private val icon: String,
                  private val size: Int,
                  private val modifier: Modifier,
                  private val color: Color,
                  private val fontWeight: FontWeight): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CustomIcon(
            icon = icon,
            size = size,
            modifier = modifier,
            color = color,
            fontWeight = fontWeight
            )
    }
}
