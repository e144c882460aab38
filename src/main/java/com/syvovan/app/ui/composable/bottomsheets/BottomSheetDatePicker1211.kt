/*
 * Accepts two dates and performs no action with them.
 */
package com.syvovan.app.ui.composable.bottomsheets

import java.util.Date

private object BottomSheetDatePicker1211 : (Date, Date) -> Unit {
    override fun invoke(p0: Date, p1: Date) {

    }
}
