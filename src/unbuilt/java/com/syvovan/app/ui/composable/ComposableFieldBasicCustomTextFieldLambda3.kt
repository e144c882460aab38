/*
 * Wraps one BasicCustomTextField call in a composable function object. It captures twelve
 * arguments at construction and forwards them in the same order each time invoke runs.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable

/**
 * Every value is fixed per instance, so a change to any of them, such as has_error or
 * preFiledText, takes effect only through a new instance.
 */
public class ComposableFieldBasicCustomTextFieldLambda3(
    private val modifier: androidx.compose.ui.Modifier,
    private val preFiledText: kotlin.String,
    private val label: kotlin.String,
    private val isRequired: kotlin.Boolean,
    private val placeholder: kotlin.String,
    private val onValueChange: (kotlin.String) -> kotlin.Unit,
    private val has_error: kotlin.Boolean,
    private val error_message: kotlin.String,
    private val extra_info: kotlin.String,
    private val type: kotlin.Int,
    private val keyboardActions: KeyboardActions,
    private val imeAction: kotlin.Int,
) : @androidx.compose.runtime.Composable () -> kotlin.Unit {
    @Composable()
    public override fun invoke() {
        // The arguments are passed by position, so their order must match BasicCustomTextField's
        // parameter order.
        BasicCustomTextField(modifier,
        preFiledText,
        label,
        isRequired,
        placeholder,
        onValueChange,
        has_error,
        error_message,
        extra_info,
        type,
        keyboardActions,
        imeAction)
    }
}
