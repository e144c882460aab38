/*
 * Builds the product detail screen as a lazy list. The class is itself a function on
 * LazyListScope, so calling it with a scope adds items in order: a gallery keyed "carrousel", then
 * a detail item keyed "item" that gets the selector states, view model and callbacks, then, only
 * while dataLoaded is true, one item for the content blocks. The order of those blocks is picked
 * from the product's type, sales mode and subtype tags, with a default order when none of the
 * checks match.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.syvovan.app.OrderBlock
import com.syvovan.app.models.local.Product
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel

class ProductDetailLazyColumn (
    private var value: Product?,
    private var dataLoaded: MutableState<Boolean>,
    private var navController: NavHostController,
    private var productId: Int,
    private var thematicViewModel: ThematicViewModel?,
    private var searchViewModel: SearchViewModel?,
    private var liveDataRelatedProduct: State<List<Product?>?>?,
    private var productUsed: Product?,
    private var initDataSelecteur: MutableState<Boolean>,
    private var hideSelecteur: MutableState<Boolean>,
    private var productViewModel: ProductViewModel,
    private var productRelatedSelectedCodeId: MutableState<Int?>,
    private var isOriginal: Boolean,
    private var openSheet: (Any?) -> Unit,
    private var cleanDisponibilities: () -> Unit,
): (LazyListScope) -> Unit {
    override fun invoke(block: LazyListScope) {
        block.item(key = "carrousel") {
            // The gallery object is built and then run at once with this item's scope as the
            // receiver, so its content is added inside this item.
            ProductGalleryItem(value, navController, productId)(this)
        }
        block.item (key = "item") {
            ProductDetailItem(
                dataLoaded = dataLoaded,
                product = value,
                relatedProducts = liveDataRelatedProduct,
                product2 = productUsed,
                initDataSelecteur = initDataSelecteur,
                hideSelecteur = hideSelecteur,
                viewModel = productViewModel,
                productRelatedSelectedCodeId = productRelatedSelectedCodeId,
                checkedState = isOriginal,
                openSheet = openSheet,
                cleanDisponibilities = cleanDisponibilities,
                navController = navController
            )
        }
        //Product Blocks
        val blocksList = mutableListOf<OrderBlock>()
        // The checks run in this order, so a TONIGHT hotel is matched before either package
        // branch. A null product fails every check because each comparison is made against a
        // nullable value, and it falls through to the default order.
        if(value?.type == "HTL" && value?.salesMode == "TONIGHT") {
            blocksList.addAll(listOf(
                OrderBlock.TOP,
                OrderBlock.STRENGTHS,
                OrderBlock.LOCATION,
                OrderBlock.SERVICES,
                OrderBlock.ROOMS,
                OrderBlock.VIDEO,
                OrderBlock.OPINION,
                OrderBlock.TO_KNOW,
                OrderBlock.BOTTOM
            ))
        } else if(value?.type == "PCK" && value?.subtypeTags?.contains("CIRC") == true){
            // A package whose subtypeTags contain CIRC takes this 15-block order. This check has
            // to come before the plain PCK branch, or that branch would catch these products
            // first. A null tag list gives null from contains, and null is not equal to true.
            blocksList.addAll(listOf(
                OrderBlock.TOP,
                OrderBlock.MERCHANDISING,
                OrderBlock.STRENGTHS,
                OrderBlock.CONDITIONS,
                OrderBlock.VIDEO,
                OrderBlock.EXPERIENCE,
                OrderBlock.CUSTOM_TABS,
                OrderBlock.ROOMS,
                OrderBlock.SERVICES,
                OrderBlock.LOCATION,
                OrderBlock.OPINION,
                OrderBlock.TO_KNOW,
                OrderBlock.ACTIVITY,
                OrderBlock.DONT_MISS,
                OrderBlock.BOTTOM
            ))
        }  else if (value?.type == "PCK"){
            // The other packages get a short order of 6 blocks and no STRENGTHS, ROOMS or
            // LOCATION.
            blocksList.addAll(listOf(
                OrderBlock.TOP,
                OrderBlock.VIDEO,
                OrderBlock.MERCHANDISING,
                OrderBlock.CUSTOM_TABS,
                OrderBlock.OPINION,
                OrderBlock.BOTTOM
            ))
        } else {
            // The default order of 14 blocks is used for every other type and for a null product.
            blocksList.addAll(listOf(
                OrderBlock.TOP,
                OrderBlock.MERCHANDISING,
                OrderBlock.STRENGTHS,
                OrderBlock.CONDITIONS,
                OrderBlock.VIDEO,
                OrderBlock.EXPERIENCE,
                OrderBlock.ROOMS,
                OrderBlock.SERVICES,
                OrderBlock.OPINION,
                OrderBlock.DONT_MISS,
                OrderBlock.CUSTOM_TABS,
                OrderBlock.LOCATION,
                OrderBlock.TO_KNOW,
                OrderBlock.BOTTOM
            ))
        }
        // The blocks are left out until dataLoaded is true, so the list shows only the gallery and
        // the detail item up to that point.
        if(dataLoaded.value) {
            // The block list is used as this item's key, so the key follows whichever of the four
            // orders was chosen.
            block.item(key = blocksList) {
                ProductDetailItemLambda(
                    orderBlock = blocksList,
                    value = value,
                    productUsed = productUsed,
                    openSheet = openSheet,
                    navController = navController,
                    productViewModel = productViewModel
                )(this)
            }
        }
    }
}
