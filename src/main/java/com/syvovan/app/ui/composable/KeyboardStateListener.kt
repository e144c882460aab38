/*
 * Feeds three kinds of callback into one shared MutableState: inset changes store whether the
 * keyboard is shown, observed values replace it outright, and an activity result is passed to a
 * function that must already be held there. Whichever callback ran last decides the contents.
 */
package com.syvovan.app.ui.composable

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.MutableState
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer

class KeyboardStateListener(
    val state:MutableState<Any?>
) : ActivityResultCallback<Any>,
    Observer<Any>, OnApplyWindowInsetsListener {


    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {

        val isVisibleTmp = insets.isVisible(WindowInsetsCompat.Type.ime())
        state.value=isVisibleTmp
        // Returned unchanged, so these insets are not consumed here.
        return insets
    }

    // The state holds the callback to forward the result to
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any) {
        (state.value as (Any) -> Unit).invoke(result)
    }

    override fun onChanged(value: Any) {
        state.value = value
    }

}
