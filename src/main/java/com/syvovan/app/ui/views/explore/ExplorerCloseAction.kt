/*
 * Wraps a close-sheet callback as a no-argument function that forwards each call to it.
 */
package com.syvovan.app.ui.views.explore

import kotlin.jvm.functions.Function0

class ExplorerCloseAction(
    private val closeSheet: () -> Unit
): Function0<Unit>{

    override fun invoke(){
        closeSheet.invoke()
    }

}
