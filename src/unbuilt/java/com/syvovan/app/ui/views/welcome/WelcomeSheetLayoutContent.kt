/*
 * Chooses one of seven composables by classId and passes it the two untyped constructor values,
 * cast to that composable's parameter types. The casts run on each composition, so a mismatched
 * classId and argument pair fails only when Content is composed.
 */
package com.syvovan.app.ui.views.welcome

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.L
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.views.privateSales.mapProduct.MapControl
import com.syvovan.app.ui.views.product.AdvantageIncludedBlock
import com.syvovan.app.ui.views.product.DontMisssBlock
import com.syvovan.app.ui.views.product.LocationBlock
import com.syvovan.app.ui.views.register.RegisterScreenCloseSheet
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ProductViewModel

public class WelcomeSheetLayoutContent(
    private val classId: Int,
    private val currentScreen: Any?,
    private val onCloseBottomSheet: Any?,
) {
    @Composable
    fun Content() {
        // Any classId outside 0 to 5 falls through to the final branch.
        when (classId) {
        // Pairs the screen with a WelcomeScreenCloseSheet instance, whose invoke runs the action
        // its own classId selects.
        0 -> WelcomeSheetLayout(this.currentScreen as BottomSheetScreen, this.onCloseBottomSheet as WelcomeScreenCloseSheet)
        1 -> MapControl(this.currentScreen as Modifier, this.onCloseBottomSheet as ProductViewModel)
        2 -> AdvantageIncludedBlock(this.currentScreen as List<String>, this.onCloseBottomSheet as List<String>)
        3 -> DontMisssBlock(this.currentScreen as Product, this.onCloseBottomSheet as List<Product>)
        4 -> LocationBlock(this.currentScreen as () -> Unit, this.onCloseBottomSheet as Product)
        5 -> WelcomeModalSheetLayout(this.currentScreen as BottomSheetScreen, this.onCloseBottomSheet as RegisterScreenCloseSheet)
        else -> L.CookieConsentManager(this.currentScreen as AuthViewModel, this.onCloseBottomSheet as String)
        }
    }
}
