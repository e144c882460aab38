/*
 * Adds one lazy-list item holding a column padded 20dp at the sides, which shows BlockHelp with
 * the current activity, the navigation controller, returnTo and phoneNumber passed through
 * unchanged.
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.app.Activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.syvovan.app.ui.composable.BlockHelp

fun LazyListScope.SearchWhereHelpItem(
    navController : NavHostController,
    returnTo : String,
    phoneNumber : String,
) = item {
    Column (
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The cast needs the composition's context to be an Activity itself. Any other context,
        // such as a wrapper, throws ClassCastException here.
        val activity = (LocalContext.current as Activity)
        BlockHelp(activity, navController, returnTo, phoneNumber)
    }
}
