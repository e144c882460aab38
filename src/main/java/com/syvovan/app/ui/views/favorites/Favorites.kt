/*
 * Builds the favourites screen: a title, a two-tab pill row and a horizontal pager whose page 0
 * shows the favourite products and whose other page shows the recently viewed ones. The tab row
 * and the pager share one PagerState, so a tab click scrolls the pager and a swipe moves the
 * indicator, while selectedIndex remembers the clicked tab for text styling. Each list starts its
 * fetch through ProductViewModel in a LaunchedEffect. It then observes a LiveData held inside the
 * view model's state and renders each row with consultedListItem, which wraps ProductCard and
 * navigates to the product route.
 */
package com.syvovan.app.ui.views.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.syvovan.app.R
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.ProductCard
import com.syvovan.app.ui.composable.FavHeadTitle
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.Gray
import com.syvovan.app.ui.style.GrayExtraLight
import com.syvovan.app.ui.style.Light
import com.syvovan.app.ui.style.Transparent
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun ConsultedList(navController: NavHostController) {
    // koinViewModel resolves the instance from the current ViewModelStoreOwner, so the lists and
    // their cards under one owner share the same ProductViewModel.
    val productsFavViewModel: ProductViewModel = koinViewModel()
    val userViewModel: AuthViewModel = koinViewModel()
    val scope = rememberCoroutineScope()

    // Keyed on Unit, the fetch runs once when this page enters composition, not on each
    // recomposition. It runs again only if the page leaves composition and is composed anew.
    LaunchedEffect(Unit) {
        // load the recently viewed products
        productsFavViewModel.getViewedProducts()
    }

    // Reads the LiveData stored in the view model's state and observes it. While either the holder
    // or the emitted list is null, products is null and nothing is drawn.
    val products = productsFavViewModel.liveDataResultViewedList.value?.observeAsState()?.value
    products?.let { it ->
        LazyColumn(
            content = {
                items(it) {
                    // listType 0 marks a recently viewed row.
                    consultedListItem(it, scope, navController, productsFavViewModel,0)
                }
            }
        )
    }
}


/**
 * Draws the sliding pill behind the selected tab. zIndex(-1f) keeps it under the tab text, and
 * pagerTabIndicatorOffset sets its width and x position from the pager's page and scroll fraction,
 * so it glides between tabs mid-swipe. fillMaxHeight stretches it to the row's height.
 */
@Composable
fun CustomFavIndicator(pagerState: PagerState, tabPositions: List<TabPosition>) {
    Box(
        modifier = Modifier.zIndex(-1f).pagerTabIndicatorOffset(pagerState, tabPositions)
            .fillMaxHeight(1f)
            .clip(RoundedCornerShape(25.dp))
            .background(ColorPrimary),
        contentAlignment = Alignment.TopStart,
    ) {}
}

/**
 * selected follows the pager's current page, while the bold secondary-coloured text follows
 * selectedIndex, which only a tab click changes and swiping does not.
 */
@Composable
fun CustomFavTab(pagerState: PagerState, index: Int, selectedIndex: Int, title: String, onClick: () -> Unit) {
    Tab(
        selected = pagerState.currentPage == index,
        onClick = onClick,
        modifier = Modifier.height(40.dp).clip(RoundedCornerShape(25.dp)),
        text = {
            if (selectedIndex == index) {
                Text(
                    text = title,
                    color = ColorSecondary,
                    fontWeight = FontWeight.Bold
                )
            } else {
                Text(text = title, color = ColorPrimary)
            }
        }
    )
}



@Composable
fun FavoriteScreen(navController: NavHostController) {
    val context = LocalContext.current
    // Index of the last clicked tab, starting at 0 (favourites); it drives only the tab text
    // styling.
    val selectedIndex = remember { mutableStateOf(0) }
    // Tab order fixes what each page means: index 0 is favourites and index 1 is recently viewed,
    // matching the when inside the pager.
    val tabTitles = listOf(translation(context, R.string.fav_favourites_filter), translation(context, R.string.fav_consulted_filter))
    // One PagerState feeds both TabRow and HorizontalPager, which keeps the tab highlight and the
    // visible page in step.
    val pagerState = rememberPagerState()

    val scope = rememberCoroutineScope()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FavHeadTitle(translation(context, R.string.fav_top_bar_title)) {
        }

        // Modifier order matters here: padding comes before clip and background, so the 16 dp side
        // margins and 20 dp vertical margins stay outside the rounded grey container.
        Column(modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp).clip(
            RoundedCornerShape(25.dp)).background(GrayExtraLight), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            // selectedTabIndex tracks pagerState.currentPage. The empty divider and the
            // transparent background leave the grey container and the indicator pill as the row's
            // visible shapes.
            TabRow(selectedTabIndex = pagerState.currentPage, modifier = Modifier.padding(3.dp),
                backgroundColor = Transparent,
                indicator = { tabPositions ->
                    CustomFavIndicator(pagerState, tabPositions)
                },
                divider = {}
            ) {
                tabTitles.forEachIndexed { index, title ->
                    CustomFavTab(pagerState = pagerState, index = index, selectedIndex = selectedIndex.value, title = title,
                        onClick = {
                            selectedIndex.value = index
                            scope.launch {
                                // scrollToPage is a suspend call, so it is launched in the
                                // remembered scope. It jumps straight to the page without
                                // animating.
                                pagerState.scrollToPage(index)
                            }
                        }
                    )
                }
            }
        }

        // count is tabTitles.size, which is 2, so the only pages are 0 and 1.
        HorizontalPager(
            count = tabTitles.size,
            // consume the horizontal pre-scroll so only vertical scrolling reaches the lists
            modifier = Modifier.nestedScroll(object : NestedScrollConnection {
                // For example, a drag of (30, 12) px returns (30, 0). The x part is reported as
                // consumed by this parent, so the child list receives only (0, 12).
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    return available.copy(y = 0f)
                }
            }),
            state = pagerState
        ) { page ->
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                // Page 0 shows favourites, and every other page index falls through to the
                // recently viewed list.
                when (page) {
                    0 -> {
                        FavoritesList(navController)
                    }
                    else -> {
                        ConsultedList(navController)
                    }
                }
            }
        }
    }
}

@Composable
fun FavoritesList(navController: NavHostController) {

    val productsFavViewModel: ProductViewModel = koinViewModel()
    val searchViewModel: SearchViewModel = koinViewModel()
    val userViewModel: AuthViewModel = koinViewModel()
    val scope = rememberCoroutineScope()

    // This value is used only as the key of the effect below.
    val loggedIn = userViewModel.dataResultUser.value

    // Besides rerunning on a change of this key, the effect also runs once on first composition.
    LaunchedEffect(loggedIn) {
        // reload the favorite products whenever the user changes
        productsFavViewModel.getFavoriteProducts()
    }

    // Same null handling as in ConsultedList: nothing renders until the favourites LiveData exists
    // and has emitted a list.
    val products = productsFavViewModel.liveDataResultFavoriteList.value?.observeAsState()?.value

    products?.let { productList ->
        if (productList.isEmpty()) {
            NoFavsMessage()
        }
        LazyColumn(
            content = {
                items(productList) {
                    // listType 1 marks a favourites row.
                    consultedListItem(it, scope, navController, productsFavViewModel,1)
                }
            }
        )
    }
}

/**
 * Placeholder centred in the page: an icon, a title and a description, each stretched to full
 * width with centred text.
 */
@Composable
fun NoFavsMessage() {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The text is a single character drawn with the icon font given below, not readable
            // words.
            Text(
                text = "\uea6c",
                modifier = Modifier.fillMaxWidth(1f),
                color = Light,
                fontSize = 63.sp,
                fontFamily = FontFamily(Font(R.font.very_chic_icons, weight = FontWeight.Bold)),
                textAlign = TextAlign.Center
            )
            Text(
                text = translation(R.string.favorites_my_desires),
                modifier = Modifier.fillMaxWidth(1f).padding(top = 15.dp),
                color = Gray,
                fontSize = 45.sp,
                fontFamily = FontFamily(Font(R.font.commuters_sans_extra_light, weight = FontWeight.Bold)),
                textAlign = TextAlign.Center
            )
            Text(
                text = translation(R.string.fav_empty_description),
                modifier = Modifier.fillMaxWidth(1f).padding(start = 45.dp, top = 20.dp, end = 45.dp),
                color = Gray,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
        }
    }
}

/**
 * One row of the favourites (listType 1) and recently viewed (listType 0) lists: the product card,
 * which opens the product page.
 */
@Composable
fun consultedListItem(
    product: Product,
    scope: CoroutineScope,
    navController: NavHostController,
    productsFavViewModel: ProductViewModel,
    listType: Int
) {
    // The 1 dp of bottom padding leaves a thin gap between consecutive cards.
    Column(modifier = Modifier.padding(bottom = 1.dp)) {
        // navigateToFocus pushes the product route with product_id filled into the productId query
        // argument, so an id of 42 gives product?productId=42.
        ProductCard(
            product = product,
            navigateToFocus = { navController.navigate("product?productId=${product.product_id}") },
            viewModel = productsFavViewModel
        )
    }
}
