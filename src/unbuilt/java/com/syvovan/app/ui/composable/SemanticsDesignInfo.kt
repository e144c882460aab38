/*
 * Returns a semantics block that registers the given Measurer as the node's design info provider.
 */
package com.syvovan.app.ui.composable

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

fun SemanticsDesignInfo(
    measurer: Measurer
)
        : Function1<SemanticsPropertyReceiver, Unit> =
    {
        it.setDesignInfoProvider(measurer)
    }
