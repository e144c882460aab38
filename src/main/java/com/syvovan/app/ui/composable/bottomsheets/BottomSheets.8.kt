/*
 * Renders a sort picker sheet that reads the search parameters and the chosen sort from
 * SearchViewModel, and writes the user's pick back through setSort, whose callback calls onSort.
 * Popular, new and ascending price are always listed. Distance is listed only when the search has
 * a zone point. Tapping distance sets the sort at once if fine location is already granted;
 * otherwise it launches a permission request, and the request's result callback either sets the
 * sort or shows a toast.
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.Manifest
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.syvovan.app.R
import com.syvovan.app.SortType
import com.syvovan.app.ui.composable.BottomSheetHeadCloseTitle
import com.syvovan.app.ui.composable.SelectedLine
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/*
 * Sort-by picker sheet: shows the sort options; the distance option is only
 * offered when the search has a zone point and asks for the location permission first.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BottomSheetSortByPicker(
    modelSearch: SearchViewModel = koinViewModel(),
    modelProductViewModel: ProductViewModel = koinViewModel(),
    onClose: () -> Unit,
    onSort: () -> Unit,
) {
    // Collected as state, so a new zone point or sort choice recomposes the sheet, moving the
    // highlight and showing or hiding the distance row.
    val searchParameter by modelSearch.searchParameter.collectAsState()
    val sortBy by modelSearch.sortByChosen.collectAsState()
    val context = LocalContext.current

    val permissionDeniedText = translation(R.string.enable_location)

    val coroutineScope = rememberCoroutineScope()

    // Both location permissions are requested together, but the result callback looks only at the
    // fine entry; if the result map holds no fine entry, neither branch matches and nothing
    // happens.
    val permissionsState = rememberMultiplePermissionsState(
        permissions = listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ),
        onPermissionsResult = {
            when {
                // the user granted the location
                it.any { (it.key == Manifest.permission.ACCESS_FINE_LOCATION) && it.value } -> {
                    // This is the same setSort call as the distance row below, so granting access
                    // in the dialog applies the distance sort without a second tap.
                    modelSearch.setSort(SortType.DISTANCE) { onSort() }
                }
                // cancelled the location request
                it.any { (it.key == Manifest.permission.ACCESS_FINE_LOCATION) && !it.value } -> {
                    // Uses the context and text captured during composition, because this callback
                    // runs later, outside composition.
                    Toast.makeText(context, permissionDeniedText, Toast.LENGTH_LONG).show()
                }
            }
        }
    )

    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(bottom = 76.dp)
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {

        Box(
            modifier = Modifier, contentAlignment = Alignment.TopStart
        ) {
            BottomSheetHeadCloseTitle(translation(R.string.sortBy), onClose = { onClose() })
        }

        SelectedLine(sortBy == SortType.POPULAR, translation(R.string.popular)) {
            // Popular and new set the sort inside a coroutine tied to this composition, so that
            // work is cancelled if the sheet leaves composition.
            coroutineScope.launch {
                modelSearch.setSort(SortType.POPULAR) { onSort() }
            }
        }
        SelectedLine(sortBy == SortType.NEW, translation(R.string.novelty)) {
            coroutineScope.launch {
                modelSearch.setSort(SortType.NEW) { onSort() }
            }
        }

        SelectedLine(sortBy == SortType.PRICE_ASC, translation(R.string.price_asc)) {
            // The sort is set first; onSort runs in a coroutine once the new order is loaded.
            modelSearch.setSort(SortType.PRICE_ASC) {
                coroutineScope.launch {
                    onSort()
                }
            }
        }

        // Runs on every recomposition of the sheet, not just when the parameters change.
        Log.d("VC", "search parameter ${searchParameter}")
        // A referential check against null, which here behaves like a plain null check.
        if (searchParameter.zonePoint !== null) SelectedLine(
            sortBy == SortType.DISTANCE,
            translation(R.string.distance)
        ) {
            when {
                // Only the fine permission's status is checked, so a user who granted only coarse
                // location is asked again.
                permissionsState.permissions.any { it.permission === Manifest.permission.ACCESS_FINE_LOCATION && it.status.isGranted }
                -> {
                    modelSearch.setSort(SortType.DISTANCE) { onSort() }
                }
                else -> {
                    // The answer arrives asynchronously in onPermissionsResult above, not here.
                    permissionsState.launchMultiplePermissionRequest()
                }
            }
        }

    }

}
