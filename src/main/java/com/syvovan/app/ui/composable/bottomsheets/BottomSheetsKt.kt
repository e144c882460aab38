/*
 * Shows a bottom sheet that lists thematics with the number of loaded products tagged with each
 * one. Thematics and products arrive as collected view-model state. An effect copies them into a
 * local selection and a per-id count map once both are present. Until that selection is non-empty,
 * a looping Lottie loader fills the sheet. After that, ThematicCard gets the list, the counts and
 * a callback built from the coroutine scope and the three view models.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.LottieConstants
import com.syvovan.app.R
import com.syvovan.app.ui.composable.HeadCloseTitle
import com.syvovan.app.ui.views.search.ThematicCard
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel
import com.syvovan.app.models.local.Thematic
import org.koin.androidx.compose.koinViewModel

/**
 * The view models default to Koin instances, so callers usually pass only the two callbacks.
 */
@Composable
fun BottomSheetThematicPicker(
    thematicViewModel: ThematicViewModel = koinViewModel(),
    searchViewModel: SearchViewModel = koinViewModel(),
    launchViewModel: LaunchViewModel = koinViewModel(),
    onChoseItem: () -> Unit,
    onClose: () -> Unit
) {

    // This scope is tied to the composition and is handed to the item callback built below.
    val scope = rememberCoroutineScope()
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.lottie_icon_white)
    )

    // IterateForever keeps the loader animating for as long as it is shown.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )

    val list by thematicViewModel.thematics.collectAsState()

    val products by searchViewModel.allProducts.collectAsState()

    // Null means not computed yet. It stays null while the thematics are null or empty, or the
    // products are null.
    val finallySelectedThematicCategories =
        remember { mutableStateOf(null as List<Thematic?>?) }

    // Keys are thematic ids, which may be null, and values are product counts for the id.
    val finallySelectedFiltersIdOfCategories =
        remember { mutableStateOf(null as Map<String?, Int?>?) }

    // Copies the thematics into the local selection and maps each thematic id to its product count
    LaunchedEffect(list, products) {
        // The effect reruns when list or products changes, so products turning non-null later reruns
        // it. Until both are ready the selection stays null and the loader is shown.
        if (list.isNullOrEmpty() || products == null) return@LaunchedEffect
        // Copying gives the selection its own list rather than the collected one.
        val updatedList = mutableListOf<Thematic?>().apply{ addAll(list!!) }
        finallySelectedThematicCategories.value = updatedList

        val nextFilterMap = mutableMapOf<String?, Int?>()
        list!!.forEach {
            // Counts the loaded products tagged with the thematic's id. If two thematics share an
            // id, the later count wins.
            nextFilterMap[it?.attributes?.id] = products!!.count { product -> product.thematics?.contains(it?.attributes?.id) == true }
        }
        finallySelectedFiltersIdOfCategories.value = nextFilterMap
    }

    Column(
        modifier = Modifier
            .padding(top = 32.dp)
            .fillMaxHeight(0.96f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .padding(
                    horizontal = 28.dp
                )
                .padding(bottom = 28.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            HeadCloseTitle(
                title = translation(R.string.search_filters_collections_label),
                onClose = { onClose() }
            )
        }

        // Empty thematics never pass the effect's guard, so an empty list keeps the loader
        // visible, just as null does.
        if (finallySelectedThematicCategories.value.isNullOrEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .height(80.dp)
                        .width(80.dp)
                        .align(Alignment.Center)
                ) {
                    LottieAnimation(
                        composition = composition,
                        progress = progress
                    )
                }
            }
        }
        else {
            // The else branch only runs when the selection is non-empty, so the !! holds here. The
            // counts map is passed as it stands and may be null.
            ThematicCard(
                finallySelectedThematicCategories.value!!,
                finallySelectedFiltersIdOfCategories.value,
                BottomSheetThematicPickerLambda(scope, onChoseItem, searchViewModel, launchViewModel, thematicViewModel)
            )
        }
    }
}
