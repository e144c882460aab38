/*
 * Builds the private-sales search screen in Compose, with a product list or map, a modal bottom
 * sheet for search options, and loading and offline states. PrivateSalesScreen reads product flows
 * from SearchViewModel and handles deeplinks through App. It picks the map or the list from the
 * global App.booleanFocusMap flag, and the shared search bar can switch between them. ProductList
 * sorts the incoming products and splits them into an elite group and a regular group. Each bottom
 * sheet calls a view-model action, then usually scrolls the list back to its first item and
 * closes. The composables resolve their view models through Koin, so under the same view model
 * store owner they share one instance of each.
 */
package com.syvovan.app.ui.views.privateSales

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.LottieConstants
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.maps.android.compose.rememberCameraPositionState
import com.syvovan.app.App
import com.syvovan.app.R
import com.syvovan.app.SortType
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.PublishedStatus
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.PrimaryButton
import com.syvovan.app.ui.composable.ProductCard
import com.syvovan.app.ui.composable.ReadonlyTextField
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetDatePicker
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetFilter
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetSearchWhere
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetSortByPicker
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetThematicPicker
import com.syvovan.app.ui.composable.rememberForeverLazyListState
import com.syvovan.app.ui.views.privateSales.composable.SearchActions
import com.syvovan.app.ui.views.privateSales.mapProduct.ProductMapScreen
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.Gold
import com.syvovan.app.ui.style.Gray
import com.syvovan.app.ui.style.GrayLight
import com.syvovan.app.ui.style.RounderBottomSheet
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.utils.DeeplinkParameters
import com.syvovan.app.utils.constants.IconConstants
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel
import org.koin.androidx.compose.koinViewModel
import kotlinx.coroutines.launch

/**
 * Full-screen loader that shows a looping Lottie animation, a loading label and a quote with its
 * attribution.
 */
@Composable
fun LoadingList() {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))

    // The animation repeats for as long as the loader is shown.
    val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)
    // The three weight(1f) boxes split the leftover height evenly, so the quote sits between the
    // centered loader and the bottom edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.weight(1f)
        )
        Column(
            modifier = Modifier
                .height(40.dp)
                .width(40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LottieAnimation(composition, progress)
        }
        Text(
            translation(R.string.search_results_loading_label),
            fontSize = 18.sp,
            style = neutra.body2
        )
        Box(
            modifier = Modifier.weight(1f)
        )
        Text(
            translation(R.string.inspirational_quote),
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            style = neutra.body2
        )
        Text(
            "Richard Burton",
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            color = GrayLight,
            modifier = Modifier.padding(bottom = 38.dp),
            style = neutra.body2
        )
        Box(
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Top-level screen that wires deeplinks, the bottom sheet and the map/list switch. The deeplink
 * and args parameters are read only at first composition or when App.uriDeepLink changes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PrivateSalesScreen(
    navController: NavHostController, deeplink: String?, args: Bundle?
) {
    val launchViewModel: LaunchViewModel = koinViewModel()
    val productViewModel: ProductViewModel = koinViewModel()
    val thematicViewModel: ThematicViewModel = koinViewModel()
    val searchViewModel: SearchViewModel = koinViewModel()
    val authViewModel: AuthViewModel = koinViewModel()
    val exploreViewModel: ExploreViewModel = koinViewModel()
    val context = LocalContext.current

    // allProducts is the unfiltered source, and listProducts is what the list and map actually
    // show after loadProducts has run.
    val allProducts by searchViewModel.allProducts.collectAsState()
    val listProducts by searchViewModel.products.collectAsState()
    val productsLoading by searchViewModel.productsLoading.collectAsState()
    val listState = rememberForeverLazyListState(key = "product")

    val keyboardController = LocalSoftwareKeyboardController.current
    var currentBottomSheet: BottomSheetScreen? by remember { mutableStateOf(null) }
    val scope = rememberCoroutineScope()
    val deeplinkScope = rememberCoroutineScope()
    // confirmValueChange hides the soft keyboard on every sheet state change and always accepts
    // it. skipHalfExpanded makes the sheet go straight between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden, confirmValueChange = {
            keyboardController?.hide()
            true
        }, skipHalfExpanded = true
    )
    val departureCounters by searchViewModel.departureCityCounters.collectAsState()

    // Reloads the displayed products each time the full set changes, so a fresh fetch flows into
    // listProducts.
    LaunchedEffect(allProducts) {
        searchViewModel.loadProducts(allProducts)
    }

    LaunchedEffect(departureCounters) {
    }
    // Parsed once per composition lifetime and passed as mutable state, so handleDeeplink can
    // update it. A null deeplink is parsed as an empty URI string.
    val deeplinkParameters = remember {
        mutableStateOf(
            DeeplinkParameters(
                args, Uri.parse(deeplink ?: "")
            )
        )
    }
    // The Unit key runs this effect once on entry. The App.uriDeepLink value key restarts it
    // whenever a new deeplink is published, so links that arrive while the screen is open are
    // handled too.
    LaunchedEffect(Unit, App.uriDeepLink.value) {
        App.handleDeeplink(
            context = context,
            launchViewModel = launchViewModel,
            searchViewModel = searchViewModel,
            deeplinkString = deeplink,
            thematicViewModel = thematicViewModel,
            coroutineScope = deeplinkScope, deeplinkParameters = deeplinkParameters
        )
    }
    LaunchedEffect(listProducts, productsLoading) {
    }

    val closeSheet: () -> Unit = {
        scope.launch { sheetState.hide() }
    }
    // The screen is set before show() so the sheet already has content when it animates in.
    // Otherwise it would open empty for a frame.
    val openSheet: (BottomSheetScreen) -> Unit = { screen ->
        currentBottomSheet = screen
        scope.launch { sheetState.show() }
    }
    // Clears the chosen screen once the sheet is fully hidden, whether through closeSheet, a swipe
    // or back. The next openSheet then starts from a clean state.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
            currentBottomSheet = null
        }
    }
    // Asks the sheet to hide when this screen leaves the composition.
    DisposableEffect("closingSheet") {
        onDispose {
            scope.launch { sheetState.hide() }
        }
    }

    val cameraPositionState = rememberCameraPositionState()

    // Block back action when sheet is visible
    BackHandler(enabled = sheetState.isVisible) {
        closeSheet()
    }

    // Reading the global flag here recomposes the screen whenever the map or back button in the
    // search bar flips it.
    val mapState = App.booleanFocusMap.value
    val thematicChosenPreset = thematicViewModel.thematicsChosen
    val deeplinkChosenThematic = args?.getString("thematic_label")
    // The thematic label from the args is applied to the thematic view model only once. Clearing
    // pendingThematic afterwards stops later recompositions from overwriting a thematic the user
    // picks in the sheet.
    val pendingThematic = remember { mutableStateOf(deeplinkChosenThematic) }
    if (!pendingThematic.value.isNullOrBlank()) {
        thematicChosenPreset.value = pendingThematic.value!!
        pendingThematic.value = null
    }
    // The sheet content is drawn only while currentBottomSheet is non-null, so a hidden, cleared
    // sheet renders nothing.
    ModalBottomSheetLayout(sheetContent = {
        currentBottomSheet?.let {
            SheetLayoutPrivateSales(it, navController, listState, closeSheet)
        }
    }, sheetState = sheetState, sheetShape = RounderBottomSheet
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The search bar with its sort, filter and map buttons; true draws it over the map.
            val navBar: @Composable (Boolean) -> Unit = { isOverlay ->
                SearchActions(
                    openSheet = openSheet,
                    onClickFilterButton = { openSheet(BottomSheetScreen.ScreenFilter) },
                    onClickMapButton = { App.booleanFocusMap.value = true },
                    onClickBackButton = { App.booleanFocusMap.value = false },
                    onCLickOrderButton = { openSheet(BottomSheetScreen.ScreenSortBy) },
                    onClickWhereButton = { openSheet(BottomSheetScreen.ScreenSearchWhere) },
                    isSticky = isOverlay,
                    isMap = mapState
                )
            }
            // Map mode hands the search bar to ProductMapScreen to draw. List mode puts it as the
            // first list item with isOverlay false, so it scrolls away with the products.
            if (mapState) {
                ProductMapScreen(remember { mutableStateOf(false) }, listProducts, navController, navBar)
            } else {
                // List of products
                ProductList(
                    listProducts,
                    navController,
                    listState
                ) { navBar(false) }
            }
        }
    }
}

/**
 * Shows the products as one lazy list: the search bar, then an offline block, or the empty/loading
 * state followed by elite and regular sales. It keeps its own sorted copy of productsFlux.
 */
@Composable
fun ProductList(
    productsFlux: List<Product>?,
    navController: NavHostController,
    listState: LazyListState,
    navBar: @Composable () -> Unit
) {
    val productViewModel: ProductViewModel = koinViewModel()
    val searchViewModel: SearchViewModel = koinViewModel()
    val context = LocalContext.current
    val searchParameter by searchViewModel.searchParameter.collectAsState()

    // Stays null until the sorting effect below runs for the first time, which lets the
    // empty-state item tell "not yet sorted" apart from an empty result.
    val products = remember { mutableStateOf<List<Product>?>(null) }

    val bottomNavBarVisible = remember { mutableStateOf(false) }

    val density = LocalDensity.current
    val systemUiController = rememberSystemUiController()
    val sortBy by searchViewModel.sortByChosen.collectAsState()

    val context1 = context

    // The connection is read during composition, so it is checked again only when this list
    // recomposes, for example after a retry changes the product flows.
    val connectivityManager =
        context1.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork
    val scope = rememberCoroutineScope()

    // bottomNavBarVisible is never changed here, so this effect runs once when the list enters the
    // composition and makes the status bar transparent.
    LaunchedEffect(bottomNavBarVisible.value) {
            // Status bar
            systemUiController.setStatusBarColor(Color.Transparent)
    }

    // Re-sorts when the products, the search zone point or the sort type change. DISTANCE keeps
    // the incoming order. Every other sort uses a stable descending sort on weight: weights 3, 7,
    // 5 become 7, 5, 3, and equal weights keep their incoming order.
    LaunchedEffect(
        productsFlux,
        searchParameter.zonePoint,
        sortBy
    ) {
        // The server's order for the chosen sort is stored as weights, highest first.
        products.value = if (sortBy == SortType.DISTANCE) productsFlux else productsFlux?.sortedByDescending { it.weight }
    }

    val products1 = products.value?.toList()
    // Regular group: a planned product always qualifies. Otherwise the product must not be flagged
    // elite-only (a null flag counts as not elite-only) and must report PUBLISHED when asked with
    // false.
    val goldPrivateSales = products1?.filter {
        it.isPlanned || (it.onlyElite != true && it.getPublishedStatus(false) === PublishedStatus.PUBLISHED)
    }?.toMutableStateList()
    // Elite group: only products with onlyElite exactly true whose status is PUBLISHED when asked
    // with true.
    val elitePrivateSales = products1?.filter {
        it.onlyElite == true && it.getPublishedStatus(true) === PublishedStatus.PUBLISHED
    }?.toMutableStateList()

    LazyColumn(
        modifier = Modifier.fillMaxSize(), state = listState
    ) {
        item {
            navBar()
        }
        // Offline replaces the whole product section with the retry block. Only the search bar
        // item stays.
        if (network == null) {
            item {
                noNetwork(productViewModel, searchViewModel)
            }
        } else {
            // Loading and empty states, then the elite sales on gold and the other sales.
            item {
                ProductListEmptyState(network, products)
            }
            // Elite sales come first, each card on a gold background with 5dp side and bottom
            // insets. Tapping a card navigates to the product route with the product's id as a
            // query parameter.
            items(elitePrivateSales ?: listOf()) { product ->
                Column(modifier = Modifier.background(Gold).padding(start = 5.dp, end = 5.dp, bottom = 5.dp)) {
                    ProductCard(product = product, navigateToFocus = { navController.navigate("product?productId=${product.product_id}") })
                }
            }
            // Regular sales follow the elite ones, separated by a 1dp bottom gap. A null list
            // renders no items.
            items(goldPrivateSales ?: listOf()) { product ->
                Column(modifier = Modifier.padding(bottom = 1.dp)) {
                    ProductCard(product = product, navigateToFocus = { navController.navigate("product?productId=${product.product_id}") })
                }
            }
        }
    }
}

/**
 * Date chip for the search bar. It shows the chosen date, or the literal Date when none is set,
 * and its remove action clears the date in SearchViewModel.
 */
@Composable
fun SelectableDate(
    modifier: Modifier,
    searchViewModel: SearchViewModel = koinViewModel(),
    isOnlySearch: Boolean
) {
    val scope = rememberCoroutineScope()
    val searchParameter by searchViewModel.searchParameter.collectAsState()
    val date = searchParameter.dateToString()
    // Keyed on the formatted date, so a new date from the view model replaces the local state
    // instead of being ignored by remember.
    val dateState = remember(date) { mutableStateOf<String?>(date) }
    if (date == "") {
        dateState.value = ""
    }
    Row(
        modifier = modifier, horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ConstraintLayout {
            val (modDateIcon, readonlyDate, modDateText, readonlyDateText, roundMask) = createRefs()
        }
        // With isOnlySearch true, the chip is not drawn at all.
        if (!isOnlySearch) {
            // Blank and null both fall back to the Date label. The chip is removable only when a
            // real date is present.
            val date = dateState.value?.takeIf { it.isNotBlank() } ?: "Date"
            ReadonlyTextField(
                date,
                style = creato.body1.copy(fontSize = 14.sp),
                weight = FontWeight.ExtraBold,
                isRemovable = !dateState.value.isNullOrBlank(),
                onCloseClick = {
                    scope.launch {
                        searchViewModel.removeDate()
                    }
                }
            )
        }
    }
}

/**
 * Destination field for the search bar. It shows the typed destination in bold, or a translated
 * placeholder in normal weight, and offers a remove icon only when a destination is set.
 */
@Composable
fun SelectableLocation(
    modifier: Modifier, onClickButton: () -> Unit, searchViewModel: SearchViewModel = koinViewModel()
) {
    val scope = rememberCoroutineScope()
    val state = remember {
        mutableStateOf(false)
    }
    val searchParameter by searchViewModel.searchParameter.collectAsState()
    var text = searchParameter.searchBarText
    // True only for non-null, non-blank text. This is checked before text is replaced by the
    // placeholder below.
    val selected = text.let { if (it.isNullOrBlank()) null else it!! } != null
    val placeholder = translation(R.string.search_bar_destination_placeholder)
    if (text.isNullOrBlank()) {
        text = placeholder
    }
    Row(
        modifier = modifier, horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CustomIcon(
            IconConstants.mapIconSyvovan["icon-zoom-1"]
                ?: "", 21, modifier = Modifier
                .wrapContentSize()
                .padding(5.dp, 0.dp, 0.dp, 0.dp), fontWeight = FontWeight.Normal
        )

        Text(
            text,
            modifier = Modifier
                .weight(1f)
                .padding(13.dp, 0.dp, 0.dp, 0.dp),
            color = ColorPrimary,
            fontSize = 14.sp,
            fontWeight = if (text == placeholder) FontWeight.Normal else FontWeight.Bold,
            letterSpacing = 0.sp,
            lineHeight = 1.2.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = creato.body1
        )
        // The remove icon clears the destination through resetName in a coroutine. The field then
        // recomposes to the placeholder once searchParameter updates.
        if (selected) {
            CustomIcon(
                IconConstants.mapIconSyvovan["icon-e-remove"] ?: "", 14, Gray,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(15.dp, 0.dp, 3.dp, 0.dp)
                    .clickable {
                        scope.launch {
                            searchViewModel.resetName()
                        }
                    }
            )
        }
    }
}

/**
 * Draws the content for the current bottom sheet. Each confirm action runs its view-model call in
 * a coroutine and calls onCloseBottomSheet, which hides the sheet and so clears currentBottomSheet
 * in the screen.
 */
@Composable
fun SheetLayoutPrivateSales(
    currentScreen: BottomSheetScreen,
    navController: NavHostController,
    listState: LazyListState,
    onCloseBottomSheet: () -> Unit
) {
    val searchViewModel: SearchViewModel = koinViewModel()
    val productViewModel: ProductViewModel = koinViewModel()
    val thematicViewModel: ThematicViewModel = koinViewModel()
    val exploreViewModel: ExploreViewModel = koinViewModel()
    val scope = rememberCoroutineScope()
    val thematicsChosen = thematicViewModel.thematicsChosen

    // The support phone from the explore contacts is used when loaded. Otherwise the translated
    // help number string is used, but only for the where sheet.
    val syvovanFrenshPhone = exploreViewModel.supportContactsData.value?.phoneNumberLocale
    var phoneNumberLocale = syvovanFrenshPhone

    when (currentScreen) {
        BottomSheetScreen.ScreenSearchWhere -> {
            if (phoneNumberLocale == null) {
                phoneNumberLocale =
                    translation(R.string.mod_help_phone_number_button)
            }
            BottomSheetSearchWhere(
                navController = navController,
                onClose = { onCloseBottomSheet() },
                onDone = {
                    scope.launch {
                        // The location search is launched and the sheet is closed at once, without
                        // waiting for the search to finish.
                        searchViewModel.searchFromLocation(navController, productViewModel)
                    }
                    onCloseBottomSheet()
                },
                openProduct = ProductSelectAction(searchViewModel, scope, navController, productViewModel),
                returnTo = "private_sales",
                phoneNumber = phoneNumberLocale
            )
        }

        // Choosing a thematic only scrolls the list to the top and closes the sheet; the picker
        // itself handles the selection.
        BottomSheetScreen.ScreenChooseThematic -> {
            BottomSheetThematicPicker(
                onChoseItem = {
                    scope.launch { listState.scrollToItem(0) }
                    onCloseBottomSheet()
                },
                onClose = { onCloseBottomSheet() }
            )
        }

        BottomSheetScreen.ScreenFilter -> {
            // applyFilters finishes before the scroll to the top, because both run in order inside
            // one coroutine. The sheet close is requested right away, outside that coroutine.
            BottomSheetFilter(
                onSearch = {
                    scope.launch {
                        searchViewModel.applyFilters()
                        listState.scrollToItem(0)
                    }
                    onCloseBottomSheet()
                },
                onClose = { onCloseBottomSheet() }
            )
        }

        BottomSheetScreen.ScreenChooseDate -> {
            // Confirming a date reloads the products for the currently chosen thematic, which
            // picks up the new date, and then scrolls to the top.
            BottomSheetDatePicker(
                setDialogVisible = {
                    scope.launch {
                        searchViewModel.loadThematic(thematicsChosen.value)
                        listState.scrollToItem(0)
                    }
                    onCloseBottomSheet()
                },
                onClose = { onCloseBottomSheet() }
            )
        }

        BottomSheetScreen.ScreenSortBy -> {
            BottomSheetSortByPicker(
                onClose = { onCloseBottomSheet() },
                onSort = {
                    // The new order is in the local weights: the products are read again, then the
                    // sheet closes (closing it first ends this scope, and the read with it).
                    scope.launch {
                        loadLocalProductsAndScrollToTop(searchViewModel, listState)
                        onCloseBottomSheet()
                    }
                }
            )
        }

        else -> {}
    }
}

/**
 * Treats a device as a tablet only if its screen size class is LARGE or XLARGE and its density is
 * one of the listed standard buckets. The context must be an Activity, or the cast below throws.
 */
fun isTabletDevice(activityContext: Context): Boolean {
    // Verifies if the Generalised Size of the device is LARGE or XLARGE to be
    // considered a Tablet
    val screenSize = activityContext.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    // Despite its name, xlarge is also true for LARGE screens.
    val xlarge = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE

    // If so, checks if the Generalised Density is one of the standard density buckets
    if (xlarge) {
        val metrics = DisplayMetrics()
        // This reads the metrics of the activity window's default display.
        val activity = (activityContext as Activity).windowManager.defaultDisplay
        activity.getMetrics(metrics)
        // DEFAULT and MEDIUM are both 160 dpi; the others are TV 213, HIGH 240, XHIGH 320, XXHIGH
        // 480 and XXXHIGH 640. For example, a large screen at 320 dpi returns true, while the same
        // screen at 420 dpi matches none of these values and returns false.
        if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH || metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM || metrics.densityDpi == DisplayMetrics.DENSITY_TV || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH || metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH || metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
            return true
        }
    }
    return false
}

/**
 * Offline message with a retry button, centered vertically between weighted spacers and shown as a
 * list item in place of the products.
 */
@Composable
fun noNetwork(
    productViewModel: ProductViewModel = koinViewModel(),
    searchViewModel: SearchViewModel = koinViewModel()
) {
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
        )
        Text(
            "\uEEFA",
            modifier = Modifier.wrapContentSize(),
            color = ColorPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(Font(R.font.very_chic_icons))
        )
        Text(
            translation(R.string.search_network_error_title),
            fontSize = 31.sp,
            fontWeight = FontWeight.ExtraLight,
            modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 20.dp)
        )
        Text(
            translation(R.string.search_network_error_description),
            fontSize = 18.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center
        )
        Box(
            modifier = Modifier
                .weight(1f)
        )
        // The retry button is 65% of the screen width; on a 400dp-wide screen it is 260dp, with
        // 38dp above and below.
        Box(
            modifier = Modifier
                .requiredWidth(LocalConfiguration.current.screenWidthDp.dp * 0.65f)
                .padding(vertical = 38.dp),
            contentAlignment = Alignment.TopStart
        ) {
            PrimaryButton(
                translation(R.string.search_network_button_label),
                {
                    scope.launch {
                        // Retry asks the view model to fetch the product ids again. The offline
                        // block goes away only if the list then recomposes and finds an active
                        // network.
                        searchViewModel.getRemoteProductsIds()
                    }
                })
        }
    }
}
