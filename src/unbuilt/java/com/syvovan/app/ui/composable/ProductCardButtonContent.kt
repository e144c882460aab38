/*
 * Builds the contents of a product card's subscribe button row: an icon followed by a label. Both
 * are chosen by whether the product's id is in a shared list of registered products.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref

import com.syvovan.app.R
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.utils.translation

/**
 * The referenced element must hold a SnapshotStateList when invoke runs, or the cast in invoke
 * throws.
 */
class ProductCardButtonContent(private val productRegistered:Ref.ObjectRef<out Any?>, private val product: Product) :
    Function3<RowScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        val label:String
        val colorText:Color
        val icon:String
        // Membership is checked against product.product_id. A registered id selects the done label
        // and its icon string, and any other case, including an empty list, selects the subscribe
        // label.
        if((productRegistered.element as SnapshotStateList<*>).contains(product.product_id)){
            colorText = ColorPrimary
            label = translation(R.string.subscribe_product_done)
            icon="\uEA5A"
        }
        else{
            colorText = ColorPrimary
            label = translation(R.string.subscribe_product)
            icon="\uEA59"
        }

        // The icon is always tinted ColorPrimary at size 18, whatever the state.
        CustomIcon(
            icon = icon,
            size = 18,
            modifier = Modifier
                .padding(8.dp)
                .wrapContentSize(),
            colorTint = ColorPrimary,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = label,
            color = colorText,
            fontSize = 13.sp,
            letterSpacing = 0.2.sp,
        )
    }
}
