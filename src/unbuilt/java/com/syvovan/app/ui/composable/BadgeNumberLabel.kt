/*
 * Returns Row-scoped content that shows a badge count as white bold text at size 10.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import com.syvovan.app.R
import com.syvovan.app.ui.style.Typography

fun BadgeNumberLabel(badgeNumber: Int): Function3<RowScope, Composer, Int, Unit> {
    return { scope: RowScope, composer: Composer, flags: Int ->
        if ((flags and 0x51) != 16 || !composer.skipping) {
            Text(
                style = Typography.textStyle(R.font.creato_display_bold, 10, Color.White),
                text = badgeNumber.toString())
        } else {
            composer.skipToGroupEnd()
        }
    }
}
