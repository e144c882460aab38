/*
 * Renders the current bottom sheet inside a Box-style layout node. The node has a TopStart measure
 * policy and a wrap-content modifier with a minimum width of 1.dp. When currentBottomSheet holds a
 * screen, SheetLayoutPrivateSales draws it with the navigation controller, list state and close
 * callback. A null sheet leaves the node empty.
 */
package com.syvovan.app.ui.views.privateSales

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import kotlin.jvm.internal.Lambda

class PrivateSalesSheetContent(private val currentBottomSheet: MutableState<BottomSheetScreen?>, private val navController: NavHostController, private val productListState: LazyListState, private val closeSheet: () -> Unit) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScopeInstance: ColumnScope, composer: Composer, changed: Int) {
        // Skip only when the masked flags equal 16 and the composer allows skipping; otherwise the
        // node is emitted again.
        if ((changed and 81) == 16 && composer.skipping) { composer.skipToGroupEnd() }
        else {
            // Box layout node that hosts the current sheet
            val modifier = Modifier.wrapContentSize().defaultMinSize(minWidth = 1.dp)
            // Passing false means the incoming minimum constraints are not passed on to the child.
            val policy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compoundKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(modifier)
            composer.startReusableNode()
            // On first composition a new node is created and on recomposition the existing one is
            // reused, so startReusableNode and endNode must stay paired.
            if (composer.inserting) { composer.createNode(ComposeUiNode.Constructor) } else { composer.useNode() }
            // The node's measure policy, composition locals, key hash and modifier are applied on
            // every run through Updater, before its child content is composed.
            Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(compoundKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            composer.startReplaceGroup(1553106082)
            // Reading the state here makes this content recompose whenever the shown sheet
            // changes.
            val value = currentBottomSheet.value
            if (value != null) { SheetLayoutPrivateSales(value, navController, productListState, closeSheet, composer, 64) }
            composer.endReplaceGroup()
            composer.endNode()
        }
    }
}
