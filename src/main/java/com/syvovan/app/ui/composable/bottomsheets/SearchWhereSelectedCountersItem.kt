/*
 * Draws counter rows like the unselected list, but from getCountersContents(true), with the
 * FRANCE.A entry moved to the top and taps handled by SearchWhereCounterClick. The reorder is
 * redone on a fresh copy each time the item recomposes.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syvovan.app.R
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.GrayExtraLight
import com.syvovan.app.ui.style.Typography
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.models.local.CountersContent
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.SearchViewModel

import kotlinx.coroutines.CoroutineScope


fun LazyListScope.SearchWhereSelectedCountersItem(
    launchViewModel : LaunchViewModel,
    searchViewModel : SearchViewModel,
    coroutineScope: CoroutineScope,
    onDone : () -> Unit
) = item {
    // toMutableList copies the entries, so moving France changes only this local list and not the
    // list the view model holds. A null result skips everything below.
    val countries = launchViewModel.getCountersContents(true)?.toMutableList<CountersContent?>()

    // move the France entry to the first place in the list
    val franceObj =
        countries?.find { counter -> counter?.valueCode == "FRANCE.A" }
    // remove drops the first match only. With no match franceObj is null and the list
    // is left in its original order.
    if (franceObj != null) {
        countries?.remove(franceObj)
        // For example, [A, FRANCE.A, B] becomes [FRANCE.A, A, B]. If France is already first, it
        // is removed and put back at index 0.
        countries?.add(0, franceObj)
    }

    // Each row builds a SearchWhereCounterClick from its own item plus the shared view model,
    // callback and scope; its invoke runs only when that row is tapped.
    countries?.forEach { item ->
        Row(
            modifier = Modifier
                .clickable(enabled = true, onClick = SearchWhereCounterClick(
                    item,
                    searchViewModel, onDone, coroutineScope
                ))
                .padding(horizontal = 20.dp, vertical = 0.dp)
                .border(bottom = Border(1.dp, GrayExtraLight))
                .padding(horizontal = 1.dp, vertical = 0.dp)
                .padding(vertical = 11.5.dp)
                .fillMaxWidth(1F),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomIcon(
                icon = "\uea98",
                size = 20,
                modifier = Modifier.padding(end = 15.dp)
            )
            // A null entry shows an empty label, and weight 1 lets the label fill the width
            // between the icon and the count.
            Text(
                text = item?.valueLabel ?: "",
                style = Typography.textStyle(R.font.creato_display, 14),
                maxLines = 1,
                modifier = Modifier.weight(1F)
            )

            Text(text = item?.productCount.toString(), maxLines = 1, style = Typography.textStyle(R.font.creato_display, 13, color = (Black.copy(alpha = 0.4F))))
        }
    }
}
