/*
 * Handles a country chosen in a phone field's picker: it closes the dialog, stores the flag id and
 * dialling prefix in shared refs, and then passes that prefix to onSelectChange.
 */
package com.syvovan.app.ui.composable

public class ComposableFieldPhoneFieldLambda(
    private val openDialog: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val flagId: kotlin.jvm.internal.Ref.IntRef,
    private val current_prefix: kotlin.jvm.internal.Ref.ObjectRef<kotlin.String>,
    private val onSelectChange: (kotlin.String) -> kotlin.Unit,
) : kotlin.Function1<com.hbb20.CCPCountry, kotlin.Unit> {
    public override fun invoke(country: com.hbb20.CCPCountry) {
        openDialog.value = false
    flagId.element = country.flagID
    // For example, a phoneCode of 44 yields the prefix +44.
    val code = "+${country.phoneCode}"
    current_prefix.element = code
    onSelectChange(code)
    }
}
