/*
 * Sets the app-wide focus flag to the opposite of the shared BooleanRef's value, read at call
 * time.
 */
package com.syvovan.app.ui.views.privateSales

import com.syvovan.app.App
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PrivateSalesFocusToggleLambda(private val booleanFocusMap: Ref.BooleanRef) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() { App.booleanFocusMap.value = booleanFocusMap.element.not() }
}
