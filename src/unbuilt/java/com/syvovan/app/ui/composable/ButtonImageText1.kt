/*
 * Builds an inline constraint layout by hand. A measurer, a constraint scope and a
 * forced-remeasure flag are remembered across recompositions, and a helper turns them into a
 * measure policy. The policy is handed to a multi-measure layout whose content is a
 * MainScreenView3 instance bound to the same scope.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer

import com.syvovan.app.MainScreenView3

import unnamed.LocationHelper

class ButtonImageText1 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val measurer = remember { Measurer() }
        val scope = remember { ConstraintLayoutScope() }
        val forced = remember { mutableStateOf(false) }


        // The helper returns a measure policy and a callback; the callback is passed to the
        // content together with the scope.
        val (measurePolicy, onHelpersChanged) = LocationHelper.rememberConstraintLayoutMeasurePolicy(
            scope,
            forced,
            measurer = measurer
        )

        MultiMeasureLayout(
            modifier = Modifier.semantics(mergeDescendants = false, properties =
                ButtonIconTextInlinedConstraintLayout1(measurer, 2)
            ),
            measurePolicy = measurePolicy,
            content = MainScreenView3(13, scope, onHelpersChanged)
        )
    }
}
