/*
 * A bottom-sheet list row with an icon and the translated all-offers label. Tapping anywhere on it
 * runs an AroundMeClickHandler, which clears the view model's products in coroutineScope and then
 * calls onDone.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syvovan.app.R
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.style.GraySemiExtraLight
import com.syvovan.app.ui.style.Typography
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun LazyItemScope.AllOffersItem(
    searchViewModel: SearchViewModel,
    onDone: () -> Unit,
    coroutineScope: CoroutineScope
) {
    // Modifier order matters here. Clickable comes first, so the whole padded row is the tap
    // target. The outer padding insets the bottom border line by 20dp on each side, and the inner
    // 10dp vertical padding spaces the content from that line.
    Row(
        Modifier
            .clickable(onClick = AroundMeClickHandler(coroutineScope, searchViewModel, onDone))
            .padding(vertical = 10.dp, horizontal = 20.dp)
            .border(bottom = Border(1.dp, GraySemiExtraLight))
            .padding(vertical = 10.dp)
            .fillMaxWidth(),
        Arrangement.Start,
        Alignment.Top
    ) {
        CustomIcon(
            "\uea82",
            20,
            modifier = Modifier.padding(end = 10.dp)
        )
        // Weight 1f gives the label all the width left after the icon, on one line.
        Text(
            text = translation(R.string.mod_desti_all_offers),
            modifier = Modifier.weight(1f),
            maxLines = 1,
            style = Typography.textStyle(R.font.creato_display, 14)

        )
    }

}
