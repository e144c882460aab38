/*
 * Returns a content lambda that sets up a ConstraintLayout by hand. It remembers a Measurer, a
 * ConstraintLayoutScope and a Boolean remeasure state across recompositions. From these it builds
 * a measure policy through LocationHelper and passes content built by
 * ProductElementFavoriteButton2 to MultiMeasureLayout. The same measurer also feeds the layout's
 * semantics through SemanticsDesignInfo. The three remembered values must be read in this fixed
 * order, because each rememberedValue call reads the next slot in the composer.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import unnamed.LocationHelper

fun ButtonIconTextContent(
    iconString: String, paddingVertical: Int, paddingHorizontal: Int, haveBadgeColor:
    Boolean
)
        : Function2<Composer, Int, Unit> {
    return { composer: Composer, flags: Int ->
        if ((flags and 0b1011 != 0b0010) || !composer.skipping) {
            // Expanded ConstraintLayout: remembered measurer, scope and remeasure flag
            composer.startReplaceableGroup(-270267587)
            composer.startReplaceableGroup(-3687241)
            var rememberedMeasurer = composer.rememberedValue()
            // Composer.Empty marks a slot that was never written, so the Measurer is created only
            // on first composition and reused afterwards. The scope and the remeasure state below
            // follow the same rule.
            if (rememberedMeasurer == Composer.Empty) {
                rememberedMeasurer = Measurer()
                composer.updateRememberedValue(rememberedMeasurer)
            }
            composer.endReplaceableGroup()
            val measurer = rememberedMeasurer as Measurer
            composer.startReplaceableGroup(-3687241)
            var rememberedScope = composer.rememberedValue()
            if (rememberedScope == Composer.Empty) {
                rememberedScope = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedScope)
            }
            composer.endReplaceableGroup()
            val scope = rememberedScope as ConstraintLayoutScope
            composer.startReplaceableGroup(-3687241)
            var remeasureState = composer.rememberedValue()
            if (remeasureState == Composer.Empty) {
                remeasureState = mutableStateOf(false)
                composer.updateRememberedValue(remeasureState)
            }
            composer.endReplaceableGroup()
            // measurePolicy drives MultiMeasureLayout, and onHelpersChanged is handed to the
            // content builder together with the scope.
            val (measurePolicy, onHelpersChanged) = LocationHelper.rememberConstraintLayoutMeasurePolicy(
                scope, remeasureState as MutableState<Boolean>, measurer, composer)
            MultiMeasureLayout(
                Modifier.semantics(false, SemanticsDesignInfo(measurer)),
                composableLambda(composer, -819894182, true,
                    ProductElementFavoriteButton2(scope, onHelpersChanged, iconString, paddingVertical,
                        paddingHorizontal, haveBadgeColor)),
                measurePolicy, composer, 48, 0)
            // Closes the outer group opened before the remember blocks. Every
            // startReplaceableGroup here is matched by exactly one endReplaceableGroup.
            composer.endReplaceableGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
