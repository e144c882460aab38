/*
 * Draws a product's location section: a fixed-size, non-interactive Google map centred on the
 * product's latLng with one marker, followed by a padded column with the name, the surroundings
 * HTML, the address lines and an expandable list of directions. Any tap on the map goes to
 * onClickMap, and the map view itself never pans or zooms. Map properties, UI settings and camera
 * state are held in remember, so they survive recomposition and are built from the product only on
 * first composition.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.syvovan.app.R
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.ExpandableContainer
import com.syvovan.app.ui.composable.SmallTextHtmlComposable
import com.syvovan.app.ui.style.creato
import com.syvovan.app.utils.translation

@Composable
fun ColumnScope.LocationBlock1(product: Product, onClickMap: () -> Unit) {

        val context = LocalContext.current
        val mapProperties = remember { mutableStateOf(MapProperties()) }
        // Static map: toolbar, buttons and gestures are turned off
        val mapSettings = remember {
            mutableStateOf(
                MapUiSettings(
                    mapToolbarEnabled = false,
                    myLocationButtonEnabled = false,
                    rotationGesturesEnabled = false,
                    scrollGesturesEnabled = false,
                    zoomControlsEnabled = false,
                    zoomGesturesEnabled = false
                )
            )
        }
        // The camera starts at zoom 5 with no tilt or bearing. Because it is remembered, it keeps
        // the position from first composition, while the Marker below takes product.latLng on each
        // composition.
        val cameraPositionState = remember { mutableStateOf(CameraPositionState(position = CameraPosition(product.latLng, 5f, 0f, 0f))) }

        Box(modifier = Modifier.height(200.dp).fillMaxWidth()) {
            // onMapClick ignores the tapped LatLng and only calls onClickMap. With all gestures
            // off, a tap is the only interaction.
            GoogleMap(properties = mapProperties.value, cameraPositionState = cameraPositionState.value, uiSettings = mapSettings.value, onMapClick = { onClickMap() }, onMapLoaded = {}) {
                Marker(state = MarkerState(position = product.latLng))
            }
        }

        Column(modifier = Modifier.padding(horizontal = 25.dp)) {
            // The name row is left out when the name is null, unlike the experience block, which
            // shows an empty name.
            product.name?.let {
                NameAndStar(name = it)
            }

            // The whole address and directions part is skipped when location is null. Each address
            // field is shown only when it is non-null, one Text per line in the order street,
            // postal code, city and country, all in the same heading style.
            product.location?.let { location ->
                location.surroundings?.let {
                    SmallTextHtmlComposable(html = it)
                }

                location.street?.let {
                    Text(
                        text = it,
                        style = creato.h1,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = 1.2.sp
                    )
                }

                location.postalCode?.let {
                    Text(
                        text = it,
                        style = creato.h1,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = 1.2.sp
                    )
                }

                location.city?.let {
                    Text(
                        text = it,
                        style = creato.h1,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = 1.2.sp
                    )
                }

                location.country?.let {
                    Text(
                        text = it,
                        style = creato.h1,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = 1.2.sp
                    )
                }

                // The directions container appears only for a non-null, non-empty list, and each
                // entry becomes one TransportationValueLine.
                if (!location.directions.isNullOrEmpty())
                    ExpandableContainer(translation(R.string.direction), content = {
                        location.directions?.forEach {
                            TransportationValueLine(it)
                        }
                    })
            }
        }
    }
