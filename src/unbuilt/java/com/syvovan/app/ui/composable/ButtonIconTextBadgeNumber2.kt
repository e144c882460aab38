/*
 * Captures every argument of ButtonIconTextBadgeNumber, including the leftPart composable slot, so
 * that the finished button can be handed around as a composable lambda. Invoking it renders the
 * button, forwarding each stored value by name.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ButtonIconTextBadgeNumber2(
    private val onClick: () -> Unit,
    private val badgeNumber: Int,
    private val textColor: Color,
    private val text: String,
    private val onClose: Boolean,
    private val backgroundColor: Color,
    private val paddingHorizontal: Int,
    private val leftPart: @Composable () -> Unit
) : @Composable () -> Unit{
    @Composable
    override fun invoke() {
        ButtonIconTextBadgeNumber(
            onClick = onClick,
            badgeNumber = badgeNumber,
            textColor = textColor,
            text = text,
            onClose = onClose,
            backgroundColor = backgroundColor,
            paddingHorizontal = paddingHorizontal,
            leftPart = leftPart
        )
    }
}
