/*
 * Emits one layout node by hand through the Composer: it creates or reuses the node, then sets its
 * measure policy, composition locals, key hash and modifier. Inside that node it calls SheetLayout
 * with the sheet held in the shared MutableState, the close action and the navigation controller.
 * Because invoke reads that state during composition, a change of the current sheet leads to this
 * content being recomposed.
 */
package com.syvovan.app.ui.views.login

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import kotlin.jvm.internal.Lambda

// Sheet content of the login screen's modal bottom sheet: a box holding the current sheet, if any.
public class `LoginKt$LoginScreen$2` : Lambda<Any?>, Function3<Any?, Any?, Any?, Any?> {
    @JvmField public val `$currentBottomSheet$delegate`: MutableState<Any?>
    @JvmField public val `$closeSheet`: `LoginKt$LoginScreen$closeSheet$1`
    @JvmField public val `$navController`: NavHostController
    public constructor(
        currentBottomSheet: MutableState<Any?>,
        closeSheet: `LoginKt$LoginScreen$closeSheet$1`,
        navController: NavHostController,
    ) : super(3) {
        this.`$currentBottomSheet$delegate` = currentBottomSheet
        this.`$closeSheet` = closeSheet
        this.`$navController` = navController
    }

    public override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Skipping depends on the bits under 0x51. For example, flags 16 give 16 and 0x51 = 16, so
        // a skipping composer keeps the old output, while flags 17 give 17 and the content is
        // emitted again.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The 1.dp minimum applies whenever the incoming minimum constraint is zero, so the
            // box still has a size when no sheet is set.
            val modifier = Modifier.defaultMinSize(1.dp).wrapContentSize()
            val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compoundKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(modifier)
            val constructor = ComposeUiNode.Constructor
            // The node has to be started before createNode or useNode and closed by endNode after
            // its children. While inserting, a fresh node is created; otherwise the existing node
            // is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // Updater writes each property only on insertion or when the value differs from the
            // one remembered for this node.
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(policy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            updater.set(compoundKeyHash, ComposeUiNode.SetCompositeKeyHash)
            updater.set(materialized, ComposeUiNode.SetModifier)
            val value = `$currentBottomSheet$delegate`.value as BottomSheetScreen?
            composer.startReplaceGroup(-1194505534)
            if (value != null) {
                SheetLayout(value, `$closeSheet`, `$navController`, composer, 512)
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
        return Unit
    }
}
