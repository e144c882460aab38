/*
 * Returns a suspend block that scans products and writes into caller-owned boxes: two flags set
 * when a product includes a flight, and two lists gathering related-option titles; nothing runs
 * until the block is launched.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.runtime.MutableState
import com.syvovan.app.TransportationType
import com.syvovan.app.models.local.Product
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal fun collectRelatedProductOptions(
    products: List<Product?>,
    useRelatedProduct: Ref.BooleanRef,
    hideSelecteur: MutableState<Boolean>,
    transporationType: Ref.ObjectRef<MutableList<Int>>,
    transporationTypeFullText: Ref.ObjectRef<MutableList<String>>,
): suspend CoroutineScope.() -> Unit = {
    for (product in products) {
        // A match on either field sets both flags, and nothing here resets them, so one matching
        // product among many is enough.
        if (product?.transportationMode.equals(TransportationType.FLIGHT_INCLUDED.code)) {
            useRelatedProduct.element = true
            hideSelecteur.value = true
        } else if (product?.transportation.equals(TransportationType.FLIGHT_INCLUDED.code)) {
            useRelatedProduct.element = true
            hideSelecteur.value = true
        }
        // Titles append across products in list order, with duplicates kept.
        product?.optionRelatedProductTitle?.let { transporationType.element.addAll(it) }
        // This loop covers a one-element list, so it runs once per product.
        for (relatedProduct in listOf(product)) {
            relatedProduct?.optionRelatedFullProductTitle?.let { transporationTypeFullText.element.addAll(it) }
        }
    }
}
