/*
 * Returns a lambda that calls ButtonIconText again with the captured arguments and the current
 * composer. The captured changed value has its lowest bit set and goes through updateChangedFlags,
 * while defaultFlags is passed on unchanged.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color

fun ButtonIconTextRestart(
    onClick: () -> Unit,
    iconString: String,
    haveBadgeColor: Boolean,
    badgeNumber: Int,
    onClose: Boolean,
    backgroundColor: Color,
    text: String,
    paddingVertical: Int,
    paddingHorizontal: Int,
    changed: Int,
    defaultFlags: Int
): Function2<Composer, Int, Unit> {
    return { composer: Composer, flags: Int ->
        ButtonIconText(onClick, iconString, haveBadgeColor, badgeNumber, onClose, backgroundColor, text,
            paddingVertical, paddingHorizontal, composer,
            updateChangedFlags(changed or 0b0001), defaultFlags)
    }
}
