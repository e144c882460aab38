/*
 * Presents one of two explore composables as a Compose content lambda that takes a Composer and a
 * changed-flags Int. The primary constructor is private, so the variant can only be set through
 * the two public constructors: the three-argument one picks 0 and the five-argument one picks 1.
 */
package com.syvovan.app.ui.views.explore

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import com.syvovan.app.ui.composable.explore.HeaderButtonsExplore
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import kotlin.jvm.functions.Function2

class CollapsingEffectActions private constructor(
    private val variant: Int,
    private val context: Context,
    private val navController: NavHostController,
    private val openSheet: ExplorerOpenSheet
) : Function2<Composer, Int, Unit> {

    // Recomposes the whole collapsing screen
    constructor(
        context: Context,
        navController: NavHostController,
        openSheet: ExplorerOpenSheet
    ) : this(0, context, navController, openSheet)

    // Recomposes only the header buttons
    constructor(
        context: Context,
        navController: NavHostController,
        searchViewModel: SearchViewModel,
        launchViewModel: LaunchViewModel,
        openSheet: ExplorerOpenSheet
    ) : this(1, context, navController, openSheet)

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Only 0 and 1 can ever be stored, so 0 draws the full collapsing screen and 1 draws just
        // the header buttons, both given the same context, controller and openSheet.
        when (variant) {
            0 -> CollapsingEffectScreen(context, navController, openSheet)
            else -> HeaderButtonsExplore(context, navController, openSheet)
        }
    }
}
