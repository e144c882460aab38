package com.syvovan.app.ui.views.privateSales

import com.google.maps.android.compose.CameraPositionState
import com.syvovan.app.App
import kotlin.jvm.internal.Lambda

class PrivateSalesFocusResetLambda(arity: Int, private val classId: Int) : Lambda<Any>(arity), Function0<Any> {
    // classId selects the callback: 0 clears the focus flag, 1 does nothing, others build a camera state
    override fun invoke(): Any = when (classId) {
        0 -> { App.booleanFocusMap.value = false; Unit }
        1 -> Unit
        else -> CameraPositionState()
    }

    companion object {
        /**
         * INSTANCE clears the focus flag and INSTANCE_1 does nothing; neither shared instance
         * builds a camera state.
         */
        val INSTANCE = PrivateSalesFocusResetLambda(0, 0)
        val INSTANCE_1 = PrivateSalesFocusResetLambda(0, 1)
    }
}
