/*
 * Picks one of four product screens by the screen number fixed at construction, and pulls the
 * route arguments each one needs from the back stack entry.
 */
package com.syvovan.app

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syvovan.app.ui.views.product.GalleryView
import com.syvovan.app.ui.views.product.ProductDetailView
import com.syvovan.app.ui.views.product.ZoomInGalleryView
import com.syvovan.app.ui.views.product.ZoomInImage

class NavigationGraphProductContent(
    private val navController: NavHostController,
    private val entry: NavBackStackEntry,
    private val screen: Int
) {

    @Composable
    operator fun invoke() {
        // 0 is the detail view, 1 the gallery and 2 the zoom gallery; any other number, negative
        // included, shows the single zoomed image.
        when (screen) {
            // getInt yields 0 for a missing productId, so this !! throws only when the entry has
            // no arguments at all; a missing deeplink becomes an empty string.
            0 -> ProductDetailView(
                navController,
                entry.arguments?.getInt("productId")!!,
                entry.arguments?.getString("productSourceDeeplink") ?: ""
            )

            1 -> GalleryView(
                navController,
                entry.arguments?.getString("productId")!!
            )

            // getString returns null for a missing key, so either argument being absent makes !!
            // throw here.
            2 -> ZoomInGalleryView(
                navController,
                entry.arguments?.getString("imageUrl")!!,
                entry.arguments?.getString("productId")!!
            )

            else -> ZoomInImage(
                navController,
                entry.arguments?.getString("imageUrl")!!
            )
        }
    }
}
