/*
 * Stores every ProductCard argument in a function object that takes a Composer and an Int.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import com.syvovan.app.models.local.Product
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel

class ProductCardRestart(private val product:Product, private val cardHeight:Int, private val onClickNavigation: ()->Unit,
private val showDistance:Boolean, private val showElite:Boolean, private val productViewModel: ProductViewModel, private val searchViewModel: SearchViewModel) :
    Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // Both invoke arguments are ignored, and each call draws ProductCard with the captured
        // product, height, navigation callback, display flags and view models.
        ProductCard(product=product, cardHeight=cardHeight, onClickNavigation=onClickNavigation,
        showDistance=showDistance, showElite=showElite, productViewModel=productViewModel, searchViewModel=searchViewModel)
    }
}
