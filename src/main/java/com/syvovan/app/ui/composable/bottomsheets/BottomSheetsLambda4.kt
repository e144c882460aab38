/*
 * Holds two text lambdas: a private one that shows a translated label in the primary color at 14
 * sp, and an internal lazy-list item that shows a fixed note.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.syvovan.app.R
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.creato
import com.syvovan.app.utils.translation

/**
 * The RowScope receiver makes this content for a row-shaped slot rather than a list item.
 */
private val bottomSheetsLambda4: @Composable RowScope.() -> Unit = {
    Text(
        translation(R.string.mod_date_skip),
        color = ColorPrimary,
        fontSize = 14.sp,

    )
}


/**
 * The note is a literal, not passed through translation, so it shows the same French text whatever
 * the locale; the explicit 16 sp overrides the font size in creato.body1.
 */
internal val bottomSheetsLambda4Item: @Composable LazyItemScope.() -> Unit = {

    Text(
        text = "Réduction maximum négociée sur l’hébergement, hors vol. Prix estimé sur la base de 2 adultes en chambre double.",
        fontSize = 16.sp,
        style = creato.body1
    )
}
