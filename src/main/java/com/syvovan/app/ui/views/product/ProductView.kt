/*
 * Builds the product detail screen in Jetpack Compose: content blocks filtered by slot, a
 * call-to-action box, and the screen that hosts a modal bottom sheet. ProductDetailView reads the
 * product and related-product LiveData from ProductViewModel and picks the selected related
 * product, or else the screen's own product. A LaunchedEffect writes that product into
 * productUsed, and everything is handed to ProductDetailContent. Sheets open through openSheet,
 * which stores the item in itemDisplaySocial and shows the sheet. openCmsContent first fills
 * customShowMoreTitle and customShowMore, so those values are set before the sheet opens.
 */
package com.syvovan.app.ui.views.product

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.syvovan.app.App
import com.syvovan.app.R
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.product.CMSContent
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.Orange
import com.syvovan.app.ui.style.RounderBottomSheet
import com.syvovan.app.ui.style.creato
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt

@Composable
fun CustomLinkedContent(
    product: Product,
    cmsContent: List<CMSContent?>?,
    slot: String,
    openSheet: (Any?) -> Unit
) {

    val composableViewModel =
        koinViewModel<ProductViewModel>()

    // When cmsContent is null nothing is emitted. Otherwise only entries whose slot contains the
    // requested slot are kept, and each kept entry becomes one CMSCustomBlock.
    cmsContent?.filter { it?.slot?.contains(slot) == true }
        ?.sortedBy {
            // sortedBy treats a null key as smaller than any value, so entries without an order
            // come first. The sort is stable, so entries with equal keys keep their list order.
            if (it?.order != null)
                it.order
            else
                null
        }
        ?.map {
            // map is used only to emit one block per entry, and the returned list is not used.
            // Missing icon, title, image URL, subtitle or text are passed as empty strings.
            CMSCustomBlock(
                it?.icon ?: "",
                it?.title ?: "",
                it?.image?.url ?: "",
                it?.subtitle ?: "",
                it?.text ?: "",
                // only contents with an expanded text can be opened
                if (!it?.expandedText.isNullOrBlank()) {
                    { openCmsContent(composableViewModel, it, openSheet) }
                } else {
                    null
                }
            )
        }
}

// Hands the content's title and expanded text to the show-more sheet, then opens the sheet on it.
private fun openCmsContent(productViewModel: ProductViewModel, content: CMSContent?, openSheet: (Any?) -> Unit) {
    // Both values are written before openSheet runs, so the sheet already has this content's title
    // and text when it appears.
    productViewModel.customShowMoreTitle.value = content?.title
    productViewModel.customShowMore.value = content?.expandedText
    openSheet(content)
}

// The product sheets read the product shown on the page from the view model.
private fun productDetailEffect(productViewModel: ProductViewModel, product: Product?) {
    // Called from a LaunchedEffect keyed on the product, so this runs again only when the chosen
    // product changes. A null product is stored as it is.
    productViewModel.productUsed.value = product
}

@Composable
fun ProductCallToAction(
    navController: NavHostController,
    product: Product,
    isEnabled: Boolean = true,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false
) {
    val composableViewModel =
        koinViewModel<ProductViewModel>()
    // A shared list of product ids, read on each composition. A product counts as subscribed when
    // its product_id is in this list.
    val registred = App.listProductPlannedRegister

    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = ColorSecondary, shape = RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        // The whole bordered column is the click target. Each click builds the handler from the
        // current product, registration list and flags, then invokes the function it returns at
        // once.
        Column(
            modifier = Modifier
                .align(
                    Alignment.Center
                )
                .padding(horizontal = 25.dp)
                .fillMaxWidth()
                .padding(
                    vertical = 15.dp,
                )
                .border(
                    BorderStroke(1.dp, ColorPrimary),
                    shape = RectangleShape,
                )
                .clickable(
                    onClick = {
                ProductCallToActionClick(
                    product,
                    composableViewModel,
                    registred,
                    isEnabled,
                    navController,
                    isSelected
                )()
            }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(vertical = 5.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The top row has three cases. A "TONIGHT" product shows a price. A planned
                // product with an offerEndDate shows a countdown to opening. Any other product
                // with an offerEndDate shows the time left. If none of these apply, the row stays
                // empty.
                if (product.salesMode == "TONIGHT") {
                    // The price is rounded with roundToInt. For example, 89.6 in EUR gives "90 €",
                    // and 89.6 in any other currency gives "£ 90 ".
                    val currency = StringBuilder(
                        if (product.currency != "EUR") {
                            "£ ${product.price.roundToInt()} "
                        } else {
                            "${product.price.roundToInt()} ${if (product.currency == "EUR") "€" else ""}"
                        }
                    )
                    Log.d("MATH", "roundtoint : ${product.price.roundToInt()}")
                    // The labels from the product win, and the translated "from" and "by room"
                    // strings are used only when they are null.
                    val pricePreLabel = product.pricePreLabel ?: translation(R.string.from)
                    val pricePostLabel =
                        product.pricePostLabel ?: translation(R.string.by_room)

                    Text(
                        "$pricePreLabel $currency $pricePostLabel",
                        color = ColorPrimary,
                        fontSize = 13.sp
                    )
                } else if(product.isPlanned && product.offerEndDate != null) {
                    val utilDateStart = product.offerEndDate
                    val utilDate: Date = Calendar.getInstance().time

                    // abs makes the gap positive whether the end date is before or after now.
                    val diff: Long =
                        abs(utilDate.time - utilDateStart.time)

                    // diff is in milliseconds and the division is on Double, so ceil rounds the
                    // result up. For example, 5,400,000 ms (90 min) gives diffMinutes 90,
                    // diffHours 2 and diffDays 1.
                    val diffDays = ceil(diff / (24.0 * 60 * 60 * 1000)).toInt()
                    val diffHours = ceil(diff / (60.0 * 60 * 1000)).toInt()
                    val diffMinutes = ceil(diff / (60.0 * 1000)).toInt()


                    CustomIcon(
                        icon = "\uEF42",
                        color = Black,
                        fontWeight = FontWeight.Bold,
                        size = 16,
                        modifier = Modifier.padding(horizontal = 7.dp)
                    )

                    Text(
                        modifier = Modifier.padding(end = 10.dp),
                        text = translation(R.string.private_sales_open_in_1) + " " + if (diffMinutes < 60) {
                            diffMinutes.toString() + translation(R.string.product_screen_minutes)
                        } else if (diffHours <= 48) {
                            diffHours.toString() + translation(R.string.product_screen_hours)
                        } else {
                            diffDays.toString() + translation(R.string.private_sales_days)
                        },
                        color = Black,
                        style = creato.body1,
                        fontSize = 12.sp,
                        letterSpacing = 0.2.sp,
                        fontWeight = FontWeight.Normal
                    )
                }else if (product.offerEndDate != null) {

                    val utilDateStart = product.offerEndDate
                    val utilDate: Date = Calendar.getInstance().time

                    val diff: Long =
                        abs(utilDate.time - utilDateStart.time)

                    // The Long division drops the remainder before ceil runs, so diffDays is the
                    // count of full days. For example, 36 hours gives 1.0 and 23 hours gives 0.0.
                    val diffDays = ceil((diff / (24 * 60 * 60 * 1000)).toDouble())
                    // One full day or more shows a day count. Less than that falls through to the
                    // hours and minutes branch.
                    if (diffDays >= 1) {
                        CustomIcon(
                            icon = "\uEF42",
                            color = ColorPrimary,
                            fontWeight = FontWeight.Bold,
                            size = 16,
                            modifier = Modifier.padding(horizontal = 8.dp)
                        )

                        Text(
                            modifier = Modifier.padding(end = 8.dp),
                            text = if (product.isPermanentCollection) {
                                // Permanent-collection products show a fixed label instead of a
                                // count.
                                translation(R.string.permanent_collection)
                            } else {
                                // One is added to the full days. For example, 36 hours gives 1
                                // full day and shows "less than 2 days".
                                translation(R.string.private_sales_less_than) + (diffDays.toInt() + 1) +
                                        translation(R.string.product_screen_days)
                            },
                            color = ColorPrimary,
                            style = creato.body1,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    } else {
                        // Under one full day, a countdown appears only for PUBLISHED products. Any
                        // other status leaves the row empty.
                        if (product.publishingStatus == "PUBLISHED") {

                            // Both values use truncating Long division. For example, 45 minutes
                            // shows "45 minutes". For 5 h 30 min, diffMinutes is 330, which is 60
                            // or more, so diffHours is shown: 5 full hours plus 1 gives 6.
                            val diffHours = diff / (60 * 60 * 1000) + 1
                            val diffMinutes = diff / (60 * 1000)

                            CustomIcon(
                                icon = "\uEF42",
                                color = Orange,
                                fontWeight = FontWeight.Bold,
                                size = 16,
                                modifier = Modifier.padding(horizontal = 8.dp)
                            )

                            Text(
                                modifier = Modifier,
                                text = translation(R.string.private_sales_less_than) + if (diffMinutes.toInt() < 60) {
                                    diffMinutes.toInt().toString() + translation(R.string.product_screen_minutes)
                                } else {
                                    diffHours.toInt().toString() + translation(R.string.product_screen_hours)
                                },
                                color = Orange,
                                style = creato.body1,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )

                        }
                    }
                }
            }

            // The bottom row shows a reserve label for a published product that is not planned. A
            // planned product gets a subscribe prompt. Every other product gets the "sales to
            // come" label.
            if (!product.isPlanned && product.publishingStatus == "PUBLISHED") {
                Row(
                    modifier = Modifier
                        .background(
                            color = ColorPrimary
                        )
                        .fillMaxWidth()
                        .padding(vertical = 15.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = translation(R.string.private_sales_reserve),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        style = creato.body1,
                        color = ColorSecondary,
                    )
                }
            } else if (product.isPlanned) {
                Row(
                    modifier = Modifier
                        .background(
                            color = ColorPrimary
                        )
                        .fillMaxWidth()
                        .padding(vertical = 15.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    registred.contains(product.product_id)
                    // The icon and text both switch on whether the product id is in the
                    // registration list, so they change together.
                    CustomIcon(
                        icon = if (registred.contains(product.product_id))
                            "\uEA5A"
                        else
                            "\uEA59",
                        color = ColorSecondary,
                        fontWeight = FontWeight.Medium,
                        size = 18,
                        modifier = Modifier
                            .padding(8.dp)
                            .wrapContentSize()
                    )
                    Text(
                        text = if(registred.contains(product.product_id))
                        {
                            translation(R.string.subscribe_product_done)
                        }else{
                            translation(R.string.subscribe_product)
                        },
                        fontSize = 13.sp,
                        color = ColorSecondary,
                        letterSpacing = .2.sp
                    )
                }
            } else {
                Row(
                    modifier = Modifier
                        .background(
                            color = ColorPrimary
                        )
                        .fillMaxWidth()
                        .padding(vertical = 15.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.private_sales_sales_to_come),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        style = creato.body1,
                        color = ColorSecondary,
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProductDetailView(
    navController: NavHostController,
    idProduct: Int,
    origin: String
) {

    /* ----- VIEW MODELS ----- */
    val composableViewModel = koinViewModel<SearchViewModel>()
    val productViewModel =
        koinViewModel<ProductViewModel>()
    val authViewModel = koinViewModel<AuthViewModel>()
    val thematicViewModel = koinViewModel<ThematicViewModel>()
    val keyboardController = LocalSoftwareKeyboardController.current

    val jsonCheck = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.check_mark))

    val coroutineScope = rememberCoroutineScope()
    val currency = authViewModel.getCurrency().orEmpty()
    // The language comes from the stored selection, falling back to the device language.
    val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)

    // liveDataResultProduct holds a LiveData itself. When its value is null nothing is observed
    // and resultProduct is null, so the screen gets no product.
    val resultProduct =
        productViewModel.liveDataResultProduct.value?.observeAsState()
    val relatedProductObs = productViewModel.liveDataRelatedProduct.value?.observeAsState()

    val responseProduct = productViewModel.dataLoaded
    val resultModelProduct = resultProduct?.value
    val relatedProducts = if (relatedProductObs != null) relatedProductObs.value else null

    // the selected related product, falling back to the product of the screen
    val resultRelatedProducts = if (relatedProducts != null) {
        // The related product whose product_id matches productRelatedSelected is picked. If there
        // is no match, or no related list, the screen's own product is used.
        relatedProducts.find { it?.product_id == productViewModel.productRelatedSelected.value?.product_id }
            ?: resultModelProduct
    } else {
        resultModelProduct
    }

    // Keyed on the chosen product, so productUsed is rewritten only when the selection or the
    // loaded product changes.
    LaunchedEffect(resultRelatedProducts) {
        productDetailEffect(productViewModel, resultRelatedProducts)
    }

    /* ----------- variables screens ----------- */
    val openDialog = remember { mutableStateOf(false) }
    val listSavedWords = remember { mutableStateOf<String?>(null) }
    val listSavedImages = remember { mutableStateOf<String?>(null) }


    val openSearchPhoto = remember { mutableStateOf(false) }
    val shouldDisplaySearchTopBar = remember { mutableStateOf(false) }
    // The search bottom bar shows when photo search is closed, or when the displayed product is
    // the screen's own product rather than a related one.
    val shouldDisplaySearchBottomBar = !openSearchPhoto.value || resultModelProduct?.product_id == resultRelatedProducts?.product_id
    val productRelatedSelectedCodeId = productViewModel.productRelatedSelectedCodeId

    /* ---------- state scaffold Bottom Sheet modal ---------- */
    val coroutineScopeBottomSheet = rememberCoroutineScope()
    val itemDisplaySocial = remember { mutableStateOf<Any?>(null) }
    // The sheet starts hidden. With skipHalfExpanded, show() goes straight to fully expanded.
    // confirmValueChange accepts every state change.
    val bottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )
    // Hides the keyboard, then animates the sheet closed on the sheet's coroutine scope. Used both
    // as the sheet's close action and on back.
    val socialItemClick: () -> Unit = {
        keyboardController?.hide()
        coroutineScopeBottomSheet.launch { bottomSheetState.hide() }
    }

    val openSheet: (Any?) -> Unit = { item ->
        itemDisplaySocial.value = item
        coroutineScopeBottomSheet.launch { bottomSheetState.show() }
    }

    /* GESTION CLIC BACK BUTTON AND KEYBOARD */
    LaunchedEffect(bottomSheetState.currentValue) {
        // Clearing the item once the sheet is fully hidden lets the sheet content reset, and the
        // next openSheet call supplies the new item.
        if (bottomSheetState.currentValue == ModalBottomSheetValue.Hidden) {
            itemDisplaySocial.value = null
        }
    }

    // The key is a constant, so the effect starts once. On leaving composition it asks the sheet
    // to hide.
    DisposableEffect("closingSheet") {
        onDispose {
            coroutineScopeBottomSheet.launch { bottomSheetState.hide() }
        }
    }

    // Enabled only while the sheet is visible, so back closes the sheet first and otherwise is
    // left to the default handling.
    BackHandler(bottomSheetState.isVisible) {
        socialItemClick()
    }

    // Sheet gestures are turned off, so the sheet closes only through socialItemClick, the back
    // press or code that hides the state.
    ModalBottomSheetLayout(
        sheetContent = {
            ProductDetailSheet(
                itemDisplaySocial = itemDisplaySocial,
                navController = navController,
                bottomSheetState = bottomSheetState,
                screenAction =  socialItemClick
            )
        },
        sheetState = bottomSheetState,
        sheetGesturesEnabled = false,
        sheetShape = RounderBottomSheet
    ) {
        // The body gets the loaded product, the chosen related product, the screen state holders
        // and openSheet, so content blocks inside can open the sheet.
        ProductDetailContent(
            resultModelProduct,
            idProduct,
            currency,
            language,
            productViewModel,
            shouldDisplaySearchBottomBar,
            responseProduct,
            relatedProductObs,
            navController,
            coroutineScope,
            origin,
            productRelatedSelectedCodeId,
            openSearchPhoto,
            shouldDisplaySearchTopBar,
            openDialog,
            listSavedWords,
            listSavedImages,
            thematicViewModel,
            composableViewModel,
            resultRelatedProducts,
            openSheet
        )
    }

}
