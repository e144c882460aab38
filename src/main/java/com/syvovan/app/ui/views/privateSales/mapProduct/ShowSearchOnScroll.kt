/*
 * Sets the show-search flag from a scroll distance: 300 or more shows it, so 299.9 hides it and
 * 300 shows it.
 */
package com.syvovan.app.ui.views.privateSales.mapProduct

import android.util.Log
import androidx.compose.runtime.MutableState

class ShowSearchOnScroll(private val parentShowSearch: MutableState<Boolean>) :
    (Float) -> Unit {
    override fun invoke(distance: Float) {
        if (distance >= 300f) {
            Log.d("DEBUG", "On affiche le bouton")
            parentShowSearch.value = true
        } else parentShowSearch.value = false
    }
}
