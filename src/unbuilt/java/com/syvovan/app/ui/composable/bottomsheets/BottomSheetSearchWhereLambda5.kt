/*
 * Fills a lazy list for a destination search sheet. When either the popular places or the
 * destination links hold entries and the pre-suggestion flag is set, it adds a map-search row, an
 * around-me row, and headed sections for top destinations, regions and countries. A closing item
 * that offers to suggest a missing destination is added in every case. State comes in through the
 * passed delegates. The coroutine scope comes through a reference holder, which click handlers and
 * child composables dereference only when they run or compose.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.batch.android.Batch
import com.google.accompanist.permissions.MultiplePermissionsState
import com.syvovan.app.App
import com.syvovan.app.R
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class BottomSheetSearchWhereLambda5(
    private val popularPlacesDelegate: State<List<PopularPlace>?>,
    private val countersDestinationsLinkDelegate: State<List<CountersDestinationsLink>?>,
    private val showPreSuggestionDelegate: MutableState<Boolean>,
    private val coroutineScope: Ref.ObjectRef<CoroutineScope>,
    private val searchViewModel: SearchViewModel,
    private val onDone: () -> Unit,
    private val locationPermissionLauncher: MultiplePermissionsState,
    private val locationAskedDelegate: MutableState<Boolean>,
    private val productViewModel: ProductViewModel,
    private val launchViewModel: LaunchViewModel,
    private val navController: NavHostController,
    private val returnTo: String,
    private val phoneNumber: String,
): Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Delegated reads take the State's value at the moment invoke runs. These snapshots drive
        // the visibility check and the destinations key, while the destinations row itself rereads
        // the State later.
        val popularPlaces by popularPlacesDelegate
        val countersDestinationsLink by countersDestinationsLinkDelegate
        // Sections appear if at least one list is non-null and non-empty. For example, a null
        // popularPlaces with one destination link still shows them. Two empty lists leave only the
        // closing item.
        if (!popularPlaces.isNullOrEmpty() || !countersDestinationsLink.isNullOrEmpty()) {
            // Even with data, the sections stay hidden while showPreSuggestionDelegate is false.
            if (showPreSuggestionDelegate.value) {
// Search by where
                scope.item(
                    "see all item",
                ) {
// Search by map
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Spacer(modifier = Modifier.size(8.dp))
                        // The click tracks the event, switches the view model to the map, closes
                        // through onDone, and then launches seeAll(true). The ?. skips the launch
                        // if the holder's element is null.
                        IconButton(
                            onClick = {
                                Batch.User.trackEvent("filterCarteSearch")
                                searchViewModel.showMap()
                                onDone()
                                coroutineScope.element?.launch { searchViewModel.seeAll(true) }
                            },
                        ) {
                            Icon(
                                modifier = Modifier.size(20.dp),
                                painter = painterResource(id = R.drawable.gray_map_icon),
                                contentDescription = "",
                            )
                        }
                        Text(
                            text = stringResource(id = R.string.home_search_search_with_map),
                            style = MaterialTheme.typography.body1,
                            fontWeight = FontWeight.W600,
                        )
                    }
                }
                // String keys give items a stable identity across rebuilds. Lazy list keys must be
                // unique within the list, so each keyed item here uses distinct text.
                scope.item(
                    "around me",
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Spacer(modifier = Modifier.size(8.dp))
                            // Location is fetched only when an activity is available and all
                            // location permissions in the launcher state are granted. Otherwise
                            // locationAskedDelegate is reset to false.
                            IconButton(
                                onClick = {
                                    val activity = App.getActivity()
                                    if (activity != null && locationPermissionLauncher.allPermissionsGranted) {
                                        NetworkUtil.getLocation(activity)
                                    } else {
                                        locationAskedDelegate.value = false
                                    }
                                },
                            ) {
                                Icon(
                                    modifier = Modifier.size(20.dp),
                                    painter = painterResource(id = R.drawable.gray_aim_icon),
                                    contentDescription = "",
                                )
                            }
                            Text(
                                text = stringResource(id = R.string.city_location_see_around),
                                style = MaterialTheme.typography.body1,
                                fontWeight = FontWeight.W600,
                            )
                        }
                        // The divider separates the around-me row from the sections below, with 10
                        // dp above it.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 10.dp),
                        )
                    }
                }
                // This heading sits above the popular places row. The region and country headings
                // below use the same style with weight W800, and the country heading drops the top
                // padding.
                scope.item(
                    "TOP destination",
                ) {
                    Text(
                        text = stringResource(id = R.string.search_add_destination),
                        style = MaterialTheme.typography.h3.copy(
                            fontFamily = SemiBoldFontFamily,
                            fontSize = 12.sp,
                        ),
                        textAlign = TextAlign.Left,
                        modifier = Modifier.padding(start = 16.dp, bottom = 10.dp, top = 10.dp),
                    )
                }
                // The popular places list snapshot serves as the item key, so a different list
                // value gives the item a new identity. A null list leaves the key null, which
                // falls back to the item's position.
                scope.item(popularPlaces) {
                    // The row receives popularPlacesDelegate.value, reread when the item composes,
                    // not the snapshot used above. The !! throws if the scope holder is empty at
                    // that moment.
                    AddDestinationRecyclerRow(
                        context = LocalContext.current,
                        coroutineScope = coroutineScope.element!!,
                        searchViewModel = searchViewModel,
                        onDone = onDone,
                        countersDestinationsLink = popularPlacesDelegate.value,
                        productViewModel = productViewModel,
                    )
                }
                scope.item(
                    "TOP REGIONS",
                ) {
                    Text(
                        text = stringResource(id = R.string.search_sub_title_top_region),
                        style = MaterialTheme.typography.h3.copy(
                            fontFamily = SemiBoldFontFamily,
                            fontSize = 12.sp,
                        ),
                        fontWeight = FontWeight.W800,
                        textAlign = TextAlign.Left,
                        modifier = Modifier.padding(start = 16.dp, bottom = 10.dp, top = 10.dp),

                        )
                }
                // This item has no key. It calls BottomSheetLayoutSearch with the launch view
                // model and no popularWheres, unlike the countries item below.
                scope.item(
                ) {
                    BottomSheetLayoutSearch(
                        coroutineScope = coroutineScope.element!!,
                        searchViewModel = searchViewModel,
                        launchViewModel = launchViewModel,
                        onChoseItem = onDone,
                    )
                }
                scope.item(
                    "TOP PAYS",
                ) {
                    Text(
                        text = stringResource(id = R.string.sub_title_top_countries),
                        style = MaterialTheme.typography.h3.copy(
                            fontFamily = SemiBoldFontFamily,
                            fontSize = 12.sp,
                        ),
                        fontWeight = FontWeight.W800,
                        textAlign = TextAlign.Left,
                        modifier = Modifier.padding(start = 16.dp, bottom = 10.dp),
                    )
                }
                // The country list is built from the launch view model with the search view model
                // each time this item composes.
                scope.item(
                ) {
                    BottomSheetLayoutSearch(
                        popularWheres = launchViewModel.getCountriesPlacesList(searchViewModel),
                        coroutineScope = coroutineScope.element!!,
                        searchViewModel = searchViewModel,
                        onChoseItem = onDone,
                    )
                }
            }
        }
        // This item sits outside both checks, so the sheet always ends with the no-destination
        // message and the suggest button.
        scope.item(
        ) {
            Text(
                text = stringResource(id = R.string.search_no_destination_details).dynamicLanguage(),
                style = MaterialTheme.typography.h3.copy(
                    fontFamily = SemiBoldFontFamily,
                    fontSize = 12.sp,
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 20.dp),
            )
            // The button navigates to the extra suggestion destination with the phone number and
            // returnTo given to this class.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                shape = MaterialTheme.shapes.small,
                onClick = {
                    navController.navigate(
                        BottomSheetSearchExtraSuggestionDestination(
                            phoneNumber = phoneNumber,
                            returnTo = returnTo,
                        ),
                    )
                },
            ) {
                Text(
                    text = stringResource(id = R.string.search_no_destination_suggest_place),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(
                        fontFamily = BoldFontFamily,
                    ),
                    modifier = Modifier.padding(5.dp),
                )
            }
        }
    }
}
