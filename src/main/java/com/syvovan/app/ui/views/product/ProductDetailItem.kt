/*
 * Renders one lazy-list item of the product page: a skeleton image while data is not loaded or the
 * product is null, then a column holding an optional transport-type selector and one of three
 * offer blocks. The loading state, the selector flags and the chosen related-product code live in
 * MutableState objects owned by the caller; this composable reads them and writes only
 * productRelatedSelectedCodeId. The offer block is picked from product's planned status and end
 * date, then from product2's publishing status. Its buttons call back into the view model, the
 * sheet opener, the cleanup callback or navigation.
 */
package com.syvovan.app.ui.views.product

import android.os.Build
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil3.ImageLoader
import coil3.compose.rememberAsyncImagePainter
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import coil3.request.ImageRequest
import coil3.size.Size
import com.syvovan.app.App
import com.syvovan.app.R
import com.syvovan.app.TransportationType
import com.syvovan.app.TransportationTypeValueFromCodeId
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.style.White
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.ProductViewModel
import java.util.Calendar

@Composable
fun LazyItemScope.ProductDetailItem(
    dataLoaded: MutableState<Boolean>,
    product : Product?,
    relatedProducts : State<List<Product?>?>?,
    product2 : Product?,
    initDataSelecteur : MutableState<Boolean>,
    hideSelecteur : MutableState<Boolean>,
    viewModel: ProductViewModel,
    productRelatedSelectedCodeId : MutableState<Int?>,
    checkedState : Boolean,
    openSheet: (Any?) -> Unit,
    cleanDisponibilities: () -> Unit,
    navController: NavHostController
) {

    val d = dataLoaded

    // Both children share this Box: the skeleton column, at zIndex 100, sits over the content
    // column, which is held to 100 dp while dataLoaded is false.
    Box(Modifier) {
        Log.d("VC" ,"data loaded ${d.value} / $product")
        if(d.value == false || product == null) {
            // Skeleton placeholder while the product is loading
            Column(
                modifier = Modifier
                    .height(300.dp)
                    .background(White)
                    .fillParentMaxWidth()
                    .zIndex(100F)
            ) {
                // Registers one animated-image decoder, chosen by API level, which this loader
                // uses when decoding the skeleton drawable.
                val imageLoader = ImageLoader.Builder(LocalContext.current)
                    .components {
                        // Decoder depends on the API level
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // From Android Q the animated image decoder is used; older versions decode the
                            // skeleton with GifDecoder.
                            add(AnimatedImageDecoder.Factory())
                        } else {
                            add(GifDecoder.Factory())
                        }
                    }.build()

                // Size.ORIGINAL asks Coil for the drawable at its own dimensions instead of
                // scaling it to the layout bounds.
                val mainRequest = ImageRequest.Builder(LocalContext.current)
                    .data(R.drawable.skeleton_partial)
                    .size(Size.ORIGINAL)
                    .build()
                Image(
                    painter = rememberAsyncImagePainter(mainRequest, imageLoader),
                    contentDescription = "",
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(horizontal = 25.dp)
                        .zIndex(101F),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit


                )
            }
        }
        Column(
            modifier = if(d.value == false) Modifier.height(100.dp) else  Modifier ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            Log.d("VC" ,"Column data loaded ${d.value}")
            // This test is the exact inverse of the skeleton's test, so the content and the
            // skeleton never draw together.
            if (d.value == true && product != null) {

                    // The type selector is shown only once the related products are loaded
                    if (product!!.relatedProducts != null && product!!.relatedProducts!!.isNotEmpty() && product!!.type != "PCK" && initDataSelecteur.value == true && hideSelecteur.value == false && product!!.subtype != "TO") {
                        // Beyond the loaded flags, the selector also needs a non-empty related
                        // list, a type other than PCK, a subtype other than TO, initDataSelecteur
                        // true and hideSelecteur false. It still stays hidden until the
                        // relatedProducts state holds a non-null list.
                        val p = relatedProducts?.value
                        if (p != null) {
                          val category = product.optionRelatedProductTitle
                          // Duplicate category codes are dropped before both arguments are built,
                          // and a null label becomes an empty string. OPTIONAL_FLIGHT is
                          // preselected when the view model has no selection.
                          TypeSelecter(
                                tans = TransportationTypeFromCodeId(category.distinct().toList()),
                                labellist = category.distinct().map { TransportationTypeValueFromCodeId(it).orEmpty() },
                                selectedTranType = viewModel.selectedTransportation.value ?: TransportationType.OPTIONAL_FLIGHT,
                                onSelect = {
                                    productRelatedSelectedCodeId.value = it.codeId
                                })
                        }

                    }

                    // Nothing below renders when product2 is null. The planned countdown reads
                    // product, while the published and sale-over branches read product2.
                    product2?.let {
                            Log.d("PRODUCT USED", it.product_id.toString())

                            if (product!!.isPlanned && product!!.offerEndDate != null) {
                                // Milliseconds from now until the offer end. The Math.abs calls
                                // below keep the counts positive even once the end has passed.
                                var remainingAmount = product!!.offerEndDate!!.time - Calendar.getInstance().time.time

                                val listProductPlannedRegister = App.listProductPlannedRegister

                                // The division is done on Double values and ceil rounds the
                                // result up. For example, 90,061,000 ms
                                // gives 2 days, 26 hours and 1502 minutes.
                                var days2 : Double = Math.ceil(Math.abs(remainingAmount) / (24.0 * (60 * (60 * 1000))))
                                var hours2 : Double = Math.ceil(Math.abs(remainingAmount) / (60.0 * (60 * 1000)))
                                var minutes : Double = Math.ceil(Math.abs(remainingAmount) / (60.0 * 1000))



                                var soon = translation(R.string.soon)
                                var soonDate = "${translation(R.string.private_sales_open_in_1)}".let {
                                    // The unit follows the time left: minutes under 60 minutes,
                                    // hours up to 48 hours, days beyond. For example, 1502 minutes
                                    // is shown as 26 hours.
                                    if(minutes.toInt() < 60) {
                                        "$it ${minutes.toInt()}${translation(R.string.product_screen_minutes)}"
                                    } else {
                                        // Boundary example: 172,800,001 ms ceils to 49 hours and 3
                                        // days, so it is shown as 3 days, while exactly
                                        // 172,800,000 ms stays at 48 hours.
                                        if(hours2.toInt() <= 48) {
                                            "$it ${hours2.toInt()}${translation(R.string.product_screen_hours)}"
                                        } else {
                                            "$it ${days2.toInt()}${translation(R.string.product_screen_days)}"
                                        }
                                    }

                                }
                                var soonText = translation(R.string.soon_text)
                                // The button label depends on whether this product_id is already
                                // held in the shared App.listProductPlannedRegister.
                                var soonButton = if(listProductPlannedRegister.contains(product!!.product_id)) {
                                    translation(R.string.subscribe_product_done)
                                } else {
                                    translation(R.string.search_empty_create_alert_button_label)
                                }

                                // The button subscribes to the sale opening, passing empty strings
                                // when source or language is null.
                                NoDiscountBlock(
                                    title = soon,
                                    text1 = soonDate,
                                    text2 = soonText,
                                    buttonText = soonButton,
                                    buttonClick = {
                                        viewModel.subscribeOpeningSale(product!!.product_id, product!!.source ?: "", product!!.language ?: "")
                                    }
                                )

                            } else if (it.publishingStatus == "PUBLISHED") {

                                // checkedState picks which availabilities are read and is also
                                // passed on as isOriginal. No block is drawn when the list is null
                                // or empty.
                                var customDisponistility = it.getCustomDisponibilities(checkedState)

                                if (customDisponistility != null && customDisponistility.isNotEmpty()) {
                                    DiscountBlock(
                                        product = it,
                                        isOriginal = checkedState,
                                        questionMark = remember(openSheet) {
                                            // Action 1 builds a handler that opens the ask sheet.
                                            // Because remember is keyed on openSheet, the same
                                            // handler is kept across recompositions until
                                            // openSheet changes.
                                            ProductSheetActions(
                                                openSheet = openSheet,
                                                action = 1
                                            )
                                        }
                                    )
                                }
                            } else {
                                // Reached when product is not planned with an end date and
                                // product2 is not PUBLISHED. The button clears availabilities
                                // before navigating to the explore route.
                                NoDiscountBlock(
                                    title = translation(R.string.sale_over),
                                    text1 = null,
                                    text2 = translation(R.string.sale_over_text),
                                    buttonText = translation(R.string.view_all),
                                    buttonClick = {
                                        cleanDisponibilities()
                                        navController.navigate("explore")
                                    }
                                )
                            }

                }
            }
        }
    }
}
