/*
 * Supplies the trailing content of a custom text field as a composable function object. For
 * password fields it draws a tappable icon that flips a shared visibility flag. For other fields
 * it shows an error glyph only when has_error is set. The constructor values are fixed per
 * instance, but the flag's MutableState is read on every invoke, so a toggle recomposes this
 * content.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.ui.style.ErrorDark
import com.syvovan.app.ui.style.GrayLight

/**
 * Implements the composable function type directly, so an instance can fill a composable lambda
 * slot and runs when invoke is called during composition.
 */
class ComposableFieldBasicCustomTextFieldContent(isPassword :Boolean, has_error :Boolean, passwordVisibility: MutableState<Boolean>) :
    @Composable () -> Unit {

    private val isPassword = isPassword
    private val has_error = has_error
    private val passwordVisibility = passwordVisibility

    @Composable
    override fun invoke() {
        // The password branch wins: when isPassword is true, has_error is ignored and no error
        // glyph appears.
        if (isPassword==true){
            // Tapping inverts the shared state, which its owner also sees, and the read below then
            // swaps the glyph.
            TextButton(
                onClick = { passwordVisibility.value = !passwordVisibility.value },
                modifier =  Modifier.padding(horizontal = 7.dp).clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {},
            ){
                // True and false each select a different glyph from the same bundled icon font,
                // colour and size.
                if (passwordVisibility.value)
                    Text("\ue8f4", color = GrayLight,
                        fontSize = 20.sp, fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(
                            Font(R.font.material_icons_regular),
                        )
                    )
                else
                    Text("\ue8f5", color = GrayLight,
                        fontSize = 20.sp, fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(
                            Font(R.font.material_icons_regular),
                        )
                    )
            }
        } else {
            // With no error nothing is emitted and the slot stays empty.
            if (has_error)
                Text(
                    text = "\uea5b",
                    color = ErrorDark,
                    modifier =
                    Modifier.padding(horizontal = 7.dp),
                    fontSize = 20.sp, fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(
                        Font(R.font.very_chic_icons),
                    )
                )
        }
    }
}
