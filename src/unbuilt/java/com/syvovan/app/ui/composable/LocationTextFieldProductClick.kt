/*
 * Acts as a click handler for one product suggestion. invoke starts a coroutine that calls
 * updateSearchSuggestions with the stored text state, suggestions, product and view model, then
 * reports the product's id through onClickProduct.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.MutableState
import com.syvovan.app.models.remote.ResponseSearchAutosuggest
import com.syvovan.app.models.remote.ResultProduct
import com.syvovan.app.viewmodels.ProductViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocationTextFieldProductClick(
    private val coroutineScope: Ref.ObjectRef<CoroutineScope>,
    private val product: ResultProduct,
    private val textState: MutableState<String>,
    private val searchSuggestions: ResponseSearchAutosuggest,
    private val productViewModel: ProductViewModel,
    private val onClickProduct: (String) -> Unit

) : Function0<Unit> {

    override fun invoke() {
        val textState1 = this.textState
        // The scope is read from the Ref at click time, and onClickProduct does not wait for the
        // launched work.
        coroutineScope.element.launch {
            updateSearchSuggestions(
                textState1,
                searchSuggestions,
                product,
                productViewModel
            )
        }
        val id = product.id
        // A product without an id still triggers the suggestion update but skips the callback.
        if (id != null) {
            this.onClickProduct(id)
        }
    }

}
