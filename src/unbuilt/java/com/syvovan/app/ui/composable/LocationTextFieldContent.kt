/*
 * Packages the arguments for locationTextField so the call can be made later by composing invoke,
 * which passes all seven values on unchanged and in constructor order.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetSearchWhereAutofill
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel

class LocationTextFieldContent(
    private val onClickAutofill: BottomSheetSearchWhereAutofill,
    private val onClickProduct: (String) -> Unit,
    private val searchViewModel: SearchViewModel,
    private val productViewModel: ProductViewModel,
    private val searchtext: (String) -> Unit,
    private val focusRequester: FocusRequester,
    private val modifier: Modifier
) {
    @Composable
    fun invoke() {
        locationTextField(
            onClickAutofill,
            onClickProduct,
            searchViewModel,
            productViewModel,
            searchtext,
            focusRequester,
            modifier
        )
    }
}
