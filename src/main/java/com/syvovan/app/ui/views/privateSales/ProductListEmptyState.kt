/*
 * Chooses what a list item shows when there are no products to display: an offline message, a
 * loading placeholder or an empty-results label, picked from the network and the product state.
 */
package com.syvovan.app.ui.views.privateSales

import android.net.Network
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.style.GrayLight
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.utils.translation

@Composable
internal fun LazyItemScope.ProductListEmptyState(
    activeNetwork: Network?,
    productsDelegate: MutableState<List<Product>?>
) {
    // The branches are tested in order and there is no else, so a loaded list that is not empty
    // shows nothing here, and a missing network wins even when products were already loaded.
    when {
        // fillParentMaxHeight(.60f) makes each column 60% of the enclosing lazy list's height, for
        // example 480px of an 800px viewport.
        activeNetwork == null -> Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillParentMaxHeight(.60f)
        ) {
            noNetwork()
        }
        // A null list means products have not been received yet, which is different from an empty
        // result.
        productsDelegate.value == null -> Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillParentMaxHeight(.60f)
        ) {
            LoadingList()
        }
        // The non-null assertion holds here because the previous branch already took the null
        // case.
        productsDelegate.value!!.isEmpty() -> Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillParentMaxHeight(.60f)
                .padding(horizontal = 30.dp)
        ) {
            Text(
                translation(R.string.search_results_empty_label),
                color = GrayLight,
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                style = neutra.body2
            )
        }
    }
}
