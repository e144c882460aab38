/*
 * Handles a tap on the product gallery: it logs a gallery event when the tracking preference is
 * on, stores usedGallery as true, then opens the gallery route for productId.
 */
package com.syvovan.app.ui.views.product

import androidx.navigation.NavHostController
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.mFirebaseAnalytics

class ProductGalleryClick(
    private val navController: NavHostController,
    private val productId:Int
) : () -> Unit {
    override fun invoke() {
        val isTrackingActivated = PrefsUtils.readBoolean("tracking")
        if (isTrackingActivated) {
            mFirebaseAnalytics.logEvent("galeryPhotoProduct", null)
        }
        PrefsUtils.writeBoolean("usedGallery", true)
        val route = "gallery_picture?productId=${productId}"
        navController.navigate(route)
    }
}
