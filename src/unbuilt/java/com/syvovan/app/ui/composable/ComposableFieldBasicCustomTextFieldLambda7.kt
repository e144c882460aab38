/*
 * Wraps a BasicCustomTextField call that takes a TextFieldValue, a focus callback and a
 * FocusRequester in a composable function object, forwarding seven captured arguments unchanged
 * each time invoke runs.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable

public class ComposableFieldBasicCustomTextFieldLambda7(
    private val value: androidx.compose.ui.text.input.TextFieldValue,
    private val onValueChange: (androidx.compose.ui.text.input.TextFieldValue) -> kotlin.Unit,
    private val modifier: androidx.compose.ui.Modifier,
    private val backgroundColor: kotlin.Long,
    private val textStyle: androidx.compose.ui.text.TextStyle,
    private val onFocusChange: (androidx.compose.ui.focus.FocusState) -> kotlin.Unit,
    private val focusRequester: androidx.compose.ui.focus.FocusRequester,
) : @androidx.compose.runtime.Composable () -> kotlin.Unit {
    @Composable()
    public override fun invoke() {
        // The value is fixed for this instance, so showing edited text needs a new instance built
        // with the value reported through onValueChange.
        BasicCustomTextField(value,
        onValueChange,
        modifier,
        backgroundColor,
        textStyle,
        onFocusChange,
        focusRequester)
    }
}
