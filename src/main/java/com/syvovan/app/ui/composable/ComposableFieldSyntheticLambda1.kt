package com.syvovan.app.ui.composable

// Shared date picker listener; classId selects which wrapped callback receives the selection.
public class ComposableFieldSyntheticLambda1(
    private val target: kotlin.jvm.internal.Lambda<*>,
    private val classId: kotlin.Int,
) : com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener<kotlin.Any?> {
    /**
     * Every classId casts target to a one-argument function and passes the selection through
     * unchanged. A target of another shape throws ClassCastException.
     */
    public override fun onPositiveButtonClick(selection: kotlin.Any?): Unit = when (classId) {
        0 -> (target as (kotlin.Any?) -> kotlin.Unit).invoke(selection)
        else -> (target as (kotlin.Any?) -> kotlin.Unit).invoke(selection)
    }
}
