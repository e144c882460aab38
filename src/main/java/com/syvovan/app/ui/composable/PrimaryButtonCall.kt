/*
 * Wraps the six PrimaryButton arguments in an object that is itself a composable lambda, so
 * invoking it renders PrimaryButton with those stored values.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit

class PrimaryButtonCall(val text:String, val onClick: () -> Unit, val enable: Boolean, val fontSize: TextUnit, val fontFamily: FontFamily, val isLoading:Boolean): @Composable () -> Unit{


    @Composable
    override fun invoke() {
        PrimaryButton(text, onClick, enable, fontSize, fontFamily, isLoading)
    }

}
