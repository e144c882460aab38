/*
 * Function object that forwards each call to the captured close callback.
 */
package com.syvovan.app.ui.views.privateSales

import kotlin.jvm.internal.Lambda

class PrivateSalesCloseLambda(private val closeSheet: () -> Unit) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() { closeSheet() }
}
