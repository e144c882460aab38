package com.syvovan.app.ui.views.explore

import com.syvovan.app.ui.composable.BlockHelpCloseSheet
import kotlin.jvm.functions.Function0

/**
 * Adapts the help sheet's close callback to a plain no-argument function.
 */
class ExplorerCloseAction(
    private val closeSheet: BlockHelpCloseSheet
): Function0<Unit>{

    override fun invoke(){
        closeSheet.invoke()
    }

}
