/*
 * Packs ten click actions into one Function0 so that a single class can serve many call sites:
 * classId picks the action, and the two untyped fields are cast to whatever that action needs. The
 * casts run on every invocation, so a classId paired with arguments of the wrong type throws
 * ClassCastException only when invoked, not when constructed. Branches 0 and 1 launch work in the
 * given coroutine scope, while the others run synchronously on the calling thread.
 */
package com.syvovan.app.ui.views.welcome

import com.syvovan.app.utils.readBoolean

import android.util.Log
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.syvovan.app.App
import com.syvovan.app.models.local.Thematic
import com.syvovan.app.models.local.product.RoomDetails
import com.syvovan.app.ui.views.register.RegisterScreenCloseSheet
import com.syvovan.app.utils.cookie.CookieHelper
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.cookieBanner.CookieBannerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The field names fit only branch 0; in the other branches the fields hold view models, callbacks,
 * models or states, as each branch casts them.
 */
internal class WelcomeScreenCloseSheet(
    private val classId: Int,
    private val coroutineScope: Any?,
    private val bottomSheetScaffoldState: Any?,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
        // Collapses the sheet in a new coroutine, so invoke returns before the collapse finishes.
        0 -> (this.coroutineScope as CoroutineScope).launch {
            expandOrCollapseSheet(this@WelcomeScreenCloseSheet.bottomSheetScaffoldState as BottomSheetScaffoldState, false)
        }
        1 -> (this.coroutineScope as CoroutineScope).launch {
            launchCleanup(this@WelcomeScreenCloseSheet.bottomSheetScaffoldState as RegisterScreenCloseSheet)
        }
        2 -> {
            val productViewModel = this.coroutineScope as ProductViewModel
            val showTonight = this.bottomSheetScaffoldState as MutableState<Boolean>
            // Both flags end as the negation of the local state's original value; for example,
            // false turns both to true.
            productViewModel.showTonight.value = !showTonight.value
            showTonight.value = !showTonight.value
        }
        3 -> (this.coroutineScope as (RoomDetails) -> Unit).invoke(this.bottomSheetScaffoldState as RoomDetails)
        4 -> {
            val roomDetails = this.coroutineScope as RoomDetails
            val picture = roomDetails.picture
            // A null picture makes this click do nothing.
            if (picture != null) {
                (this.bottomSheetScaffoldState as (String) -> Unit)(picture)
            }
        }
        5 -> (this.coroutineScope as (RoomDetails) -> Unit).invoke(this.bottomSheetScaffoldState as RoomDetails)
        6 -> {
            // runBlocking blocks the calling thread until the stored tracking flag has been read.
            if (runBlocking { readBoolean("tracking") }) {
                mFirebaseAnalytics.logEvent("closeProduct", null)
            }
            App.lastProductTracked.value = ""
            (this.coroutineScope as Function0<Unit>).invoke()
            (this.bottomSheetScaffoldState as Function0<Unit>).invoke()
        }
        7 -> {
            Log.d("PRODUCT", "click no discount")
            (this.coroutineScope as Function0<Unit>).invoke()
            (bottomSheetScaffoldState as androidx.navigation.NavHostController).navigate("all")
        }
        8 -> (this.coroutineScope as (Thematic) -> Unit).invoke(this.bottomSheetScaffoldState as Thematic)
        else -> {
            val cookieBannerViewModel = this.coroutineScope as CookieBannerViewModel
            cookieBannerViewModel._showCookieSettings.value = false

            val mutableState = this.bottomSheetScaffoldState as State<Boolean>
            if (mutableState.value) {
                CookieHelper._showCookieSettings.value = false
            }
        }
        }
    }
}
