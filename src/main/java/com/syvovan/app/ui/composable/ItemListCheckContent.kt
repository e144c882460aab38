/*
 * Draws one list row: a 22-size black check icon when isCheck is true, otherwise an empty 22 by 22
 * box, followed by the caller's leftPart content. Calling the instance like a function emits the
 * row, so it can be built once and invoked later inside composition.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syvovan.app.ui.style.Black

class ItemListCheckContent(
    private val isCheck: Boolean,
    private val leftPart: @Composable ()->Unit
) {


    @Composable
    operator fun invoke() {
        Row() {
            // Created inside the Row so its vertical-centre alignment applies; only the icon uses
            // it.
            val modifierCenterVertical = Modifier.align(Alignment.CenterVertically)
            if (isCheck) {
                CustomIcon(
                    icon = "\ueabc",
                    size = 22,
                    color = Black,
                    modifier = modifierCenterVertical
                )
            } else {
                // Empty placeholder of the icon's size keeps the content aligned
                Box(modifier = Modifier
                    .height(22.dp)
                    .width(22.dp))
            }
            leftPart()
        }
    }
}
