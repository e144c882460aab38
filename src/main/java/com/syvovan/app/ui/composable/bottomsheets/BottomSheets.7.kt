/*
 * Builds the destination-picking bottom sheet: a header with a close action, a location text field
 * with autosuggestions, and a lazy list of suggestion entries ending in a help block. The data
 * comes from three Koin view models, and popular places are loaded once when the sheet opens if
 * either list is still empty. Typing in the field hides the suggestion list, and three or more
 * characters fetch destination autosuggestions. The "around me" entry works through the shared
 * launched flag: once it is true and the permission state is known, the sheet either requests the
 * current location or shows a toast. Picked places, offers and counters finish through onDone,
 * using the scope created here.
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.Manifest
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.syvovan.app.R
import com.syvovan.app.models.remote.PopularPlace
import com.syvovan.app.ui.composable.HeadBackTitle
import com.syvovan.app.ui.composable.locationTextField
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

// important: не смешиванть стоковые заголовки HeadElements - из ui.composable и ui.components
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BottomSheetSearchWhere(
    navController: NavHostController,
    onClose: () -> Unit,
    onDone: () -> Unit,
    openProduct: (String) -> Unit,
    returnTo: String,
    phoneNumber: String
) {
    val searchViewModel: SearchViewModel = koinViewModel()
    val viewModel: ProductViewModel = koinViewModel()
    val countriesVM: LaunchViewModel = koinViewModel()
    // This scope is shared with the list items and location helpers, so their search work is
    // cancelled when the sheet leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val s_around_me = translation(R.string.around_me)
    val enable_location = translation(R.string.enable_location)
    // The first effect below requests focus once, so the field gains focus as soon as the sheet
    // opens.
    val focusRequester = remember { FocusRequester() }
    // Starts true so suggestions show before anything is typed; the search callback sets it back
    // to true only when the text becomes empty again.
    val showSuggests = remember { mutableStateOf(true) }
    // The flag is passed to AroundMeItem and requestCurrentLocation; the effect below acts only
    // while it is true.
    val launched = remember { mutableStateOf(false) }
    // allPermissionsGranted is true only when both fine and coarse location are granted.
    val permissionsState = rememberMultiplePermissionsState(
        permissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    )
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // reacts to a location request once the permission dialog has been answered
    LaunchedEffect(permissionsState.allPermissionsGranted, launched.value) {
        // The effect is keyed on both values, so it reruns when either changes; the first run,
        // with launched still false, does nothing.
        if (!launched.value) return@LaunchedEffect
        if (permissionsState.allPermissionsGranted) {
            // The location lookup sets the zone point, then the search runs in the composable's
            // scope, which is cancelled only when the sheet leaves composition.
            requestCurrentLocation(permissionsState, context, launched, searchViewModel, s_around_me, scope, onDone, enable_location)
        } else {
            // Reached when launched is true but at least one of the two permissions is denied.
            Toast.makeText(context, enable_location, Toast.LENGTH_SHORT).show()
        }
    }
    // The cast makes the value nullable, so isNullOrEmpty below can treat a missing list and an
    // empty one alike.
    val popularPlaces = countriesVM.popularPlaces.collectAsState() as State<List<PopularPlace>?>
    val destinationLinks = countriesVM.countersDestinationsLink.collectAsState()
    LaunchedEffect(Unit) {
        // The load runs if either list is missing or empty: for example, three popular places with
        // an empty link list still trigger a reload.
        if (popularPlaces.value.isNullOrEmpty() || (destinationLinks.value as List<*>?).isNullOrEmpty()) {
            countriesVM.loadPopularPlaces()
        }
    }
    val lazyState = rememberLazyListState()
    // important: используется заголовок из ui.composable
    Column(modifier = Modifier
        .padding(top = 28.dp)
        .fillMaxHeight(0.96f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The two paddings add up, giving 33dp of horizontal inset around the header.
        Box(
            modifier = Modifier.padding(horizontal = 21.dp).padding(horizontal = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            HeadBackTitle(
                title = translation(R.string.mod_destination_title),
                fontFamily = FontFamily(Font(R.font.creato_display, FontWeight.Normal)),
                fontSize = 16,
                fontWeight = FontWeight.W700,
                modifier = Modifier.padding(start = 48.dp),
                titleAlignment =  Alignment.CenterStart,
                onClose = { onClose() }
            )
        }
        // A place picked from the text field becomes the search location; a picked product is
        // handed to openProduct by id.
        locationTextField(
            onClickAutofill = LocationsSelected(searchViewModel, onDone, scope),
            onClickProduct = { openProduct(it.id ?: "") },
            searchtext = {
                showSuggests.value = it.isEmpty()
                // suggestions are listed from the third character
                if (it.length > 2) searchViewModel.getAutosuggestionDestinations(it)
            },
            focusRequest = focusRequester,
            modifier = Modifier.padding(horizontal = 22.dp)
        )

        LazyColumn(
            state = lazyState,
            content = {
                // The suggestions are listed only while the field is empty and at least one of the
                // two lists is loaded. The help block at the end is always shown.
                if (showSuggests.value && (!popularPlaces.value.isNullOrEmpty() || destinationLinks.value != null)) {
                    item(content = bottomSheetsLambda1)
                    item {
                        BottomSheetSearchWhereItemContent(popularPlaces, scope, viewModel, searchViewModel, onDone)
                    }
                    item {
                        AroundMeItem(permissionsState, launched)
                    }
                    item {
                        AllOffersItem(searchViewModel, onDone, scope)
                    }
                    item(content = bottomSheetsLambda2)
                    // This call is not wrapped in item; it runs inside the list builder and adds
                    // its own entries, as does the counters call below.
                    SearchWhereSelectedCountersItem(countriesVM, searchViewModel, scope, onDone)
                    item(content = bottomSheetsLambda3)
                    SearchWhereCountersItem(countriesVM, searchViewModel, scope, onDone)
                }
                SearchWhereHelpItem(navController, returnTo, phoneNumber)
            }
        )
    }
}
