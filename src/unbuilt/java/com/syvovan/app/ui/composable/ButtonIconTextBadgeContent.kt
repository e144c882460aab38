/*
 * Returns the content lambda for a pill-shaped button. It is a Row with a 50dp rounded background
 * and clip that holds a caller-supplied left part, a text label and, when onClose is true, a
 * clickable icon. paddingHorizontal is placed after whichever element comes last, so the trailing
 * gap is the same with or without the icon.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syvovan.app.R
import com.syvovan.app.ui.style.Typography

fun ButtonIconTextBadgeContent(
    modifier: Modifier,
    backgroundColor: Color,
    leftPart: ComposableLambdaImpl,
    textColor: Color,
    onClose: Boolean,
    paddingHorizontal: Int,
    text: String,
    onClick: () -> Unit
): Function2<Composer, Int, Unit> {
    return { composer: Composer, flags: Int ->
        if ((flags and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Row(
                modifier.background(backgroundColor, RoundedCornerShape(50.dp)).clip(RoundedCornerShape
                (50.dp)).wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                leftPart.invoke(composer, 0)
                // With paddingHorizontal 16 and onClose false, the text gets a 10dp start and a
                // 16dp end. With onClose true, the text end is 0dp and the icon carries the 16dp
                // instead.
                Text( modifier = Modifier.padding(
                    start = 10.dp, end = (if (onClose) 0 else paddingHorizontal).dp, ), style =
                Typography.textStyle(R.font.creato_display, 13, textColor), text = text)
                if (onClose) {
                    // onClick is wrapped in a lambda remembered per onClick instance. clickable
                    // therefore receives the same object until onClick changes.
                    CustomIcon(
                        "\uea18",
                        14,
                        Modifier
                            .padding(
                                start = 12.dp,
                                end = paddingHorizontal.dp,
                            )
                            .clickable(onClick = remember(onClick) { { onClick() } })
                            .wrapContentSize(),
                        fontWeight = FontWeight.W400,
                    )
                }
            }
        }
    }
}
