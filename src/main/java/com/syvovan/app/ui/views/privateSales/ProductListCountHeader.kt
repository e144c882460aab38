/*
 * Shows one left-aligned line above the product list. The line gives the number of products the
 * shared list state holds, followed by a translated label, set in a muted black font inside a
 * padded row of fixed height.
 */
package com.syvovan.app.ui.views.privateSales

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syvovan.app.R
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.style.AppSpacing
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.Typography
import com.syvovan.app.utils.translation

@Composable
internal fun LazyItemScope.ProductListCountHeader(
    productsDelegate: MutableState<List<Product>?>
) {

    // The count is read from the state's current list, so the line recomposes whenever that list
    // is replaced; for example 12 products give "12 " followed by the translated label.
    val description = "${translation(R.string.search_results_offer_count)}".let {
        t -> "${productsDelegate.value?.size} $t"
    }

    // The padding is applied before the height, so the 29dp row sits inside 13dp above and below
    // and takes 55dp of list height in all.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(horizontal = AppSpacing.medium, vertical = 13.dp)
            .height(29.dp)
    ) {
       Text(
           description,
           modifier = Modifier.fillMaxWidth(),
           style = Typography.textStyle(R.font.creato_display, 13, Black.copy(alpha = 0.6f))
       )
    }
}
