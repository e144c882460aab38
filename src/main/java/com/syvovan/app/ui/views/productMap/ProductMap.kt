/*
 * Shows a full-screen map for the product held by ProductViewModel. ProductMap collects the view
 * model's product state; once a product is present, it draws a Google map centred on the product's
 * location, a favorite/share row and a bottom call-to-action card. ProductMapCTA builds that card
 * from the product's image, destination, name and star count, then hands the action area to
 * ProductCallToAction. MapProductSpecific keeps the map's camera, properties and UI settings in
 * remembered state and forwards map and marker taps to the two callbacks it is given. While the
 * product value is null, only the gradient band and the back button are drawn.
 */
package com.syvovan.app.ui.views.productMap

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import coil3.compose.AsyncImage
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.syvovan.app.App
import com.syvovan.app.R
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.BackButton
import com.syvovan.app.ui.composable.ButtonShare
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.FavoriteButton
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.ui.views.product.ProductCallToAction
import com.syvovan.app.utils.PrefsUtils.Companion.readString
import com.syvovan.app.viewmodels.ProductViewModel
import java.util.Locale
import org.koin.androidx.compose.koinViewModel

@Composable
fun ProductMap(navHostController: NavHostController) {

    val productViewModel = koinViewModel<ProductViewModel>()
    // collectAsState recomposes on every emission of _ResultProduct. The value can be null, so
    // each product-dependent child below is wrapped in let and is skipped until a product arrives.
    val productInfos = productViewModel._ResultProduct.collectAsState()

    val isDateSelector = remember { mutableStateOf(true) }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // The 72dp band fades from 44% black to transparent. Its zIndex of 1 keeps it above the
        // map and below the zIndex 2 controls, so those controls sit over a darkened strip.
        Box(modifier = Modifier.fillMaxWidth().height(72.dp).zIndex(1f).background(
            brush = Brush.verticalGradient(listOf(Color.Black.copy(alpha = .44f),
                Color.Black.copy(alpha = 0f)))
        )) {}

        // The status bar height is truncated to an Int before 8 is added. For example, 24.6
        // becomes 24, which gives 32dp of top padding.
        BackButton(navHostController, modifier = Modifier.zIndex(2f).align(Alignment.TopStart).padding(top = (8 + App.statusBarHeight.value.toInt()).dp), icon = "\uea1c")

        Row(
            modifier = Modifier.align(Alignment.TopEnd)
                .zIndex(2f)
                .padding(top = (16 + App.statusBarHeight.value.toInt()).dp, end = 38.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            productInfos.value?.let {
                FavoriteButton(product = it, true)
                // Share link points to the site of the selected language
                val languageSelected = if (readString("Locale.Helper.Selected.Language", Locale.getDefault().language) == "fr")
                    "https://www.shop-fr.example/"
                else
                    "https://www.shop-uk.example/"
                // salesMode is checked before type. A TONIGHT product gets "t/" even when its type
                // is PCK, other PCK products get "pp/", and everything else gets "p/". product_id
                // is then appended, so product 123 in PCK mode ends in "pp/123".
                val link = languageSelected + (if (it.salesMode == "TONIGHT") "t/" else if(it.type == "PCK") "pp/" else "p/") + it.product_id
                ButtonShare(modifier = Modifier.padding(start = 38.dp), text = link)
            }
        }

        productInfos.value?.let {
            // Both callbacks are empty lambdas, so map taps do nothing here. A marker tap is still
            // consumed by the marker's handler.
            MapProductSpecific(product = it,{},{})
        }

        // This assignment runs on every composition before the check below. As a result, the card
        // is shown whenever a product is present.
        isDateSelector.value = true

        if (isDateSelector.value) {
            productInfos.value?.let {
                // The card is emitted after the map inside the same Box, so it draws on top of the
                // map without needing a zIndex.
                ProductMapCTA(navHostController = navHostController,modifier = Modifier.align(Alignment.BottomCenter), it)
            }
        }
    }
}

@Composable
fun ProductMapCTA(
    navHostController: NavHostController,
    modifier: Modifier,
    product: Product
) {

    // imageWithCorrectUrl may be null, and that case selects the logo fallback below.
    val imageUrl = product.imageWithCorrectUrl
    val name = product.name ?: ""
    // The name encodes a rating with asterisks. The text before the first '*' is the display name,
    // and every '*' in the name counts as a star. For example, "Hotel Rivage***" gives "Hotel
    // Rivage" and 3 stars. A null name gives an empty title and 0 stars.
    val finalName = name.substringBefore("*")
    val star = (product.name ?: "").count { it == '*' }

    Card(modifier = modifier, elevation = 5.dp) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier.padding(10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weights 5 and 14 split the row, so the thumbnail takes 5/19 of the width
                // left after padding. aspectRatio(1f) keeps the loaded image square.
                Box(
                    modifier = Modifier.weight(5f),
                    contentAlignment = Alignment.TopStart
                ) {
                    if (imageUrl != null) {
                        AsyncImage(
                            model = imageUrl,
                            modifier = Modifier
                                .fillMaxWidth(1.0f)
                                .clip(RoundedCornerShape(10.dp))
                                .aspectRatio(1f),
                            contentScale = ContentScale.Crop
                            ,contentDescription = null)
                    } else {
                        // Without an image URL, the app logo is centred in the thumbnail area
                        // instead.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_logo),
                                contentDescription = ""
                            )
                        }
                    }
                }
                Column(
                    modifier = Modifier
                        .weight(14f)
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Uppercasing always uses the French locale, whatever the device language is.
                    Text(
                        text = (product.destinationName ?: "").uppercase(Locale.FRENCH),
                        style = neutra.h2,
                        fontSize = 11.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        letterSpacing = 0.sp,
                        color = Black,
                        fontWeight = FontWeight.Bold
                    )
                    // FlowRow lets the star icons wrap onto a new line when the name is too wide.
                    // FlowCrossAxisAlignment.Center lines up each icon vertically with the title
                    // text.
                    FlowRow(
                        modifier = Modifier
                            .fillMaxWidth(1.0f)
                            .padding(top = 5.dp),
                        crossAxisAlignment = FlowCrossAxisAlignment.Center
                    ) {
                        Text(
                            finalName.uppercase(Locale.FRENCH),
                            style = neutra.h2,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 1.2.sp
                        )
                        // When star is 0, the range 1..0 is empty and no icon is drawn.
                        for (i in 1..star) {
                            CustomIcon(
                                icon = "\uEF69",
                                size = 20,
                                modifier = Modifier.padding(bottom = 4.dp)
                            )
                        }
                    }
                }
            }
            // The actions sit below the thumbnail row inside the same card, and they get the
            // NavHostController so they can navigate away.
            ProductCallToAction(navHostController,product)
        }
    }
}

@Composable
fun MapProductSpecific(product: Product, onPressImageTitleDateTime: () -> Unit, onPressMessenger: () -> Unit) {

    val context = LocalContext.current
    // These remember calls have no keys, so their values are created only on the first
    // composition.
    val mapProperties = remember { mutableStateOf(MapProperties()) }
    val uiSettings = remember { mutableStateOf(MapUiSettings(mapToolbarEnabled = false, zoomControlsEnabled = false, zoomGesturesEnabled = true)) }
    // The camera starts at product.latLng with zoom 5, tilt 0 and bearing 0. Because the state is
    // remembered without a key, a later change of product does not move the camera. Only the
    // marker, whose MarkerState is rebuilt on each composition, follows the new location.
    val cameraPositionState = remember {
        mutableStateOf(CameraPositionState(position = CameraPosition(product.latLng,5f,0f,0f)))
    }


    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        GoogleMap(
            modifier = Modifier,
            cameraPositionState = cameraPositionState.value,
            properties = mapProperties.value,
            uiSettings = uiSettings.value,
            onMapClick = remember { { _: LatLng -> onPressMessenger() } },
            onMapLoaded = {

            }
        ) {
            // Returning true from onClick marks the tap as consumed, so the map's default marker
            // behaviour does not run after onPressImageTitleDateTime.
            Marker(
                state = MarkerState(position = product.latLng),
                onClick = {
                    onPressImageTitleDateTime()
                    true
                }
            )
        }
    }
}
