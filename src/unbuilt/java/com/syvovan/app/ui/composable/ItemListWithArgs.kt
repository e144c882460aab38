/*
 * Passes all ten parameters straight to ItemList by name. None of them has a default value here,
 * so every argument, including the left-side composable slot, must be given.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ItemListWithArgs(
    title: String,
    boldedText: String,
    subtitle: String,
    underText: String,
    action: () -> Unit,
    leftPart: @Composable () -> Unit,
    modifier: Modifier,
    rightArrow: Boolean,
    verticalPadding: Int,
    horizontalPadding: Int
){
    // The padding values are plain Ints and are handed over unchanged for ItemList to interpret.
    ItemList(
        title = title,
        boldedText = boldedText,
        subtitle = subtitle,
        underText = underText,
        action = action,
        leftPart = leftPart,
        modifier = modifier,
        rightArrow = rightArrow,
        verticalPadding = verticalPadding,
        horizontalPadding = horizontalPadding
    )

}
