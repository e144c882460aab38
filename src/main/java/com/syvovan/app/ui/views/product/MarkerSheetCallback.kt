/*
 * Provides shared one-argument callbacks that return a Boolean for a map marker or a bottom sheet
 * state, with the branch picked by the id given to the constructor.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.material.ModalBottomSheetValue
import com.google.android.gms.maps.model.Marker
import com.syvovan.app.App

internal class MarkerSheetCallback(private val classId:Int):Function1<Any?,Boolean>{
    override fun invoke(p1: Any?): Boolean {
        when(classId){
            0,1 -> {
                // Ids 0 and 1 cast the argument to Marker, so any other type throws
                // ClassCastException; otherwise they always return true.
                p1 as Marker
                return true
            }
            else -> {
                // Hides the nav bar while the sheet is expanded and refuses the half-expanded state
                val sheetValue = p1 as ModalBottomSheetValue
                if (sheetValue == ModalBottomSheetValue.Expanded) {
                    App.showNavBar.value = false
                } else if (sheetValue == ModalBottomSheetValue.Hidden) {
                    App.showNavBar.value = true
                }

                // For example, Expanded or Hidden gives true, while HalfExpanded gives false and
                // leaves showNavBar as it was.
                return sheetValue != ModalBottomSheetValue.HalfExpanded
            }
        }
    }

    companion object{val INSTANCE=MarkerSheetCallback(0);val INSTANCE_1=MarkerSheetCallback(1);val INSTANCE_2=MarkerSheetCallback(2)}
}
