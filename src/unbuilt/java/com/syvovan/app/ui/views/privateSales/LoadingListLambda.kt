/*
 * Composable lambda that renders LoadingList, discarding the incoming changed flags and passing
 * updateChangedFlags(1) instead; arity only goes to Lambda.
 */
package com.syvovan.app.ui.views.privateSales

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class LoadingListLambda(arity: Int) : Lambda<Unit>(arity), Function2<Composer, Int, Unit> {
    override fun invoke(compose: Composer, changed: Int) {
        LoadingList(compose, updateChangedFlags(1))
    }
}
