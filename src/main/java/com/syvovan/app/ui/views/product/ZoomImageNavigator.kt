/*
 * Opens the zoom image route for an image URL, first logging analytics if tracking is on.
 */
package com.syvovan.app.ui.views.product

import android.net.Uri
import androidx.navigation.NavHostController
import com.syvovan.app.App
import com.syvovan.app.utils.mFirebaseAnalytics

class ZoomImageNavigator(private val navController: NavHostController) : (String) -> Unit {

  override fun invoke(url: String) {
    if(App.tracking) mFirebaseAnalytics.logEvent("moreContent", null)
      // Encoding keeps characters such as ?, & and / in the URL from breaking the route.
      navController.navigate("zoomimage?imageUrl=${Uri.encode(url)}")
  }
}
