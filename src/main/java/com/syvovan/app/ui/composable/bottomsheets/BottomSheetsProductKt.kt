/*
 * Composable bottom-sheet bodies for a product screen, each drawing a close control and a body.
 * The sheets that take a ProductViewModel get it from Koin unless the caller passes one, and read
 * their content from it: the selected room, the used service, the product, the experience, or the
 * custom show-more title and text. None of them sets that state, so the caller must fill the
 * matching view-model value before opening a sheet, or its body comes out empty. Closing is
 * reported only through onClose, which leaves dismissing the sheet to the caller. Most sheets cap
 * their height at 96 percent of the space offered; the two that read no state wrap their content
 * instead.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.text.HtmlCompat

import coil3.compose.AsyncImage

import com.syvovan.app.R
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.HeadCloseTitle
import com.syvovan.app.ui.composable.SmallTextHtmlComposable
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.GraySemiExtraLight
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.views.product.HotelServicesBlock
import com.syvovan.app.ui.views.product.whatWeLoveBlock
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.ProductViewModel

import org.koin.compose.viewmodel.koinViewModel

import java.util.Locale

/**
 * Shows the room held in roomSelected: picture, title, subtitle and HTML description, with a round
 * close button layered over the top-left corner of the scrolling content. The button always calls
 * onClose with false, so a caller gets no other Boolean from this sheet.
 */
@Composable
fun BottomSheetRoomsDetails(
    onClose: (Boolean) -> Unit,
    productViewModel: ProductViewModel = koinViewModel()
) {
    val product = productViewModel.productUsed.value
    // When roomSelected holds null, the image and all three texts are skipped, and only the close
    // button is drawn.
    val room = productViewModel.roomSelected.value
    Column(
        modifier = Modifier.fillMaxHeight(0.96f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this Box all the height the outer Column has left under its 96 percent
        // cap, so the scrolling Column inside has a bounded area to scroll in.
        Box(modifier = Modifier
            .weight(1f)
            .fillMaxHeight(1f), contentAlignment = Alignment.TopStart) {
            // Box children are drawn in order, so without zIndex(1f) the scrolling Column declared
            // after this one, with the room image at its top, would paint over the close button.
            Box(modifier = Modifier
                .padding(horizontal = 28.dp)
                .padding(bottom = 28.dp)
                .align(Alignment.TopStart)
                .zIndex(1f), contentAlignment = Alignment.TopStart) {
                // The clickable comes after padding(8.dp) and background, so only the inner circle
                // reacts to taps; the outer 8 dp ring stays outside the hit area.
                Box(modifier = Modifier
                    .padding(8.dp)
                    .background(shape = CircleShape, color = ColorSecondary)
                    .composed { clickable { onClose(false) } }
                    .align(Alignment.CenterStart), contentAlignment = Alignment.Center) {
                    CustomIcon(
                        icon = "\uea18",
                        size = 24,
                        modifier = Modifier
                            .padding(8.dp)
                            .wrapContentSize()
                            .align(Alignment.Center)
                    )
                }
            }
            // Image, title, subtitle and description scroll together as one column beneath the
            // fixed close button.
            Column(modifier = Modifier
                .align(Alignment.TopCenter)
                .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                Box(modifier = Modifier
                    .fillMaxWidth(1f)
                    .wrapContentHeight(), contentAlignment = Alignment.TopStart) {
                    room?.let {
                        // ContentScale.Crop fills the full width at a fixed height of 240 dp and
                        // cuts off whatever part of the picture does not match that ratio.
                        AsyncImage(model = it.picture, modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(240.dp)
                            .align(Alignment.TopCenter), contentScale = ContentScale.Crop,contentDescription="")
                    }
                }
                room?.let {
                    Text(
                        text = it.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 23.dp)
                            .padding(horizontal = 25.dp),
                        fontSize = 16.sp,
                        style = creato.body1,
                        letterSpacing = 1.5.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // A null subtitle becomes an empty string, so this Text still keeps its 10 dp
                    // bottom padding above the description.
                    Text(
                        text = it.subtitle ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 10.dp)
                            .padding(horizontal = 25.dp),
                        fontSize = 14.sp,
                        style = creato.body1,
                        letterSpacing = 1.5.sp,
                        fontWeight = FontWeight.Light
                    )
                    // The description is HTML. HtmlCompat parses it in compact mode, and
                    // toString() keeps only the plain characters, so links, bold and other spans
                    // are dropped rather than styled.
                    Text(
                        text = HtmlCompat.fromHtml(it.description, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .padding(horizontal = 25.dp),
                        style = creato.body1.copy(lineHeight = 23.sp),
                    )
                }
            }
        }
    }
}


/**
 * Lists the used service entries for the current product under the product's servicesTitle, or
 * under the translated hotel-services string when that is null. Either title is upper-cased with
 * the device's default locale.
 */
@Composable
fun BottomSheetHotelService(
    onClose: () -> Unit,
    productViewModel: ProductViewModel = koinViewModel()
) {
    val product = productViewModel.productUsed.value
    val service = productViewModel.serviceUsed.value
    Column(
        modifier = Modifier
            .padding(top = 32.dp)
            .fillMaxHeight(0.96f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier
            .padding(horizontal = 28.dp)
            .padding(bottom = 28.dp), contentAlignment = Alignment.TopStart) {
            HeadCloseTitle(
                (product?.servicesTitle
                    ?: translation(R.string.product_screen_hotel_services)).uppercase(Locale.getDefault()),
                FontFamily(Font(R.font.commuters_sans_light)),
            ) { onClose() }
        }
        // The list holds at most one item, added only when a product is present. A null service
        // still adds that item, but the item renders nothing.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            if (product != null) {
                item {
                    service?.let {
                        // The block's own title is turned off, because the header above already
                        // shows a title.
                        HotelServicesBlock(
                            product = product,
                            list = it,
                            showTitle = false
                        )
                    }
                }
            }
        }
    }
}

/**
 * Price-details sheet that shows two whatWeLoveBlock entries for the current product, passed index
 * 1 and then index 2. With no product the list stays empty, and only the header with its
 * translated title is drawn.
 */
@Composable
fun BottomSheetAddedValue(
    onClose: () -> Unit,
    productViewModel: ProductViewModel = koinViewModel()
) {
    val product = productViewModel.productUsed.value
    Column(
        modifier = Modifier
            .padding(top = 32.dp)
            .fillMaxHeight(0.96f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier
            .padding(horizontal = 28.dp)
            .padding(bottom = 28.dp), contentAlignment = Alignment.TopStart) {
            HeadCloseTitle(
                translation(R.string.product_screen_price_details_title),
                FontFamily(Font(R.font.commuters_sans_light)),
            ) { onClose() }
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            if (product != null) {
                item {
                    whatWeLoveBlock(product = product, index = 1)
                }
                item {
                    whatWeLoveBlock(product = product, index = 2)
                }
            }
        }
    }
}

/**
 * Sheet with an empty header title, so only the close control shows, followed by two fixed items
 * whose content is bottomSheetsProductLambda1 and then bottomSheetsProductLambda2. It reads no
 * view-model state, and it wraps its height instead of taking the 96 percent cap.
 */
@Composable
fun BottomSheetAddedValueElite(
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(top = 32.dp).wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.padding(horizontal = 28.dp).wrapContentHeight(), contentAlignment = Alignment.TopStart) {
            HeadCloseTitle(
                "",
                FontFamily(Font(R.font.commuters_sans_light)),
            ) { onClose() }
        }
        LazyColumn(modifier = Modifier.wrapContentHeight()
            .padding(horizontal = 31.dp)
            .padding(bottom = 25.dp),horizontalAlignment = Alignment.CenterHorizontally ) {
            item(content = bottomSheetsProductLambda1)
            item(content = bottomSheetsProductLambda2)
        }

    }
}

/**
 * Same layout as BottomSheetAddedValueElite, but with a single item, bottomSheetsLambda4Item. The
 * header gets an extra 28 dp gap below it, and the item is not centred horizontally.
 */
@Composable
fun BottomSheetAskDiscount(
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(top = 32.dp).wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.padding(horizontal = 28.dp).padding(bottom = 28.dp).wrapContentHeight(), contentAlignment = Alignment.TopStart) {
            HeadCloseTitle(
                "",
                FontFamily(Font(R.font.commuters_sans_light)),
            ) { onClose() }
        }
        LazyColumn(modifier = Modifier.wrapContentHeight()
            .padding(horizontal = 31.dp)
            .padding(bottom = 25.dp) ) {
            item(content = bottomSheetsLambda4Item)
        }
    }
}


/**
 * Shows the experience held in experienceUsed: its HTML body through SmallTextHtmlComposable, then
 * the author line in a light gray if one is set. When experienceUsed is null, the scroll area
 * under the translated header stays empty.
 */
@Composable
fun BottomSheetExperience(
    onClose: () -> Unit,
    productViewModel: ProductViewModel = koinViewModel()

) {
    val experience = productViewModel.experienceUsed.value
    Column(
        modifier = Modifier
            .padding(top = 32.dp)
            .fillMaxHeight(0.96f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier
            .padding(horizontal = 28.dp)
            .padding(bottom = 28.dp), contentAlignment = Alignment.TopStart) {
            HeadCloseTitle(
                translation(R.string.product_screen_experience),
                FontFamily(Font(R.font.commuters_sans_light)),
            ) { onClose() }
        }
        // verticalScroll lets long text scroll inside the space that fillMaxSize takes below the
        // header.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            experience?.let { experience ->

                SmallTextHtmlComposable(
                    experience.body ?: "",
                    modifier = Modifier.padding(horizontal = 25.dp)
                )
                // The author Text has no horizontal padding, unlike the body's 25 dp, so it lines
                // up with the Column's start edge rather than with the body text.
                experience.author?.let {
                Text(

                    modifier = Modifier.padding(top = 15.dp),
                    text = it,
                    lineHeight = 24.sp,
                    color = GraySemiExtraLight,
                    style = creato.body1.copy(fontSize = 16.sp),
                )
            }
            }


        }
    }
}

/**
 * General show-more sheet whose title and HTML text both come from the view model. A null value
 * for either becomes an empty string, so the caller sets customShowMoreTitle and customShowMore
 * before opening this sheet.
 */
@Composable
fun BottomSheetCustomShowMore(
    onClose: () -> Unit,
    productViewModel: ProductViewModel = koinViewModel()
) {
    val bottomSheetCustomText = productViewModel.customShowMore.value
    val bottomSheetCustomTitle = productViewModel.customShowMoreTitle.value
    Column(
        modifier = Modifier
            .padding(top = 32.dp)
            .fillMaxHeight(0.96f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier
            .padding(horizontal = 28.dp)
            .padding(bottom = 28.dp), contentAlignment = Alignment.TopStart) {
            HeadCloseTitle(
                bottomSheetCustomTitle ?: "",
                FontFamily(Font(R.font.commuters_sans_light)),
            ) { onClose() }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SmallTextHtmlComposable(
                bottomSheetCustomText ?: "",
                modifier = Modifier.padding(horizontal = 25.dp)
            )
        }
    }
}
