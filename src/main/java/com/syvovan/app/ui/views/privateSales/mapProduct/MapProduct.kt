/*
 * Composables for a product map: ProductMapScreen lays out a GoogleMap, a bottom control row, a
 * top bar and a product card over it. The tonight filter is shared through
 * ProductViewModel.showTonight, which MapControl writes and ProductMapScreen reads to build
 * displayList. Marker selection is coordinated through the gReady, productToShowWidget and
 * productLocked states handed to ProductMapMarkers. The card for the chosen id appears only once
 * productLocked has caught up with productToShowWidget. trackMapInteraction watches the camera
 * and, when it settles at a new position, sets showFaver so the refresh button appears.
 */
package com.syvovan.app.ui.views.privateSales.mapProduct

import android.Manifest
import android.widget.Toast
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.LiveData
import androidx.navigation.NavHostController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import com.syvovan.app.App
import com.syvovan.app.R
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.White
import com.syvovan.app.ui.style.creato
import com.syvovan.app.utils.constants.IconConstants
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Round GPS button that asks for fine and coarse location when tapped; the outcome is handled only
 * by the permission callback, which shows a short toast if the user refuses either one.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LocationMeMap(
    model: SearchViewModel = koinViewModel()
) {
    var coroutineScope = rememberCoroutineScope()
    var context = LocalContext.current
    val aroundMeTranslation = translation(R.string.around_me)
    val activateLocation = translation(R.string.enable_location)

    val permissionState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,

            )
    ) { isMapPermissionAccept ->
        if (!isMapPermissionAccept.values.all { it }) {
            Toast.makeText(context, activateLocation, Toast.LENGTH_SHORT).show()
        }
    }

    Box(modifier = Modifier
        .clickable { permissionState.launchMultiplePermissionRequest() }, contentAlignment = Alignment.Center) {
        // The icon string is looked up by key in mapIconSyvovan, with the elvis fallback used when
        // that key has no entry.
        CustomIcon(
            IconConstants.mapIconSyvovan["icon-gps"] ?: "", size = 20, modifier = Modifier
                .background(shape = RoundedCornerShape(60.dp), color = White)
                .clip(RoundedCornerShape(60.dp))
                .padding(10.dp)

        )


    }

}

/**
 * Bottom control row with the tonight-filter pill at the start and the location button at the end.
 */
@Composable
fun MapControl(
    modifier: Modifier = Modifier,
    model: ProductViewModel = koinViewModel()
) {
    // This starts from model.showTonight, so the two agree whenever the screen is composed again.
    var serviceType = remember {
        mutableStateOf(model.showTonight.value)
    }


    Box(
        modifier
            .padding(start = 20.dp, end = 20.dp, bottom = 22.dp)
            .fillMaxWidth(1f),
        contentAlignment = Alignment.TopStart
    ) {


        Box(modifier = Modifier
            .background(ColorSecondary, CircleShape)
            .align(Alignment.BottomStart)
            // Toggles the tonight filter when the whole pill is tapped, without a ripple
            .composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Flips the local flag first and then copies it to the model, so the checkbox
                    // and the map filter end up with the same value; for example, false becomes
                    // true in both.
                    serviceType.value = !serviceType.value
                    model.showTonight.value = serviceType.value
                }
            }, contentAlignment = Alignment.Center) {
            Row(
                modifier = Modifier
                    .padding(top = 0.dp, bottom = 0.dp, start = 0.dp, end = 12.dp)
                    .wrapContentSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {

                // The checkbox's own tap handler writes the same pair of values, so both tap paths
                // leave serviceType and model.showTonight equal.
                Checkbox(
                    checked = serviceType.value,
                    onCheckedChange = { z ->
                        serviceType.value = z
                        model.showTonight.value = z
                    },
                    colors = CheckboxDefaults.colors(
                        checkedColor = ColorPrimary,
                    )
                )

                Text(

                    text = translation(R.string.search_map_tonight_filter_label),
                    modifier = Modifier,
                    color = Color.Black,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    style = creato.body1

                )

            }

        }


        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)

        ) {
            LocationMeMap()
        }

    }


}


/**
 * pointerState is passed on to trackMapInteraction, and list is the source that displayList
 * filters.
 */
@Composable
fun ProductMapScreen(
    pointerState: MutableState<Boolean>,
    list: List<Product>?,
    navController: NavHostController,
    navBar: @Composable (Boolean) -> Unit
) {
    val model = koinViewModel<ProductViewModel>()
    val searchViewModel = koinViewModel<SearchViewModel>()
    val coroutineScope = rememberCoroutineScope()

    val cameraPositionState = rememberCameraPositionState()
    var context = LocalContext.current
    var showNightClub = remember {
        mutableStateOf(true)
    }
    var showFaver = remember {
        mutableStateOf(false)
    }

    var showTonight = remember {
        mutableStateOf(true)
    }
    var currentFaver = remember {
        mutableStateOf<Int>(0)
    }

    var serviceType = remember {
        mutableStateOf(true)
    }
    // The search parameters are collected as state so that a change of zonePoint can restart the
    // effect below.
    var mapForSearch = searchViewModel.searchParameter.collectAsState()

    var scope = translation(R.string.private_sales_map_zoned)

    var productSaveList = remember {
        mutableStateOf<List<Product>?>(null)
    }


    // Copies list into productSaveList whenever the list or the search zone point changes.
    LaunchedEffect(key1 = list, mapForSearch.value.zonePoint) {
        productSaveList.value = list
    }

    // Tonight offers are only listed while the tonight filter is on
    var displayList = remember(productSaveList.value, model.showTonight.value) {
        // Because remember is keyed on both the saved list and the filter flag, a fresh filtered
        // list is built whenever either changes; a null list stays null because of ?.filter. For
        // example, with the filter off, a product whose salesMode is "TONIGHT" is dropped and
        // every other product is kept.
        mutableStateOf(productSaveList.value?.filter {
            model.showTonight.value || it.salesMode != "TONIGHT"
        })

    }

    // The map's own my-location layer is turned off in the map properties.
    var mapProperties = remember {
        mutableStateOf(MapProperties(isMyLocationEnabled = false))
    }

    var mapUiSetting = remember {
        mutableStateOf(
            MapUiSettings(
                mapToolbarEnabled = false,
                tiltGesturesEnabled = false,
                zoomControlsEnabled = false,
                zoomGesturesEnabled = true

            )
        )
    }


    // gReady gates the product card; the card's onBack sets it back to false.
    var gReady = remember {
        mutableStateOf(false)
    }


    var productToShowWidget = remember {
        mutableStateOf(0)
    }

    var productLocked = remember {
        mutableStateOf(0)
    }

    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        GoogleMap(

                cameraPositionState = cameraPositionState,
        properties = mapProperties.value,
        uiSettings = mapUiSetting.value
        )
                {
            // ProductMapMarkers is given the filtered list and the selection and camera states,
            // and the composable it returns is invoked at once inside the map content.
            ProductMapMarkers(displayList, context, productToShowWidget, productLocked, gReady, showTonight, showFaver,
                cameraPositionState, mapForSearch, showNightClub, currentFaver)()
         }

        // Shows the search button once the user has moved the camera away from where it last
        // stopped.
        trackMapInteraction(pointerState, showNightClub.value, cameraPositionState) {
            showFaver.value = true
        }

        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // MapControl resolves ProductViewModel from the same view model store owner, which is
            // how its showTonight writes reach displayList here.
            MapControl()

        }
        // Top padding by the status bar height keeps the nav bar and button below the system bar.
        Box(
            modifier = Modifier
                .padding(top = App.statusBarHeight.value.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                navBar(true)

                if (showFaver.value) {
                    // The refresh icon spins while serviceType.value is true.
                    SearchInMap(
                        Modifier,
                        serviceType.value,
                        onClick = {


                        }
                    )
                }
            }
        }

        // Selection is shown in two passes. If gReady is set but productLocked (say 3) differs
        // from productToShowWidget (say 7), the else branch writes 7 into productLocked. That
        // state write causes another composition, and on that pass the ids match and product 7's
        // card is shown.
        if (gReady.value && productLocked.value == productToShowWidget.value) {
            // Keyed only on model, so the lookup runs when this branch enters composition;
            // switching products first leaves the branch through the else path, so a new id gets a
            // fresh lookup.
            val product = remember(model) {
                model.productRepository.getLocalLiveProductsById(productToShowWidget.value)
            }
            // The card is drawn above the bottom controls, and going back hides it by clearing
            // gReady.
            ProductWidget(
                item = product,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .zIndex(1f),
                onBack = remember { { gReady.value = false } },
                navController = navController
            )

        } else if (gReady.value) {

            productLocked.value = productToShowWidget.value

        }
    }


}

/**
 * Observes the product LiveData and draws the card only after the first non-null value arrives;
 * until then it draws nothing.
 */
@Composable
fun ProductWidget(
    item: LiveData<Product>,
    modifier: Modifier,
    onBack: () -> Unit,
    navController: NavHostController
) {
    val model = koinViewModel<ProductViewModel>()

    var coroutineScope = rememberCoroutineScope()

    val product = item.observeAsState().value
    if (product != null) {
        Card(
            modifier = modifier,
            content = ProductWidgetContent(product, coroutineScope, navController, model, onBack)
        )

    }


}


/**
 * Circular refresh button whose icon rotation angle loops from 0 to 360 degrees; with an empty
 * keyframes block the animation runs at the spec's default duration.
 */
@Composable
fun SearchInMap(
    modifier: Modifier,
    showFaver: Boolean,
    onClick: () -> Unit
) {

    val infiniteTransition = rememberInfiniteTransition()

    val angle by infiniteTransition.animateFloat(
        initialValue = 0F,
        targetValue = 360F,
        animationSpec = infiniteRepeatable(
            animation = keyframes {

            }
        )
    )

    Column(
        modifier = modifier.padding(top = 21.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {


        Button(
            onClick = { onClick() },
            modifier = Modifier.wrapContentSize(),
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(backgroundColor = ColorSecondary),
            contentPadding = PaddingValues(0.dp)
        ) {
            // Applies the animated angle only when showFaver is true; otherwise the icon stays
            // upright.
            Icon(
                imageVector = Icons.Filled.Refresh,
                contentDescription = null,
                tint = White,
                modifier = Modifier.rotate(if (showFaver) angle else 0f)
            )
        }

    }

}

/**
 * Remembers where the camera last came to rest and restarts the effect each time isMoving flips.
 * On each stop it tests the conditions against the old position and only then records the new one.
 * Reversing that order would compare the position with itself, so the action could never run. A
 * stop while pointerState is true, or while showProductElement is false, is only recorded.
 */
@Composable
fun trackMapInteraction(
    pointerState: MutableState<Boolean>,
    showProductElement: Boolean,
    cameraPositionState: CameraPositionState,
    action: () -> Unit
) {
    // Starts at the camera's position at first composition, so a stop at that same spot does not
    // trigger the action.
    var lastCameraPosition by remember { mutableStateOf(cameraPositionState.position) }
    val updateLastPosition: (CameraPosition) -> Unit = remember {
        { position -> lastCameraPosition = position }
    }
    // Runs the action once the camera settles somewhere other than where it last stopped
    val onCameraStopped = {
        if (showProductElement && !pointerState.value && cameraPositionState.position != lastCameraPosition) {
            action()
        }
    }
    // Keyed on isMoving, so the block reruns at every start and stop and does its work only on the
    // stop.
    LaunchedEffect(cameraPositionState.isMoving) {
        if (!cameraPositionState.isMoving) {
            onCameraStopped()
            updateLastPosition(cameraPositionState.position)
        }
    }

}
