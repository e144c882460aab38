/*
 * Builds the app's single Compose NavHost, declaring every route string with its typed arguments,
 * deep links and enter and exit transitions. Each destination's drawing is handed to a content
 * lambda keyed by an index. Argument and transition setups come from the shared
 * NavigationGraphLambda and NavigationGraphLambda4 instances, adapted by enter(), exit() and
 * arg(), while deepLinks() multiplies each URI pattern across every host in DeepLink.host. The
 * ViewModelStoreOwner read once at the top of NavigationGraph is captured by the content lambdas,
 * and navigation starts at the launch route.
 */
package com.syvovan.app

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.syvovan.app.ui.views.explore.ExplorerScreen
import com.syvovan.app.ui.views.permission.PermissionView
import com.syvovan.app.ui.views.welcome.WelcomeScreen
import com.syvovan.app.utils.DeepLink
import com.syvovan.app.utils.DeepLinkSearchPatternBuilder

// The graph's transition and argument lambdas are the shared NavigationGraphLambda (…$1$1) and
// NavigationGraphLambda4 (…$1$4) instances; these adapt them to the slots of composable().
@Suppress("UNCHECKED_CAST")
private fun Function1<Any, Any>.enter(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
    { invoke(this) as EnterTransition }

/**
 * Same adaptation for exit slots. The cast throws ClassCastException if the instance's case
 * returns Unit or an EnterTransition, so only exit cases may be wrapped here, such as
 * NavigationGraphLambda4's 1, 9, 12, 18 and 24.
 */
@Suppress("UNCHECKED_CAST")
private fun Function1<Any, Any>.exit(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
    { invoke(this) as ExitTransition }

/**
 * navArgument runs the block with a NavArgumentBuilder receiver; passing that receiver to the
 * shared function lets it set type, nullability and default in place, and the function's return
 * value is dropped. For example, arg("productId", NavigationGraphLambda4.instance3) yields a
 * non-nullable Int argument.
 */
private fun arg(name: String, builder: Function1<Any, Any>) = navArgument(name) { builder.invoke(this) }

// Deep link patterns by index, each appended to every host of DeepLink.host.
private fun deepLinks(vararg patterns: String): List<NavDeepLink> =
    DeepLink.host.flatMap { host -> patterns.map { pattern -> navDeepLink { uriPattern = host + pattern } } }

// Screens shown by index: 0 the explorer, 1 the logged-out welcome page, 2 the permission request.
@Composable
internal fun NavigationGraph3Content(navController: NavHostController, index: Int) {
    // Every index other than 0 and 1, including negatives, falls through to the permission view.
    when (index) {
        0 -> ExplorerScreen(navController)
        1 -> WelcomeScreen(navController)
        else -> PermissionView(navController)
    }
}

@Composable
@JvmName("navigationGraphOf")
fun NavHostController.NavigationGraph(setupAppleWebviewDialog: AppSetupKoin) =
    NavigationGraph(this, setupAppleWebviewDialog)

@Composable
fun NavigationGraph(navController: NavHostController, setupAppleWebviewDialog: AppSetupKoin) {
    // The !! throws when the composition provides no ViewModelStoreOwner; the owner is read here
    // once and shared by the destinations' content.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current!!
    val l1 = NavigationGraphLambda
    val l4 = NavigationGraphLambda4
    // startDestination must match a declared route; launch is declared further down with its own
    // deep links and is drawn by NavigationGraphViewModelContent rather than through an index.
    NavHost(navController = navController, startDestination = "launch") {
        // Index 0 for NavigationGraphLambda3; each later route passes the next integer, up to 17,
        // together with the shared owner and controller.
        composable(
            "explorer",
            enterTransition = l1.instance0.enter(),
            exitTransition = l1.instance20.exit()
        ) { NavigationGraphLambda3(viewModelStoreOwner, navController, 0)(this, it) }

        // Search deep links for every host: nine patterns from DeepLinkSearchPatternBuilder
        // (indexes 0 to 8), followed by seven fixed patterns, the last joining the global search
        // with the date suffix. With two hosts that gives 18 + 14 = 32 links, all pointing at the
        // all route.
        val searchLinks = DeepLink.host.flatMap { host ->
            (0..8).map { navDeepLink(DeepLinkSearchPatternBuilder(host, it)) }
        } + deepLinks(
            DeepLink.uriSearchGlobal, DeepLink.uriSearchTonightList2, DeepLink.uriSearchTonightListCity2,
            DeepLink.uriSearchTonightListCityDate2, DeepLink.uriSearchTonightListCityDateNight2, DeepLink.uriSearchList,
            DeepLink.uriSearchGlobal + DeepLink.uriDate
        )
        // Query keys and argument names differ: thematicCode fills {thematic_code}, parameters
        // fills {parameter_all}, and both date and date[] fill {date}. The six arguments from
        // NavigationGraphLambda4 (instances 0, 13, 19, 25, 26 and 27) are all nullable Strings
        // defaulting to null. The other arguments take their setup from NavigationGraphLambda.
        composable(
            "all?thematicCode={thematic_code}&thematicLabel={thematic_label}&location={location}&date={date}&date[]={date}&type={stay_type}&destinationComplementaryData={destination_info_complementary}&admLocation={adm_location}&destinationDeepLink={destination_deep_link}&parameters={parameter_all}&locationType={location_type}&keyType={key_type}&keySearched={key_searched}&idComplementary={id_complementary}",
            arguments = listOf(
                arg("thematic_code", l4.instance0),
                arg("parameter_all", l4.instance13),
                arg("thematic_label", l4.instance19),
                arg("location", l4.instance25),
                arg("key_searched", l4.instance26),
                arg("date", l4.instance27),
                arg("stay_type", l1.instance4),
                arg("destination_info_complementary", l1.instance5),
                arg("id_complementary", l1.instance6),
                arg("adm_location", l1.instance7),
                arg("destination_deep_link", l1.instance8),
                arg("location_type", l1.instance9),
                arg("key_type", l1.instance10)
            ),
            deepLinks = searchLinks,
            enterTransition = l1.instance11.enter(),
            exitTransition = l1.instance12.exit()
        ) { NavigationGraphLambda3(viewModelStoreOwner, navController, 1)(this, it) }

        composable(
            "favoris",
            deepLinks = deepLinks(DeepLink.uriFavorite, DeepLink.uriViewed),
            enterTransition = l1.instance13.enter(),
            exitTransition = l1.instance14.exit()
        ) { NavigationGraphLambda3(viewModelStoreOwner, navController, 2)(this, it) }

        composable(
            "mes_resas",
            deepLinks = deepLinks(DeepLink.uriBasicMesreservations, DeepLink.uriBasicMesreservation, DeepLink.uriBasicBooking),
            enterTransition = l1.instance15.enter(),
            exitTransition = l1.instance16.exit()
        ) { NavigationGraphLambda3(viewModelStoreOwner, navController, 3)(this, it) }

        composable(
            "my_informations",
            deepLinks = deepLinks(DeepLink.uriMyAccount, DeepLink.uriContact),
            enterTransition = l1.instance17.enter(),
            exitTransition = l1.instance18.exit()
        ) { NavigationGraphLambda3(viewModelStoreOwner, navController, 4)(this, it) }

        composable(
            "product_availability?productId={productId}&source={source}&preview={previewMode}",
            arguments = listOf(arg("productId", l1.instance19), arg("source", l1.instance21), arg("previewMode", l1.instance22)),
            enterTransition = l1.instance23.enter(),
            exitTransition = l1.instance24.exit()
        ) { NavigationGraphLambda3(viewModelStoreOwner, navController, 5)(this, it) }

        // The exit uses NavigationGraphLambda4.instance1, which returns ExitTransition.None, while
        // the enter comes from NavigationGraphLambda.
        composable(
            "booking_webview?url={url}&params={params}&productId={productId}&source={source}",
            arguments = listOf(
                arg("url", l1.instance25), arg("params", l1.instance26),
                arg("productId", l1.instance27), arg("source", l1.instance28)
            ),
            enterTransition = l1.instance29.enter(),
            exitTransition = l4.instance1.exit()
        ) { NavigationGraphLambda3(viewModelStoreOwner, navController, 6)(this, it) }

        // With no transition parameters, this route uses NavHost's default enter and exit
        // transitions.
        composable("homepage_nonlogged") { NavigationGraphLambda3(viewModelStoreOwner, navController, 7)(this, it) }

        // email is a nullable String (case 2 of NavigationGraphLambda4). The login and
        // registration routes go through NavigationGraphRouteLambda, the only content here that
        // receives setupAppleWebviewDialog, with index 0 here and 1 below.
        composable("login?email={email}", arguments = listOf(arg("email", l4.instance2))) {
            NavigationGraphRouteLambda(viewModelStoreOwner, navController, setupAppleWebviewDialog, 0)(this, it)
        }

        composable("registration") {
            NavigationGraphRouteLambda(viewModelStoreOwner, navController, setupAppleWebviewDialog, 1)(this, it)
        }

        composable("launch", deepLinks = deepLinks(DeepLink.uriBasic, DeepLink.basicWithQueryParams)) {
            NavigationGraphViewModelContent(viewModelStoreOwner)(this, it)
        }

        // productId is a non-nullable Int, hotel_name, productSourceDeeplink and brivalix_data are
        // nullable Strings, and previewMode is a Boolean defaulting to false. Query keys such as
        // hotelName map onto differently named arguments. Each of the six deep link patterns is
        // registered for every host, and entry uses the 5 ms fade.
        composable(
            "product?productId={productId}&hotelName={hotel_name}&productIdDeeplink={productSourceDeeplink}&brivalixData={brivalix_data}&preview={previewMode}",
            arguments = listOf(
                arg("productId", l4.instance3), arg("hotel_name", l4.instance4),
                arg("productSourceDeeplink", l4.instance5), arg("brivalix_data", l4.instance6),
                arg("previewMode", l4.instance7)
            ),
            deepLinks = deepLinks(
                DeepLink.uriProduitWithoutHotelName, DeepLink.uriProduitWithoutHotelNameAndSlash, DeepLink.uriProduit,
                DeepLink.uriProduitBrivalixFr, DeepLink.uriProduitBrivalixEn, DeepLink.uriProduit + DeepLink.uriBrivalixEndWithParam
            ),
            enterTransition = l4.instance8.enter(),
            exitTransition = l4.instance9.exit()
        ) { NavigationGraphLambda3(viewModelStoreOwner, navController, 8)(this, it) }

        composable("product_map") { NavigationGraphLambda3(viewModelStoreOwner, navController, 9)(this, it) }

        // productId here is a non-nullable String, not the Int of the product route, so the two
        // routes parse the same key differently.
        composable(
            "gallery_picture?productId={productId}",
            arguments = listOf(arg("productId", l4.instance10)),
            enterTransition = l4.instance11.enter(),
            exitTransition = l4.instance12.exit()
        ) { NavigationGraphLambda3(viewModelStoreOwner, navController, 10)(this, it) }

        // Only imageUrl has an argument entry; productId in the pattern has none declared.
        composable("zoomgallery?imageUrl={imageUrl}&productId={productId}", arguments = listOf(arg("imageUrl", l4.instance14))) {
            NavigationGraphLambda3(viewModelStoreOwner, navController, 11)(this, it)
        }

        composable("permissions") { NavigationGraphLambda3(viewModelStoreOwner, navController, 12)(this, it) }

        composable("zoomimage?imageUrl={imageUrl}", arguments = listOf(arg("imageUrl", l4.instance15))) {
            NavigationGraphLambda3(viewModelStoreOwner, navController, 13)(this, it)
        }

        composable("loginLoader") { NavigationGraphLambda3(viewModelStoreOwner, navController, 14)(this, it) }

        composable("video?videoUrl={videoUrl}", arguments = listOf(arg("videoUrl", l4.instance16))) {
            NavigationGraphLambda3(viewModelStoreOwner, navController, 15)(this, it)
        }

        // Same 5 ms fade and no-animation exit as the other NavigationGraphLambda4 transition
        // pairs.
        composable(
            "myInformation",
            enterTransition = l4.instance17.enter(),
            exitTransition = l4.instance18.exit()
        ) { NavigationGraphLambda3(viewModelStoreOwner, navController, 16)(this, it) }

        composable("callFromAbroad") { NavigationGraphLambda3(viewModelStoreOwner, navController, 17)(this, it) }

        // url is a non-nullable String, while title and backTo default to an empty string. The
        // content comes from WebViewRouteContent's Content with the back stack entry instead of an
        // indexed lambda.
        composable(
            "webview?url={url}&title={title}&backTo={backTo}",
            arguments = listOf(arg("url", l4.instance20), arg("title", l4.instance21), arg("backTo", l4.instance22)),
            enterTransition = l4.instance23.enter(),
            exitTransition = l4.instance24.exit()
        ) { with(WebViewRouteContent(viewModelStoreOwner, navController)) { Content(it) } }
    }
}
