/*
 * Stores the fifteen arguments of SecondaryButton in an object that is itself a composable lambda,
 * so invoking it renders SecondaryButton with those values.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

class SecondaryButtonCall(val text:String, val icon:String?, val modifier:Modifier, val image:Int?, val onClick: () -> Unit, val enable:Boolean, val fontFamily:FontFamily, val isLoading:Boolean, val iconOnText:Boolean, val borderColor: Color, val backgroundColor: Color, val iconSize:Int, val modifierRow:Modifier, val letterSpacingButton:Float, val fontWeight: FontWeight): @Composable () -> Unit{

    @Composable
    override fun invoke() {
        // Arguments go positionally, so their order must match SecondaryButton's parameter list;
        // modifier and modifierRow, and borderColor and backgroundColor, share types, so a swap
        // would still compile.
        SecondaryButton(text, icon, modifier, image, onClick, enable, fontFamily, isLoading, iconOnText, borderColor, backgroundColor, iconSize, modifierRow, letterSpacingButton, fontWeight)
    }
}
