/*
 * Renders one lazy-list item with a fixed, centered French message about Élite membership, styled
 * from creato.body1.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.syvovan.app.ui.style.creato

/**
 * The \n splits the message into two lines, lineHeight 19 sp sets their spacing, and Center aligns
 * each line within the Text's width.
 */
internal val bottomSheetsProductLambda2: @Composable LazyItemScope.() -> Unit = {

    Text(
        text = "Vous êtes membre Élite !\nBénéficiez d'avantages exclusifs tout au long de l'année pour vous remercier de votre fidélité !",
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        lineHeight = 19.sp,
        style = creato.body1
    )
}
