/*
 * Builds the explore screen: an ordered list of sections shown in a lazy column, set inside a
 * modal bottom sheet layout that hosts a thematic picker or a destination search. ExplorerScreen
 * copies view model values into the file-level variables below, then CollapsingEffectScreen and
 * ExploreSectionDisplay read them to build and draw the sections, so those variables must be
 * written in the same composition before they are read. The sheet state and the openSheet and
 * onCloseBottomSheet callbacks live in ExplorerScreen and are passed down. ExploreSectionDisplay
 * opens sheets from the header, and SheetLayoutExplore renders the one chosen.
 */
package com.syvovan.app.ui.views.explore

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.syvovan.app.BlockType
import com.syvovan.app.R
import com.syvovan.app.RenderType
import com.syvovan.app.models.local.explore.CarouselData
import com.syvovan.app.models.local.explore.ExploreSection
import com.syvovan.app.models.local.explore.ExploreSectionContent
import com.syvovan.app.models.local.explore.FeaturedDestinationsData
import com.syvovan.app.models.local.explore.ThematicsData
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetSearchWhere
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetThematicPicker
import com.syvovan.app.ui.composable.explore.BlocCarouselLarge
import com.syvovan.app.ui.composable.explore.BlocCarouselSmall
import com.syvovan.app.ui.composable.explore.BlocGiftCard
import com.syvovan.app.ui.composable.explore.BlocImage
import com.syvovan.app.ui.composable.explore.HeaderButtonsExplore
import com.syvovan.app.ui.composable.explore.HeaderImageExplore
import com.syvovan.app.ui.style.RounderBottomSheet
import com.syvovan.app.ui.views.myAccount.SectionTitle
import com.syvovan.app.ui.views.myAccount.SyvoVanFooter
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.BookingViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * File-level plain variables, not Compose state, so Compose does not observe writes to them; they
 * keep their last values across recompositions and across visits to this screen.
 */
var imageHeader: String? = null
var thematicsContents: ThematicsData? = null
var featuredDestinationsContents: FeaturedDestinationsData? = null
var carouselDatas: CarouselData? = null
var supportContactPhoneNumber: String? = null

/**
 * Owns the bottom sheet and hosts the explore list, copying view model data into the file-level
 * variables on every composition before the list is built from them.
 */
@ExperimentalMaterialApi
@Composable
fun ExplorerScreen(
    navController: NavHostController
) {
    val thematicViewModel = koinViewModel<ThematicViewModel>()
    val exploreViewModel = koinViewModel<ExploreViewModel>()
    val launchViewModel : LaunchViewModel = koinViewModel()
    val searchViewModel : SearchViewModel = koinViewModel()
    val bookingViewModel : BookingViewModel = koinViewModel()
    val productViewModel : ProductViewModel = koinViewModel()
    val activity = LocalContext.current as Activity
    val keyboardController = LocalSoftwareKeyboardController.current
    val gson = Gson()
    val sharedPreferences = activity.getSharedPreferences("EXPLORE_PREFERENCES", Context.MODE_PRIVATE)


    // Observe and handle state changes explicitly
    exploreViewModel.carouselsData.takeIf { it.value != null }?.let {
        // Only non-null values are copied, so a null from the view model keeps the previous
        // carousel data instead of clearing it.
        carouselDatas = it.value
    }

    exploreViewModel.moodSetterImagesData.takeIf { it.value != null }?.let {
        // An empty or null image list leaves the previous header as it is, but a non-empty list
        // whose first image has no large URL sets the header to null, which hides the header
        // image.
        if (!it.value?.moodSetterImages.isNullOrEmpty()) {
            imageHeader = it.value?.moodSetterImages?.first()
                ?.attributes?.default?.data?.image?.formats?.large?.url
        }
    }

    exploreViewModel.featuredDestinationsData.takeIf { it.value != null }?.let {
        featuredDestinationsContents = it.value
    }

    exploreViewModel.thematicsData.takeIf { it.value != null }?.let {
        thematicsContents = it.value
    }

    exploreViewModel.supportContactsData.takeIf { it.value != null }?.let {
        // This can store null even when the contacts data exists; the search sheet then falls back
        // to the translated help phone number.
        supportContactPhoneNumber = it.value?.phoneNumberLocale
    }


    // Build the content of your Composable
    val sheetContent = remember { mutableStateOf<BottomSheetScreen?>(null) }
    val coroutineScope = rememberCoroutineScope()
    rememberScrollState()

    // Remember a SheetState
    val sheetState = rememberModalBottomSheetState(
        // Initially Sheet is hidden
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        // Disables half Expanded State
        skipHalfExpanded = true
    )

    // The content is set before show() is launched, so the sheet has something to render while it
    // animates open.
    val openSheet: (BottomSheetScreen) -> Unit = { screen ->
        sheetContent.value = screen
        coroutineScope.launch { sheetState.show() }
    }
    // The content is cleared only after hide() returns, inside the same coroutine, so the sheet
    // does not go blank while it is still sliding away.
    val onCloseBottomSheet: () -> Unit = {
        keyboardController?.hide()
        coroutineScope.launch {
            sheetState.hide()
            sheetContent.value = null
        }
    }

    // Enabled only while the sheet is visible, so when the sheet is hidden, back presses fall
    // through to normal navigation.
    androidx.activity.compose.BackHandler(
        // BottomSheetValue.Expanded should close the BottomSheet
        enabled = sheetState.isVisible
    ) {
        onCloseBottomSheet()
    }

    // Forget the sheet content once the sheet is hidden
    LaunchedEffect(sheetState.currentValue) {
        // Covers sheets dismissed by swiping or tapping the scrim, which never go through
        // onCloseBottomSheet but still need their content dropped.
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
            sheetContent.value = null
        }
    }

    // A constant key means this effect is set up once; its dispose runs only when the screen
    // leaves composition.
    DisposableEffect("closingSheet") {
        onDispose {
            coroutineScope.launch { sheetState.hide() }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // While sheetContent is null, the sheet lambda draws nothing.
        ModalBottomSheetLayout(
            sheetContent = {
                sheetContent.value?.let { currentScreen ->
                    SheetLayoutExplore(
                        currentScreen = currentScreen,
                        activity = activity,
                        onCloseBottomSheet = onCloseBottomSheet,
                        navController = navController
                    )
                }
            },
            sheetState = sheetState,
            sheetShape = RounderBottomSheet
        ) {
            CollapsingEffectScreen(
                context = activity,
                navController = navController,
                openSheet = openSheet
            )
        }
    }
}



/**
 * Rebuilds the whole section list on every recomposition from the file-level variables. The order
 * of the add calls is the order on screen: header, top block, thematics, featured destinations,
 * title, remaining blocks, gift card, footer.
 */
@Composable
fun CollapsingEffectScreen(
    context: Context,
    navController: NavHostController,
    openSheet: (BottomSheetScreen) -> Unit
) {

    val exploreSectionList = mutableListOf<ExploreSection>()

    // Header
    exploreSectionList.add(ExploreSection(reference = BlockType.HEADER))


    // Carousel
    carouselDatas?.carousels?.minByOrNull{
        // The lowest order wins and a missing order counts as 9999: orders 3, null and 1 pick the
        // carousel with 1. On ties, minByOrNull keeps the first one found.
        it.carousel?.order ?: 9999
    }?.carousel?.let { carousel ->

        val firstImage = arrayOf(
            carousel.defaultTall?.data?.image,
            carousel.default?.data?.image
        ).firstOrNull { it?.formats?.large?.url != null }

        // A blank URL becomes null, so the block gets no image URL rather than an empty one.
        val imageUrl =
            firstImage?.formats?.large?.url.takeIf { !it.isNullOrBlank() }?.toString()

        // The top block always takes position 1.
        exploreSectionList.add(ExploreSection(
            reference = BlockType.BLOCK,
            subtitle = carousel.category,
            title = carousel.title,
            imageUrl = imageUrl,
            imageWidth = firstImage?.width,
            imageHeight = firstImage?.height,
            buttonLabel = carousel.buttonText,
            buttonLink = carousel.buttonLink,
            position = 1,
            id = carousel.merchID
        ))
    }

    // Thematics carousel
    val exploreSectionContents = mutableListOf<ExploreSectionContent>()
    // A missing order sorts as 9999, which puts such thematics last; sortedWith is stable, so
    // equal orders keep their input order.
    thematicsContents?.thematics?.sortedWith(compareBy {
        it.thematic?.order ?: 9999
    })?.forEach { wrapper ->
        wrapper.thematic?.let { thematic ->
            if(thematic.inCarouselThematics == true && thematic.hidden != true){

                // The choice depends on whether data is present, not on a URL, so a tall image
                // without a medium URL gives a null imageUrl and does not fall back to the default
                // image.
                val image =
                    if (thematic.defaultTall?.data != null) thematic.defaultTall!!.data!!.image
                    else if (thematic.default?.data != null) thematic.default!!.data!!.image
                    else null

                // Thematic tiles use the medium format, while blocks and destinations use the
                // large one.
                val imageUrl =
                    image?.formats?.medium?.url.takeIf { !it.isNullOrBlank() }?.toString()


                exploreSectionContents.add(
                    ExploreSectionContent(
                        title = thematic.title,
                        imageUrl = imageUrl,
                        link = "https://www.hotel-offers.example/?thematic=${thematic.code}",
                        renderType = RenderType.THEMATIC,
                    )
                )
            }
        }
    }
    // The thematics section is added only when at least one thematic passed the filter.
    if(exploreSectionContents.isNotEmpty()) {
        exploreSectionList.add(
            ExploreSection(
                reference = BlockType.CAROUSEL_SMALL,
                title = translation(R.string.explore_thematics),
                buttonLabel = translation(R.string.show_collections_label),
                buttonLink = "[link]",
                content = exploreSectionContents
            )
        )
    }


    // Featured destinations carousel
    val exploreSectionContentsFeaturedDestinations = mutableListOf<ExploreSectionContent>()
    featuredDestinationsContents?.featuredDestinations?.sortedWith(compareBy {
        // The order here is read without a null default, unlike the other two sorts.
        it.featuredDestination.order
    })?.forEach { wrapper ->
        wrapper.featuredDestination.let { content ->

            val imageUrl =
                content.default?.data?.image?.formats?.large?.url.takeIf { !it.isNullOrBlank() }
                    ?.toString()

            exploreSectionContentsFeaturedDestinations.add(
                ExploreSectionContent(
                    subtitle = content.category,
                    title = content.title,
                    imageUrl = imageUrl,
                    link = content.link,
                    renderType = RenderType.DESTINATION,
                )
            )
        }
    }
    // The destinations section, like the thematics one, is skipped when empty.
    if(exploreSectionContentsFeaturedDestinations.isNotEmpty()) {
        exploreSectionList.add(
            ExploreSection(
                reference = BlockType.CAROUSEL_SMALL,
                title = translation(R.string.explore_featured),
                content = exploreSectionContentsFeaturedDestinations
            )
        )
    }


    // List of merch
    exploreSectionList.add(
        ExploreSection(
            reference = BlockType.TITLE_SECTION,
            title = translation(R.string.explore_carousel)
        )
    )
    // The first entry in this ordering is skipped. A null order sorts as 9999, the same default
    // used for the top block.
    carouselDatas?.carousels?.sortedWith(compareBy {
        // The same key and default as the minByOrNull above, and a stable sort, put that same
        // first-found minimum at index 0. For example, orders 2, 1, 1 sort to indices 0, 1, 2 with
        // the first carousel of order 1 at index 0.
        it.carousel?.order ?: 9999
    })?.forEachIndexed { index, content ->
        if(index > 0) {
            // A wrapper with a null carousel still uses up its index, so the positions of later
            // blocks follow the sorted index, not the count of blocks added.
            content.carousel?.let { carousel ->

                val image = carousel.defaultTall?.data?.image?.takeIf { it.formats?.large?.url != null }
                    ?: carousel.default?.data?.image?.takeIf { it.formats?.large?.url != null }

                val imageUrl =
                    image?.formats?.large?.url.takeIf { !it.isNullOrBlank() }
                        ?.toString()


                exploreSectionList.add(
                    ExploreSection(
                        reference = BlockType.BLOCK,
                        subtitle = carousel.category,
                        title = carousel.title,
                        imageUrl = imageUrl,
                        imageWidth = image?.width,
                        imageHeight = image?.height,
                        buttonLabel = carousel.buttonText,
                        buttonLink = carousel.buttonLink,
                        id = carousel.merchID,
                        position = index
                    )
                )
            }
        }
    }

    // Gift card
    if(PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language) != "en") {
        exploreSectionList.add(ExploreSection(reference = BlockType.GIFT_CARD))
    }

    // Footer
    exploreSectionList.add(ExploreSection(reference = BlockType.FOOTER))


    // Remember the LazyListState
    val lazyListState = rememberLazyListState()

    // Items are given without keys, so Compose tracks them by their position in the list.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = lazyListState
    ) {
        // Explore content
        items(exploreSectionList) { exploreSection ->
            ExploreSectionDisplay(
                context = context,
                exploreSection = exploreSection,
                navController = navController,
                openSheet = openSheet,
                lazyListState = lazyListState
            )
        }
    }
}

/**
 * Draws one section of the explore list according to its block type.
 */
@Composable
fun ExploreSectionDisplay(
    context: Context,
    exploreSection: ExploreSection,
    navController: NavHostController,
    openSheet: (BottomSheetScreen) -> Unit,
    lazyListState: LazyListState
) {
    // Any block type not listed draws nothing.
    when (exploreSection.reference) {
        BlockType.HEADER -> Column {
            // The search bar of the header opens the destination search, its first button the
            // collections picker.
            imageHeader?.let {
                // The header image is drawn only once imageHeader is non-null; the buttons row
                // below it is always drawn.
                HeaderImageExplore(lazyListState, { openSheet(BottomSheetScreen.ScreenSearchWhere) }, it)
            }
            HeaderButtonsExplore(context, navController) { openSheet(BottomSheetScreen.ScreenPickThematic) }
        }
        BlockType.BLOCK -> BlocImage(exploreSection, navController)
        BlockType.CAROUSEL_SMALL -> BlocCarouselSmall(exploreSection, openSheet, navController)
        BlockType.CAROUSEL_LARGE -> BlocCarouselLarge(exploreSection, navController)
        // A section without a title shows an empty title, not null.
        BlockType.TITLE_SECTION -> SectionTitle(exploreSection.title ?: "")
        BlockType.GIFT_CARD -> BlocGiftCard(context, navController)
        BlockType.FOOTER -> Column { SyvoVanFooter(navController) }
        else -> {}
    }
}

/**
 * Renders the sheet chosen in currentScreen. Every close path here goes through
 * onCloseBottomSheet, so the keyboard is hidden and the content cleared after the sheet hides.
 * Other screen values draw nothing.
 */
@Composable
fun SheetLayoutExplore(
    currentScreen: BottomSheetScreen,
    activity: Activity,
    onCloseBottomSheet: () -> Unit,
    navController: NavHostController
) {
    // A SearchViewModel instance kept under this name and handed to SheetSearchResultHandler for
    // opening products from search results.
    val exploreViewModel = koinViewModel<SearchViewModel>()
    val productViewModel = koinViewModel<ProductViewModel>()
    val thematicViewModel = koinViewModel<ThematicViewModel>()
    val coroutineScope = rememberCoroutineScope()

    when (currentScreen) {
        BottomSheetScreen.ScreenPickThematic -> {
            // Both closing and picking an item only close the sheet here.
            BottomSheetThematicPicker(
                onClose = { onCloseBottomSheet() },
                onChoseItem = {
                    onCloseBottomSheet()
                }
            )
        }
        BottomSheetScreen.ScreenSearchWhere -> {
            // The phone number uses the support contact number when one was loaded, else the
            // translated default.
            BottomSheetSearchWhere(
                onClose = { onCloseBottomSheet() },
                onDone = SheetLayoutNavigation(onCloseBottomSheet, navController, 0),
                openProduct = SheetSearchResultHandler(exploreViewModel, coroutineScope, navController, productViewModel),
                returnTo = "explorer",
                phoneNumber = supportContactPhoneNumber
                    ?: translation(R.string.mod_help_phone_number_button),
                navController = navController
            )
        }
        else -> { }
    }
}
