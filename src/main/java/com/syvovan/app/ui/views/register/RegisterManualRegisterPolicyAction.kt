/*
 * Toggles or clears the policy acceptance state, depending on classId.
 */
package com.syvovan.app.ui.views.register

import androidx.compose.runtime.MutableState

class RegisterManualRegisterPolicyAction(
    private val policy: MutableState<Any?>,
    private val policyError: MutableState<Any?>,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                // Variant 0 needs policy.value to hold a Boolean or the cast throws; it flips
                // acceptance and clears the error flag.
                policy.value = !(policy.value as Boolean)
                policyError.value = false
            }
            else -> {
                // Any other classId nulls both states instead.
                policy.value = null
                policyError.value = null
            }
        }
    }
}
