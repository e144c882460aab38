/*
 * A text-layout callback that ignores every result it receives.
 */
package com.syvovan.app.ui.composable

import androidx.compose.ui.text.TextLayoutResult

object ReadonlyTextFieldOnTextLayout : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {

    }
}
