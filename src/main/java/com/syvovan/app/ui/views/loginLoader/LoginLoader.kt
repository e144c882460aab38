/*
 * Shows a loading screen with a welcome text while the app's startup data is requested for the
 * signed-in user, then leaves once the explore data has arrived. LoginLoaderScreen calls
 * reloadData once, from an effect on its first composition. On each recomposition it checks three
 * explore values. When all three are non-null and the launch flag is set, it navigates to either
 * the permission screen or the main screen and clears the back stack. WelcomeMessage is drawn
 * underneath and, when the tracking preference is on, sends the current user's profile fields to
 * Batch. reloadData does nothing when no user is signed in.
 */
package com.syvovan.app.ui.views.loginLoader

import android.os.Build
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.batch.android.Batch
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.syvovan.app.AlertType
import com.syvovan.app.App
import com.syvovan.app.R
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.ProductsViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LoginLoaderScreen(
    navController: NavHostController,
) {
    val productViewModel: ProductViewModel = koinViewModel()
    val productsViewModel: ProductsViewModel = koinViewModel()
    val launchViewModel: LaunchViewModel = koinViewModel()
    val thematicViewModel: ThematicViewModel = koinViewModel()
    val searchViewModel: SearchViewModel = koinViewModel()
    val authViewModel: AuthViewModel = koinViewModel()
    val exploreViewModel: ExploreViewModel = koinViewModel()

    // launch only becomes true inside a LaunchedEffect, which runs after the first composition
    // commits, so navigation is never started during the first composition pass, even if the
    // explore data is already present.
    var launch by remember {
        mutableStateOf(false)
    }

    LaunchedEffect(key1 = Unit){
        launch = true
    }

    // Guards the navigation block so that later recompositions, which still see non-null data, do
    // not navigate again or pop further Batch messages.
    var executeOnce by remember {
        mutableStateOf(false)
    }
    // Read during composition, so the check below only sees new values when this function
    // recomposes.
    val carouselsData = exploreViewModel.carouselsData.value
    val moodSetterImagesData = exploreViewModel.moodSetterImagesData.value
    val featuredDestinationsData = exploreViewModel.featuredDestinationsData.value

    Log.d("VC", "LoginLoaderScreen")
    // Keyed on Unit, so this runs once per entry into composition; the logged values are those
    // captured by the first composition.
    LaunchedEffect(key1 = Unit) {
        Log.d("VC", "LoginLoaderScreen $carouselsData")
        Log.d("VC", "LoginLoaderScreen $moodSetterImagesData")
        Log.d("VC", "LoginLoaderScreen $featuredDestinationsData")

        reloadData(
            withLanguageBackendUpdate = true,
            authViewModel = authViewModel,
            launchViewModel = launchViewModel,
            productsViewModel = productsViewModel,
            productViewModel = productViewModel,
            thematicViewModel = thematicViewModel,
            searchViewModel = searchViewModel,
            exploreViewModel = exploreViewModel,
        )
    }

    // On devices below API 33 the SDK check in the condition below keeps them off the permissions
    // route, whatever this state reports.
    val permissionsNotification = rememberPermissionState(permission = "android.permission.POST_NOTIFICATIONS")
    if (!executeOnce && (carouselsData != null && moodSetterImagesData != null && featuredDestinationsData != null) && launch) {
        executeOnce = true
        App.alertType.value = AlertType.NULL

        App.dataLoadedFromFirstLaunch.value = true
        // shouldShowRationale is false both before the first request and after a permanent denial,
        // so both cases lead to the permissions screen on API 33 and above.
        if (!permissionsNotification.status.isGranted && !permissionsNotification.status.shouldShowRationale && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
            navController.navigate("permissions") {
                // popUpTo(0) empties the whole back stack, so pressing back from the destination
                // does not return to this loader.
                popUpTo(0)
            }
        } else {
            navController.navigate("all") {
                popUpTo(0)
            }
            // Pending in-app messages are popped and shown only on the route to "all"; the
            // permissions route does not pop one here.
            Batch.Messaging.setDoNotDisturbEnabled(false)
            val message = Batch.Messaging.popPendingMessage()
            if (message != null) {
                Batch.Messaging.show(LocalContext.current, message)
            }
        }
    }

    WelcomeMessage()
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun WelcomeMessage(authViewModel: AuthViewModel = koinViewModel()) {
    val permissionsNotification = rememberPermissionState(permission = "android.permission.POST_NOTIFICATIONS")
    // Read on every composition, but the effect below only uses the value from the first one. With
    // a null user, each string attribute is sent as an empty string.
    val user = authViewModel.authRepository.getCurrentUser()

    LaunchedEffect(key1 = Unit) {
        Log.d("VC", "WelcomeMessage tracking: ${PrefsUtils.readBoolean("tracking")}")
        // When the tracking preference is false, no identifier or attribute is sent, and this
        // check is not repeated while the composable stays in composition.
        if(PrefsUtils.readBoolean("tracking")){
            Batch.User.editor()
                .setIdentifier(user?.uuid ?: "")
                .setAttribute("firstname", user?.firstName ?: "")
                .setAttribute("signup_date", user?.acceptance?.acceptanceTimestamp ?: "")
                .setAttribute("user_category", user?.userStats?.memberStatus ?: "")
                .setAttribute("birthday", user?.birthDate ?: "")
                .setAttribute("country", user?.country ?: "")
                .setAttribute("is_optin_email", user?.acceptance?.acceptance ?: "")
                .setAttribute("is_optin_push", permissionsNotification.status.isGranted)
                .save()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = 45.dp,
                end = 123.dp,
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = translation(R.string.sign_in_title_empty),
            fontFamily = FontFamily(Font(R.font.creato_display_light)),
            fontSize = 22.sp,
            lineHeight = 26.sp,
        )
    }
}

/**
 * Starts loads on the view models and returns without waiting for their results; callers learn of
 * completion only through the view models' data.
 */
fun reloadData(
    withLanguageBackendUpdate: Boolean, authViewModel: AuthViewModel,
    launchViewModel: LaunchViewModel,
    productsViewModel: ProductsViewModel,
    productViewModel: ProductViewModel,
    thematicViewModel: ThematicViewModel,
    searchViewModel: SearchViewModel,
    exploreViewModel: ExploreViewModel
){
    Log.d("VC", "reloaddata ${authViewModel.authRepository.getCurrentUser()}")
    if (authViewModel.authRepository.getCurrentUser() != null) {

        App.loadProduct.value = false
        App.dataLoadedFromFirstLaunch.value = true

        // Only these three launch loads are skipped when their data already exists. The filter,
        // counter, product, thematic and explore loads are requested on every call.
        if(launchViewModel.admLocations.value == null)
            launchViewModel.loadAdmLocations()
        if(launchViewModel.destinationsDeepLink.value == null)
            launchViewModel.loadDestinationsDeepLink()
        if(launchViewModel.countersDestinationsLink.value == null)
            launchViewModel.getCounters()

        launchViewModel.getFilterList()

        searchViewModel.getFilterCounters()

        productsViewModel.getProducts()

        // getThematics is launched in a new CoroutineScope on the IO dispatcher, unlike the other
        // loads, which are called directly on the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            thematicViewModel.getThematics()
        }

        exploreViewModel.getSupportContacts()

        exploreViewModel.getCarousels()
        exploreViewModel.getThematicsCarousel()
        exploreViewModel.getMoodSetterImages()
        exploreViewModel.getGiftCard()
        exploreViewModel.getFeaturedDestinations()

        if(withLanguageBackendUpdate){
            // The device locale is only the fallback. A language already stored under this
            // preference key takes priority and is written to the user's profile.
            val selectedLanguage = Locale.getDefault().language
            val language = PrefsUtils.readString("Locale.Helper.Selected.Language", selectedLanguage)
            val user = authViewModel.authRepository.getCurrentUser()
            user?.let { u ->
                u.language = language
                authViewModel.updateProfile(
                    u, false
                )
            }
        }

        // Milliseconds are converted to whole seconds by integer division, for example 12,345,678
        // ms becomes 12,345. The timestamp is written only when a user is signed in.
        val nowInSeconds: Long = (Date().time / 1000)
        PrefsUtils.writeLong("product_timestamp", nowInSeconds)
    }
}
