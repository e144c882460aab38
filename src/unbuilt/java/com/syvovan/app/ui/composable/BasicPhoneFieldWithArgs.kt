/*
 * Forwards every parameter unchanged to BasicPhoneField. All of this wrapper's parameters are
 * declared without default values, so each one must be supplied by the caller.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun BasicPhoneFieldWithArgs(
    modifier: Modifier,
    preFiledText: String,
    label: String,
    isRequired: Boolean,
    placeholder: String,
    onValueChange: (String) -> Unit,
    onSelectChange: (String) -> Unit,
    has_error: Boolean,
    error_message: String,
    extra_info: String,
    keyboardActions: KeyboardActions,
    imeAction: Int,
    preFiledSelect: String
) {
    // Arguments are passed by name, so the mapping does not rely on BasicPhoneField's parameter
    // order; the Int imeAction and both callbacks are handed on as they are.
    BasicPhoneField(
        modifier = modifier,
        preFiledText = preFiledText,
        label = label,
        isRequired = isRequired,
        placeholder = placeholder,
        onValueChange = onValueChange,
        onSelectChange = onSelectChange,
        has_error = has_error,
        error_message = error_message,
        extra_info = extra_info,
        keyboardActions = keyboardActions,
        imeAction = imeAction,
        preFiledSelect = preFiledSelect
    )
}
