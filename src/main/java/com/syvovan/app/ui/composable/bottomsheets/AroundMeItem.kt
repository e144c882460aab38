/*
 * Bottom-sheet row for the around-me choice. A tap marks locationAsked and starts the location
 * permission request. requestCurrentLocation later fetches a position only when that flag is true
 * and all permissions are granted, so this row only starts the request; the lookup and product
 * reset happen there.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.syvovan.app.R
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.Typography
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.constants.IconConstants
import com.syvovan.app.utils.translation

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LazyItemScope.AroundMeItem(
    locationPermissionLauncher: MultiplePermissionsState,
    locationAsked: MutableState<Boolean>,
) {
    // Remembers the location request so that the permission check can follow it up
    val onClick: () -> Unit = remember(locationPermissionLauncher) {
        {
            // The flag is set before the request is launched, so it is already true when the
            // permission result arrives and requestCurrentLocation checks it.
            locationAsked.value = true
            locationPermissionLauncher.launchMultiplePermissionRequest()
        }
    }
    // The horizontal padding before the border insets its bottom line by 20dp on each side, while
    // the vertical padding after it spaces the content from that line.
    Row(
        Modifier
            .clickable(
                onClick = onClick
            )
            .padding(horizontal = 20.dp)
            .border(
                bottom = Border(1.dp, Black.copy(alpha = 0.05F))
            )
            .padding(vertical = 10.dp)
            .fillMaxWidth(),
        Arrangement.Start,
        Alignment.Top,
    ) {
        // If the icon-gps key is missing, CustomIcon is still called, with an empty string.
        CustomIcon(
            IconConstants.mapIconSyvovan["icon-gps"] ?: "",
            21,
            modifier = Modifier.padding(end = 15.dp)
        )
        Text(
            translation(R.string.around_me),
            modifier = Modifier.weight(1f),
            maxLines = 1,
            style = Typography.textStyle(R.font.creato_display, 14)

        )
        // Unlike the GPS icon, the arrow is left out entirely when its key is missing.
        IconConstants.mapIconSyvovan["icon-right-arrow"]?.let { icon ->
            CustomIcon(
                icon,
                13,
                color = Color.Black.copy(alpha = 0.4f)
            )
        }

    }
}
