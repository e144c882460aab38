/*
 * Each function captures its arguments and returns a lambda that takes a Composer and composes
 * BackButton or BottomSheetHelp with those captured values. Before being passed on, the captured
 * changed value has its lowest bit set and goes through updateChangedFlags. defaultFlags is
 * forwarded as captured.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetHelp

fun BackButtonLambda(
    navController: NavHostController,
    modifier: Modifier,
    fontWeight: FontWeight,
    icon: String,
    additionalClick: () -> Unit,
    changed: Int,
    defaultFlags: Int
): Function2<Composer, Int, Unit> {
    // fontWeight is accepted but not forwarded to BackButton
    return { composer: Composer, flags: Int ->
        BackButton(navController, modifier, icon, additionalClick, composer,
            updateChangedFlags(changed or 0b0001), defaultFlags)
    }
}

/**
 * Follows the same pattern for BottomSheetHelp, passing onDismiss, navController, title and
 * message in the order they were captured.
 */
fun BottomSheetHelpLambda(
    onDismiss: () -> Unit,
    navController: NavHostController,
    title: String,
    message: String,
    changed: Int,
    defaultFlags: Int
): Function2<Composer, Int, Unit> {
    return { composer: Composer, flags: Int ->
        BottomSheetHelp(onDismiss, navController, title, message, composer,
            updateChangedFlags(changed or 0b0001), defaultFlags)
    }
}
