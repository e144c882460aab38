/*
 * Chooses which screen to compose for one navigation destination, using an integer index fixed
 * when the object is built. Every secondary constructor delegates to the primary one, which stores
 * only navController and classIndex; several of them set the index to a fixed number. When
 * invoked, a when on classIndex either composes one screen with navController, or, for 0xF and
 * 0x10, casts the two arguments and navigates from a LaunchedEffect to a zoom gallery or video
 * route. Indexes with no branch fall back to WelcomeScreen.
 */
package com.syvovan.app

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.SociaLinks
import com.syvovan.app.ui.navigationAppBar.ReservationScreen
import com.syvovan.app.ui.views.explore.ExplorerScreen
import com.syvovan.app.ui.views.favorites.ConsultedList
import com.syvovan.app.ui.views.favorites.FavoriteScreen
import com.syvovan.app.ui.views.favorites.FavoritesList
import com.syvovan.app.ui.views.loginLoader.LoginLoaderScreen
import com.syvovan.app.ui.views.myAccount.AccountScreen
import com.syvovan.app.ui.views.myAccount.AccountWelcome
import com.syvovan.app.ui.views.myAccount.SyvoVanFooter
import com.syvovan.app.ui.views.myInformation.MyInformationScreen
import com.syvovan.app.ui.views.permission.PermissionView
import com.syvovan.app.ui.views.productMap.ProductMap
import com.syvovan.app.ui.views.welcome.WelcomeBottomButtons
import com.syvovan.app.ui.views.welcome.WelcomeScreen
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.BookingViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.ProductsViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel

/**
 * classIndex selects the branch in invoke: 0 to 0x12 each have a branch, and any other value
 * composes WelcomeScreen.
 */
class NavigationGraphLambda3(private val navController: NavHostController, private val classIndex: Int) {

    /**
     * routeIndex is dropped, and classIndex passes through unchanged.
     */
    constructor(navController: NavHostController, routeIndex: Int, classIndex: Int) : this(navController, classIndex)

    /**
     * Both view models and routeIndex are dropped; only navController and classIndex are stored.
     */
    constructor(
        navController: NavHostController,
        authViewModel: ViewModel,
        launchViewModel: ViewModel,
        routeIndex: Int,
        classIndex: Int
    ) : this(navController, classIndex)

    /**
     * Fixes the index at 17 (0x11), so instances built this way compose ProductMap.
     */
    constructor(
        navController: NavHostController,
        productViewModel: ProductViewModel,
        routeIndex: Int
    ) : this(navController, 17)

    /**
     * Fixes the index at 9, so invoke composes LoginLoaderScreen.
     */
    constructor(
        navController: NavHostController,
        productViewModel: ProductViewModel,
        productsViewModel: ProductsViewModel,
        launchViewModel: LaunchViewModel,
        thematicViewModel: ThematicViewModel,
        searchViewModel: SearchViewModel,
        authViewModel: AuthViewModel,
        exploreViewModel: ExploreViewModel,
        classIndex: Int
    ) : this(navController, 9)

    /**
     * Fixes the index at 8, the FavoritesList branch.
     */
    constructor(
        navController: NavHostController,
        productViewModel: ProductViewModel,
        searchViewModel: SearchViewModel,
        authViewModel: AuthViewModel,
        classIndex: Int
    ) : this(navController, 8)

    /**
     * Fixes the index at 5, the ExplorerScreen branch.
     */
    constructor(
        navController: NavHostController,
        thematicViewModel: ThematicViewModel,
        exploreViewModel: ExploreViewModel,
        launchViewModel: LaunchViewModel,
        searchViewModel: SearchViewModel,
        bookingViewModel: BookingViewModel,
        productViewModel: ProductViewModel,
        classIndex: Int
    ) : this(navController, 5)

    /**
     * Fixes the index at 11 (0xB), the AccountWelcome branch.
     */
    constructor(
        authViewModel: AuthViewModel,
        navController: NavHostController,
        classIndex: Int
    ) : this(navController, 11)

    @Composable
    operator fun invoke(arg1: Any?, arg2: Any?) {
        when (classIndex) {
            0x1 -> {
                // Welcome screen
                WelcomeScreen(navController)
            }
            0x0 -> {
                // Explorer screen
                ExplorerScreen(navController)
            }
            0x2 -> {
                // Permission View
                PermissionView(navController)
            }
            0x3 -> {
               SociaLinks(navController)
            }
            0x4 -> {
                //Reservation screen
                ReservationScreen(navController)
            }
            0x5 -> {
                // ****** Explore View *******
                ExplorerScreen(navController)
            }
            0x6 ->{
                ConsultedList(navController)
            }
            0x7 ->{
                FavoriteScreen(navController)
            }
            0x8 ->{
                // ****** Favorites View *******
                FavoritesList(navController)
            }
            0x9 -> {
                // ******* Login View ********
                LoginLoaderScreen(navController)
            }
            0xA -> {
                // ****** Account View *******
                AccountScreen(navController)
            }
            0xB -> {
                // ****** Account View *******
                AccountWelcome(navController)
            }
            0xC -> {
                //footerscreen
                SyvoVanFooter(navController)
            }
            0xD -> {
                //information screen
                MyInformationScreen(navController)
            }
            0xE -> {
                //Permission screen
                PermissionView(navController)
            }
            0xF -> {
                //zoomimage screen
                val productImage = arg1 as String
                val product = arg2 as Product
                // Keyed on the image and the product, the effect runs once when this branch enters
                // composition and runs again only if either key changes, so recomposition does not
                // navigate repeatedly.
                LaunchedEffect(productImage, product) {
                // The analytics event is logged only when the tracking value read here is true; it
                // defaults to false.
                val showGallery = runBlockingReadLong("tracking", default = false)
                if (showGallery){
                    mFirebaseAnalytics.logEvent("galeryPhoto",  null)
                }
                Log.d("PRODUCTPAGE", "url = ${productImage}, product = ${product.product_id}")

                // Uri.encode percent-encodes the image URL so its own characters cannot split the
                // query; for example, a?b=c becomes a%3Fb%3Dc inside imageUrl.
                val route = "zoomgallery?imageUrl=${Uri.encode(productImage)}&productId=${product.product_id}"

                navController.navigate(route)
                }
            }
            0x10 -> {
                // show the video screen
                val videoUrl = arg1 as String
                val product = arg2 as Product
                // The video URL is encoded the same way, and arg2 is cast but not added to the
                // route.
                val route = "video?videoUrl=${Uri.encode(videoUrl)}"
                // Keyed only on videoUrl, so a new Product with the same URL does not navigate
                // again.
                LaunchedEffect(videoUrl) { navController.navigate(route) }
            }
            0x11 -> {
                //show product map screen
                ProductMap(navController)
            }

            0x12 ->{
                WelcomeBottomButtons(navController = navController)
            }

            else -> {
                // ***** Welcome View ******
                WelcomeScreen(navController)
            }
        }
    }
}
