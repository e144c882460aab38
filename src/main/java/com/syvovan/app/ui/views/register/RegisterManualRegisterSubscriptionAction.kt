/*
 * Writes a fixed value into the subscription state, chosen by classId, so the state's type depends
 * on the variant used: variant 0 toggles a Boolean, several variants store the strings "MRS" or
 * "MR", and the rest store true or false.
 */
package com.syvovan.app.ui.views.register

import androidx.compose.runtime.MutableState

class RegisterManualRegisterSubscriptionAction(
    private val subscription: MutableState<Any?>,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            // The toggle casts the current value to Boolean, so it throws if a string variant ran
            // earlier.
            0 -> subscription.value = !(subscription.value as Boolean)
            1 -> subscription.value = "MRS"
            2 -> subscription.value = "MR"
            3 -> subscription.value = "MR"
            4 -> subscription.value = false
            5 -> subscription.value = true
            6 -> subscription.value = "MRS"
            7 -> subscription.value = "MRS"
            8 -> subscription.value = "MR"
            9 -> subscription.value = "MR"
            10 -> subscription.value = false
            11 -> subscription.value = false
            12 -> subscription.value = true
            else -> subscription.value = false
        }
    }
}
