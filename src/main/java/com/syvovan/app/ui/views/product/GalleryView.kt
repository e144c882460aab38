/*
 * Shows three full-screen product image screens on a ColorPrimary background, each with a back
 * button overlaid at the top start. GalleryView loads a product's LiveData by numeric id and shows
 * ProductImageGallery. Tapping an image there optionally logs an analytics event, runs click
 * tracking, and navigates to the zoomgallery route with the tapped URL and the product id.
 * ZoomInGalleryView is the screen for that route: it loads the same LiveData, pages horizontally
 * through the gallery URLs, shows a position counter and opens on the tapped image. ZoomInImage
 * shows one given URL with no paging or product lookup.
 */
package com.syvovan.app.ui.views.product

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.syvovan.app.App
import com.syvovan.app.ui.composable.BackButton
import com.syvovan.app.ui.composable.ProductImageGallery
import com.syvovan.app.ui.composable.ZoomableImage
import com.syvovan.app.ui.style.GrayGallery
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.creato
import com.syvovan.app.utils.LocaleHelper
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.viewmodels.ProductViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun GalleryView(
    navController: NavHostController,
    productId: String
) {
    val productViewModel: ProductViewModel = koinViewModel()
    val coroutineScope = rememberCoroutineScope()
    val userLocation: String? = remember { null }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ColorPrimary), contentAlignment = Alignment.TopStart
    ) {

        // zIndex(2f) draws the button above the gallery composed after it in the Box, which would
        // otherwise cover it, and the top padding keeps it below the status bar.
        BackButton(
            navController,
            modifier = Modifier
                .padding(top = App.statusBarHeight.value.dp)
                .zIndex(2f)
                .align(Alignment.TopStart)
        )

        // Keyed on the view model, so the repository lookup and the LiveData it returns are kept
        // across recompositions and redone only for a new view model; productId must parse as an
        // Int or toInt throws NumberFormatException.
        val liveProduct = remember(productViewModel) {
            productViewModel.productRepository.getLocalLiveProductsById(productId.toInt())
        }

        // The callback receives the tapped URL; the analytics event is logged only when the stored
        // "tracking" boolean is true, while the click tracking below runs either way.
        ProductImageGallery(liveProduct) { url, product ->
            if (PrefsUtils.readBoolean("tracking")) {
                mFirebaseAnalytics.logEvent(
                    "galeryPhoto",
                    null
                )

            }
            // Tracking is launched in the composable's coroutine scope, so it does not delay the
            // navigation that follows.
            coroutineScope.launch {
                LocaleHelper.trackingImageClick(
                    model = productViewModel
                )
            }
            // Uri.encode escapes characters such as & and ? in the image URL so they cannot split
            // the route's query string into extra arguments.
            navController.navigate("zoomgallery?imageUrl=${Uri.encode(url)}&productId=$productId")
        }

    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ZoomInGalleryView(
    navController: NavHostController,
    imageUrl: String,
    productId: String,
) {
    val productViewModel: ProductViewModel = koinViewModel()
    // This is the same keyed lookup as in GalleryView, so productId must be numeric here as well.
    val liveProduct = remember(productViewModel) {
        productViewModel.productRepository.getLocalLiveProductsById(productId.toInt())
    }
    val pageNumber = remember { mutableStateOf(0) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ColorPrimary), contentAlignment = Alignment.TopStart
    ) {

        BackButton(
            navController, modifier = Modifier
                .padding(top = App.statusBarHeight.value.dp)
                .zIndex(2f)
                .align(Alignment.TopStart)
        )
        // Until the LiveData emits a non-null product, only the back button is shown.
        val product by liveProduct.observeAsState()
        // The constant key makes the tracking effect run once, when the product first appears, not
        // on later recompositions.
        product?.let { productValue ->
            LaunchedEffect("clickImage") {
                LocaleHelper.trackingImageClick(
                    idProduct = productValue.product_id.toString(),
                    nameProduct = productValue.name,
                    model = productViewModel
                )
            }
            // A null gallery becomes an empty list, which gives a pager with zero pages.
            val gallery = productValue.galleryWithCorrectUrl.orEmpty()
            val pagerState = rememberPagerState()
            // indexOf gives -1 when imageUrl is not in the gallery, which falls back to the first page.
            val pageSelected = gallery.indexOf(imageUrl).coerceAtLeast(0)
            val imagesSize = gallery.size
            // Gallery entries may be null; a null entry leaves its page empty, but it still counts
            // in imagesSize.
            HorizontalPager(
                count = imagesSize,
                modifier = Modifier.fillMaxSize(),
                state = pagerState
            ) { page ->
                gallery[page]?.let { imageUrl ->
                    pageNumber.value = page


                    ZoomableImage(
                        imageUrl = imageUrl,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxSize(),
                        isZoomable = false,
                        modifierImage = Modifier
                            .fillMaxWidth(1f)
                            .align(Alignment.Center)
                            .aspectRatio(1f),
                    )
                }

            }
            LaunchedEffect(pagerState.currentPage) { }
            // The counter is one-based: on the third of five images it reads 3/5.
            Text(
                "${pagerState.currentPage + 1}/${imagesSize}",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 25.dp, bottom = 25.dp),
                style = creato.body1,
                fontSize = 14.sp,
                color = GrayGallery
            )
            // The scroll waits until the pager reports pages, and its constant key makes it run
            // only once, so the tapped image is shown first and later swipes are not reset. For
            // example, tapping the gallery's second URL gives pageSelected 1.
            if (pagerState.pageCount > 0) {
                LaunchedEffect("zoomgallery") {
                    pagerState.scrollToPage(page = pageSelected)
                }
            }
        }
    }
}

@Composable
fun ZoomInImage(
    navController: NavHostController,
    imageUrl: String,
) {
    // The layout matches a gallery page, with a back button and a centred image, but for a single
    // URL.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ColorPrimary), contentAlignment = Alignment.TopStart
    ) {

        BackButton(
            navController, modifier = Modifier
                .padding(top = App.statusBarHeight.value.dp)
                .zIndex(2f)
                .align(Alignment.TopStart)
        )
        // modifierImage makes the image a square as wide as the screen, centred in the full-size
        // box.
        ZoomableImage(
            imageUrl = imageUrl,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(),
            isZoomable = false,
            modifierImage = Modifier
                .fillMaxWidth(1f)
                .align(Alignment.Center)
                .aspectRatio(1f),
        )
    }
}
