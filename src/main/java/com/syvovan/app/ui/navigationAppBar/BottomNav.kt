/*
 * Draws the bottom bar of five tab items and highlights the one whose route matches the current
 * back-stack entry. Labels share a size that shrinks whenever one of them overflows. A tap
 * navigates to the item's route, pops back to the graph's start destination with state saved, and
 * restores that tab's saved state.
 */
package com.syvovan.app.ui.navigationAppBar

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.syvovan.app.R
import com.syvovan.app.ui.navigationAppBar.item.`BottomNavItem$Account`
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.GrayLight
import com.syvovan.app.ui.style.verychicfontfamily
import com.syvovan.app.utils.translation

/**
 * Label size shared by every item of the bar: a label that overflows shrinks it for all of them.
 */
val globalLabelSize = mutableStateOf(12)

/** Each tab's name by its route: the items' titles are the routes themselves. */
private val tabNames = mapOf(
    "explorer" to R.string.bottom_nav_explore,
    "all" to R.string.privates_sales_all_product,
    "favoris" to R.string.fav_top_bar_title,
    "mes_resas" to R.string.my_bookings_title,
    "my_informations" to R.string.account_title
)

/**
 * Bottom bar of the five tabs (explorer, all, favoris, mes_resas, my_informations).
 */
@Composable
fun BottomNav(navController: NavHostController) {
    // The order of this list sets the left-to-right order of the tabs.
    val items = listOf(
        `BottomNavItem$Account`.`INSTANCE$1`,
        `BottomNavItem$Account`.`INSTANCE$3`,
        `BottomNavItem$Account`.`INSTANCE$2`,
        `BottomNavItem$Account`.`INSTANCE$4`,
        `BottomNavItem$Account`.INSTANCE
    )
    // Read as state, so the bar recomposes and moves the selection whenever the destination
    // changes.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Query arguments are dropped so "all?..." selects the "all" tab.
    val currentRoute = navBackStackEntry?.destination?.route?.substringBefore("?")
    BottomNavigation(backgroundColor = ColorSecondary, contentColor = ColorPrimary) {
        items.forEach { item ->
            val labelSize = remember { mutableStateOf(globalLabelSize.value) }
            // Stays false until a layout fits, so the oversized first attempts are laid out but
            // not drawn.
            val readyToDraw = remember { mutableStateOf(false) }
            BottomNavigationItem(
                icon = { Text(text = item.icon, fontSize = 23.sp, fontFamily = verychicfontfamily) },
                label = {
                    Text(
                        text = translation(tabNames.getValue(item.screen_route)),
                        fontSize = labelSize.value.sp,
                        maxLines = 1,
                        softWrap = false,
                        modifier = Modifier.drawWithContent { if (readyToDraw.value) drawContent() },
                        onTextLayout = { result ->
                            // shrink the label size until the text fits
                            if (result.didOverflowWidth) {
                                // Each pass lays the text out again at the new size until it fits;
                                // for example, 12 becomes 10, then 9, then 8.
                                labelSize.value = (labelSize.value * 0.9).toInt()
                                // Items already composed keep their own labelSize. The shared
                                // value only seeds labels whose remember block runs later, for
                                // example when the bar is composed again.
                                globalLabelSize.value = labelSize.value
                            } else {
                                // Once a layout fits, the size reached stays, because labelSize is
                                // remembered.
                                readyToDraw.value = true
                            }
                        }
                    )
                },
                selectedContentColor = ColorPrimary,
                unselectedContentColor = GrayLight,
                alwaysShowLabel = true,
                selected = currentRoute == item.screen_route,
                onClick = {
                    navController.navigate(item.screen_route) {
                        // Popping back to the start destination with saveState stores the screens
                        // of the tab being left, so that restoreState can bring them back.
                        navController.graph.startDestinationRoute?.let { route ->
                            popUpTo(route) { saveState = true }
                        }
                        // Stops a second copy of the tab from being pushed when it is tapped while
                        // already on top.
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            )
        }
    }
}
