/*
 * Adds one lazy-list item that draws a row for each entry from getCountersContents(false), showing
 * an icon, the entry's label and its product count. Tapping a row runs SearchWhereCountryClick. It
 * asks setSort for popular order and hands it a SearchWhereCountryLaunch, which starts the counter
 * task on coroutineScope, with onDone passed along the chain.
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
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.SearchViewModel

import kotlinx.coroutines.CoroutineScope


fun LazyListScope.SearchWhereCountersItem(
    launchViewModel : LaunchViewModel,
    searchViewModel : SearchViewModel,
    coroutineScope: CoroutineScope,
    onDone : () -> Unit
) = item {
    // All rows sit inside a single item block, so the lazy list treats them as one element. A null
    // result renders nothing.
    launchViewModel.getCountersContents(false)?.forEach { item ->
        Row(
            modifier = Modifier
                .clickable(enabled = true, onClick = SearchWhereCountryClick(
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
            // Weight 1 gives the label all the width left after the icon and count, which pushes
            // the count to the row's end. A null entry shows an empty label.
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
