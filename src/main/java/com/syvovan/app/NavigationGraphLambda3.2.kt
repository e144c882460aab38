/*
 * Maps a fixed classId, set when the object is built, to one destination's composable, so the
 * navigation host can invoke the same class for many routes with the animated scope and the back
 * stack entry. Every branch, the fallback included, wraps its screen in a
 * CompositionLocalProvider. That provider replaces LocalViewModelStoreOwner, which NavHost would
 * otherwise set to the entry, with the owner given at construction. Some branches hand the entry
 * on to the screen, while others receive only the controller.
 */
package com.syvovan.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

// classId selects which destination's content this composable shows.
internal class NavigationGraphLambda3(
    private val viewModelStoreOwner: ViewModelStoreOwner, private val navController: NavHostController, private val classId: Int
) {
    // Each destination resolves its view models from the shared owner.
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope, 
        it: NavBackStackEntry
    ): Unit {
        // Any id outside 0..16, including negatives, falls to the else branch and shows
        // CallFromAbroadContent, so a new destination needs its own branch here or it silently
        // gets that screen.
        when (classId) {
            // Ids 0, 7 and 12 all draw NavigationGraph3Content and differ only in the int passed:
            // 0, 1 and 2.
            0 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                NavigationGraph3Content(navController, 0)
            }
            1 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                navigationGraphEntryContent(it, navController)
            }
            2 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                favoriteScreenContent(navController)
            }
            3 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                reservationScreenContent(navController)
            }
            4 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                // A new NavigationGraphLambda28 is constructed on every composition of this branch
                // and immediately invoked; it gets the controller only.
                NavigationGraphLambda28(navController)()
            }
            5 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                // Id 5 reads productId and source from the entry's arguments, so the route
                // registered for it must supply both or the screen throws.
                NavigationGraph34Content(it, navController)
            }
            6 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                // Like id 5, the booking web view gets the entry, passed after the controller.
                BookingWebviewRoute(navController, it)
            }
            7 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                NavigationGraph3Content(navController, 1)
            }
            8 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                // NavigationGraphProductContent serves ids 8, 10, 11 and 13 with modes 0 to 3, and also
                // reads the entry.
                NavigationGraphProductContent(navController, it, 0)()
            }
            9 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                // The map screen gets no entry, so nothing from this route's arguments reaches it.
                NavigationGraphProductMapContent(navController)()
            }
            10 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                // Here id 10 selects mode 1; the entry is passed the same way as for id 8.
                NavigationGraphProductContent(navController, it, 1)()
            }
            11 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                NavigationGraphProductContent(navController, it, 2)()
            }
            12 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                NavigationGraph3Content(navController, 2)
            }
            13 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                NavigationGraphProductContent(navController, it, 3)()
            }
            14 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                // Built and invoked on each composition, like the other lambda-style holders, with
                // the controller only.
                NavigationGraphLoginLoaderContent(navController)()
            }
            15 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                // The video screen takes the entry first and the controller second.
                NavigationGraphVideoContent(it, navController)()
            }
            16 -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                // Id 16 and the fallback use a class whose Content() member is called instead of
                // invoking the object.
                MyInformationScreenContent(navController).Content()
            }
            else -> CompositionLocalProvider(
                LocalViewModelStoreOwner provides viewModelStoreOwner
            ) {
                CallFromAbroadContent(navController).Content()
            }
        }
    }
}
