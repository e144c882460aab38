/*
 * Defers an ItemListPlace row with four text values, a select handler and a modifier.
 */
package com.syvovan.app.ui.views.welcome

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syvovan.app.ui.composable.ItemListPlace

@Composable
internal fun welcomeScreenItemList(
    value1: String,
    value2: String,
    value3: String,
    value4: String,
    onSelect: () -> Unit,
    modifier: Modifier


): @Composable () -> Unit = @Composable {
    // Values pass by position, so value1 to value4 must keep ItemListPlace's parameter order.
    ItemListPlace(
        value1,
        value2, value3, value4, onSelect,modifier
    )
}
