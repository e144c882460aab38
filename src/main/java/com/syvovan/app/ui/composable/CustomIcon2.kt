/*
 * Stores four icon arguments and, when invoked as a composable lambda, forwards them to CustomIcon
 * by name without passing any fontWeight.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class CustomIcon2(private val icon: String,
                  private val size: Int,
                  private val color: Color,
                  private val modifier: Modifier
): @Composable () -> Unit{
    @Composable
    override fun invoke() {
        CustomIcon(icon = icon, size = size, color = color, modifier = modifier)
    }
}
