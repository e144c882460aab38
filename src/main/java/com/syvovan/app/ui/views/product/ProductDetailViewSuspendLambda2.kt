/*
 * Builds suspend blocks that push a product choice into Compose state when launched.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.runtime.MutableState
import com.syvovan.app.TransportationType
import kotlinx.coroutines.CoroutineScope

/**
 * Reads whichever function the state holds when the block runs, not when it is built, and calls it
 * with OPTIONAL_FLIGHT.
 */
internal fun selectOptionalFlight(
    selectRelatedProduct: MutableState<(TransportationType) -> Unit>,
): suspend CoroutineScope.() -> Unit = {
    selectRelatedProduct.value(TransportationType.OPTIONAL_FLIGHT)
}

internal fun enableRelatedProductSelection(
    selectRelatedProductWithoutFlight: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    selectRelatedProductWithoutFlight.value = true
}
