/*
 * Returns a composable lambda that layers a product card under a small round back control at the
 * top-start corner of a Box. Tapping the card navigates by the product's id through the navigation
 * controller. Tapping the control only calls onBack. The only state it holds is the remembered
 * interaction source.
 */
package com.syvovan.app.ui.views.privateSales.mapProduct

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.ProductCard
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.viewmodels.ProductViewModel

import kotlinx.coroutines.CoroutineScope

// Product card shown on the map, with a round back button over its top corner.
fun ProductWidgetContent(
    product: Product,
    coroutineScope: CoroutineScope?,
    navController: NavHostController?,
    productViewModel: ProductViewModel?,
    onBack : () -> Unit
): @Composable () -> Unit = {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
    ) {
        Column(verticalArrangement = Arrangement.Top) {
            // With a null navController the safe call makes a card tap do nothing; otherwise a
            // product_id of 42 navigates to the route product?productId=42.
            ProductCard(
                minHeight = 200,
                product = product,
                navigateToFocus = { navController?.navigate("product?productId=${product.product_id}") }
            )
        }
        // Declared after the card, so Box draws this circle on top of it; padding comes before
        // background, so the circle sits 8dp in from the card's corner.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .padding(8.dp)
                .background(
                    color = ColorSecondary,
                    shape = CircleShape
                )
        ) {
            // clickable comes before padding, so the 8dp padding counts as touch area; a null
            // indication removes the press ripple, and remember keeps one interaction source
            // across recompositions.
            CustomIcon(
                icon = "\uea18",
                size = 20,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onBack,
                    ).padding(8.dp)
                    .align(Alignment.TopStart)
                    .wrapContentSize()
            )
        }
    }
}
