/*
 * Composes a product's detail page and keeps the view model's product in step with the page's id,
 * currency and language. A product that matches is published and tracked, one that doesn't is
 * cleared, and when loading ends with no product a remote lookup starts. Effects keyed on the
 * product then hide, reset or switch the related-products selector back to the base product. A
 * gradient and the back, favorite and share buttons float over the scrolling body, with a call to
 * action under it.
 */
package com.syvovan.app.ui.views.product

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import com.syvovan.app.App
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.BackButton
import com.syvovan.app.ui.composable.ButtonShare
import com.syvovan.app.ui.composable.FavoriteButton
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * The MutableState parameters belong to the caller and are written here, mostly from effects, so
 * the selector flags change after composition and not during it.
 */
@Composable
fun ProductDetailContent(
    value: Product?,
    productId: Int,
    currency: String,
    language: String,
    productViewModel: ProductViewModel,
    isOriginal: Boolean,
    dataLoaded: MutableState<Boolean>,
    liveDataRelatedProduct: State<List<Product?>?>?,
    navController: NavHostController,
    coroutineScope: CoroutineScope,
    source: String,
    productRelatedSelectedCodeId: MutableState<Int?>,
    changeBaseOne: MutableState<Boolean>,
    initDataSelecteur: MutableState<Boolean>,
    hideSelecteur: MutableState<Boolean>,
    transporationType: MutableState<String?>,
    transporationTypeFullText: MutableState<String?>,
    thematicViewModel: ThematicViewModel,
    searchViewModel: SearchViewModel,
    productUsed: Product?,
    openSheet: (Any?) -> Unit
) {
        // Clearing the live product on leaving means the next product page starts with no product
        // until its own is loaded.
        val onBack = fun() {
            productViewModel.liveDataResultProduct.value = null
        }
        // System back clears the product before popping, just as the on-screen back button does
        // through its click.
        BackHandler {
            onBack()
            navController.popBackStack()
        }
        val resultProduct = value
        // A page that back has popped is still drawn while it leaves; it fetches nothing then.
        val lifecycleOwner = LocalLifecycleOwner.current
        Log.d("PRODUCTPAGE", "on arrive ici $resultProduct")
        if (resultProduct != null) {
            Log.d("PRODUCTPAGE", "product id:${resultProduct.product_id}")
            Log.d("PRODUCTPAGE", "product id: $productId")
            // All three must match: a product with the same id but another currency or language
            // counts as stale and is cleared in the else branch.
            if (resultProduct.product_id == productId && resultProduct.currency == currency && resultProduct.language == language) {
                // the product's map shows the product of this page
                productViewModel._ResultProduct.value = resultProduct
                // The constant key tracks the view once while this branch stays composed, not on
                // every recomposition.
                LaunchedEffect("trackingViewedProduct") {
                    ProductDetailViewTracker(
                        value = resultProduct,
                        coroutineScope = coroutineScope,
                        productViewModel = productViewModel
                    ).track()
                }
            } else {
                Log.d(
                    "PRODUCTPAGE",
                    "we clean value : ${resultProduct.currency} & ${resultProduct.language}"
                )
                // Both the live data and the published value are cleared, so nothing is shown
                // instead of the wrong product until a fresh one arrives.
                productViewModel.liveDataResultProduct.value = null
                productViewModel._ResultProduct.value = null
            }
            // Related products are fetched only when the product has no custom disponibilities of
            // its own.
            if (resultProduct.getCustomDisponibilities(isOriginal) == null) {
                // Keyed on Unit, the fetch runs once each time this branch enters composition; a
                // different product reaching it while it stays composed does not fetch again.
                LaunchedEffect(Unit) {
                    productViewModel.getProductRelatedProduct(resultProduct, false)
                }
            }
        } else if (dataLoaded.value && resultProduct == null && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Loading has finished with no product, so the details are looked up by id and source,
            // once, under a constant key.
            Log.e("PRODUCT VIEW", "dataLoaded.value ${dataLoaded.value}")
            val entry = productId
            val productSource = source
            LaunchedEffect("initialise products") {
                ProductDetailSourceLookup(null, productSource, productViewModel, entry).lookupRemoteDetails()
            }
        }
        // Holds the action that switches the selection back to the base product
        val entry_change_base = remember(resultProduct) {
            // The action is kept in state so the effects below can call it, and it is rebuilt
            // whenever the product changes.
            mutableStateOf({
                productRelatedSelectedCodeId.value = null
                changeBaseOne.value = true
                initDataSelecteur.value = false
            })
        }
        val useThirdImage = value
        val resultRelatedProductsValue = liveDataRelatedProduct?.value
        // The selector logic runs only if the product lists related products and at least one
        // loaded related product has custom disponibilities; three related entries where only the
        // second has them still pass.
        if (!resultProduct?.relatedProducts.isNullOrEmpty() && resultRelatedProductsValue != null && resultRelatedProductsValue.isNotEmpty() &&
            resultRelatedProductsValue.any { product -> product?.getCustomDisponibilities(false) != null }
        ) {
            val sending = liveDataRelatedProduct
            // Each new product starts with the selector hidden and not initialised; the effects
            // below may show it again.
            LaunchedEffect(resultProduct) {
                initDataSelecteur.value = false
                hideSelecteur.value = true
            }
            // A product of type PCK never offers its own disponibilities here, so it always takes
            // the base-product branch below.
            val listCustomDisponibilities =
                if (resultProduct?.type != "PCK") resultProduct?.getCustomDisponibilities(true) else null
            if (listCustomDisponibilities != null && listCustomDisponibilities.isNotEmpty()) {
                var updateResponseCode = false
                val sending_value = sending?.value
                if (sending_value != null) {
                    updateResponseCode = sending_value.any {
                        it?.getCustomDisponibilities(true)?.isNotEmpty() == true
                    }
                    LaunchedEffect(useThirdImage) {
                        // The first related product with non-empty custom disponibilities sets the
                        // transportation type; with none, the selector stays hidden and the type
                        // becomes null.
                        val selected = sending_value.firstOrNull {
                            it?.getCustomDisponibilities(true)?.isNotEmpty() == true
                        }
                        updateResponseCode = selected != null
                        hideSelecteur.value = selected == null
                        transporationType.value = selected?.type
                    }
                    // The choice between these two effects is made during composition: when a
                    // related product has its own disponibilities, the selection switches back to
                    // the base product, and otherwise only the selector's init flag is reset.
                    if (updateResponseCode) {
                        LaunchedEffect(useThirdImage) {
                            entry_change_base.value()
                        }
                    } else {
                        LaunchedEffect(useThirdImage) {
                            initDataSelecteur.value = false
                        }
                    }
                }
            } else {
                Log.d("PP", "we want product related to be the base one ")
                // The product has no custom disponibilities of its own, so the base product is
                // selected and the selector hidden.
                LaunchedEffect(resultProduct) {
                    changeBaseOne.value = true
                    hideSelecteur.value = true
                    entry_change_base.value()
                }
            }
        } else {
            // Keyed on the product type, so the reset runs again only when the type changes, not
            // for every new product.
            LaunchedEffect(resultProduct?.type) {
                ProductDetailAlertSync(initDataSelecteur, hideSelecteur).resetSelector()
            }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            // A 72 dp gradient from 44% black to transparent, raised by zIndex above the list and
            // behind the top buttons.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp)
                    .zIndex(1f)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Black.copy(alpha = 0.44f),
                                Color.Black.copy(alpha = 0f)
                            )
                        )
                    )
            ) {}
            // Padded below the status bar; its click also clears the live product through onBack.
            BackButton(
                navController,
                Modifier
                    .zIndex(1f)
                    .align(Alignment.TopStart)
                    .padding(
                        start = 10.dp,
                        top = App.statusBarHeight.value.dp
                    ),
                onClick = { onBack() }
            )
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .zIndex(1f)
                    .padding(
                        top = (App.statusBarHeight.value + 16).dp,
                        end = 38.dp
                    )
            ) {
                // Favorite and share both need a product, so neither appears while it loads.
                if (resultProduct != null) {
                    FavoriteButton(resultProduct, true)
                }
                // The path is chosen in this order: TONIGHT sales mode gives t/, else type PCK
                // gives pp/, else p/, followed by this page's productId. With language fr, a PCK
                // product of id 42 gets the French site followed by pp/42, and a TONIGHT package
                // still gets t/.
                if (resultProduct != null) {
                    // The share link's site depends on the language selected in the app
                    val shareUrl = (if (PrefsUtils.readString(
                            "Locale.Helper.Selected.Language",
                            Locale.getDefault().language
                        ) == "fr"
                    ) "https://fr.travel-deals.example/" else "https://uk.travel-deals.example/") +
                        (if (resultProduct.salesMode == "TONIGHT") "t/"
                        else if (resultProduct.type == "PCK") "pp/" else "p/") + productId
                    ButtonShare(Modifier.padding(start = 38.dp), shareUrl)
                }
            }
            Column(modifier = Modifier.fillMaxSize()) {
                // Weight 1 gives the list all the height left over once the call to action below
                // has been measured.
                LazyColumn(
                    modifier = Modifier.weight(1f).padding(bottom = 10.dp),
                    state = rememberLazyListState()
                ) {
                    // ProductDetailLazyColumn returns a builder, which is called here on the
                    // list's own scope.
                    ProductDetailLazyColumn(value, dataLoaded, navController, productId, thematicViewModel, searchViewModel,
                        liveDataRelatedProduct, productUsed, initDataSelecteur, hideSelecteur, productViewModel,
                        productRelatedSelectedCodeId, isOriginal, openSheet, onBack)(this)
                }
                // The call to action appears only once loading is done, a product exists and its
                // publishing status is not EXPIRED.
                if (dataLoaded.value && resultProduct != null && resultProduct.publishingStatus != "EXPIRED") {
                    val entry = resultProduct.publishingStatus
                    LaunchedEffect(entry) {
                    }
                    ProductCallToAction(
                        navController,
                        resultProduct,
                        isOriginal,
                        Modifier.wrapContentSize(),
                        false
                    )
                }
            }
        }
    }
