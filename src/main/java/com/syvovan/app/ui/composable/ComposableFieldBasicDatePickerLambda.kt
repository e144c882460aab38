/*
 * Wraps one BasicDatePicker call in a composable function object, capturing all eight arguments at
 * construction and forwarding them unchanged, in the same order, each time invoke runs; a changed
 * value such as has_error needs a new instance.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable

public class ComposableFieldBasicDatePickerLambda(
    private val modifier: androidx.compose.ui.Modifier,
    private val label: kotlin.String,
    private val placeholder: kotlin.String,
    private val extra_info: kotlin.String,
    private val has_error: kotlin.Boolean,
    private val error_message: kotlin.String,
    private val updatedDate: (kotlin.String) -> kotlin.Unit,
    private val datePicked: kotlin.String,
) : @androidx.compose.runtime.Composable () -> kotlin.Unit {
    @Composable()
    public override fun invoke() {
        BasicDatePicker(modifier, label, placeholder, extra_info,
    has_error, error_message, updatedDate, datePicked)
    }
}
