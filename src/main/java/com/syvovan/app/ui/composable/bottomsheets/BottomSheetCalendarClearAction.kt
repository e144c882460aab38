/*
 * Restores a calendar bottom sheet to values captured earlier. It puts the captured start date,
 * end date and list back into their refs, clears the checkout availability state, and then calls
 * setDialogVisible with two nulls, in that order.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.runtime.MutableState
import java.util.Date
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BottomSheetCalendarClearAction(
    val startRef: Ref.ObjectRef<Date?>,
    val start: Date?,
    val endRef: Ref.ObjectRef<Date?>,
    val end: Date?,
    val listRef: Ref.ObjectRef<ArrayList<*>>,
    val list: ArrayList<*>,
    val checkoutDisponibilities: MutableState<Any?>,
    val setDialogVisible: (Any?, Any?) -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        startRef.element = start
        endRef.element = end
        listRef.element = list
        checkoutDisponibilities.value = null
        setDialogVisible(null, null)
    }
}
