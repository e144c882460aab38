package com.syvovan.app.ui.composable.bottomsheets

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.syvovan.app.viewmodels.SearchViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import unnamed.LocationHelper

@OptIn(ExperimentalPermissionsApi::class)
fun requestCurrentLocation(
    locationPermissionLauncher: MultiplePermissionsState,
    context: Ref.ObjectRef<Context>,
    locationAsked: MutableState<Boolean>,
    searchViewModel: SearchViewModel,
    aroundMe: String,
    coroutineScope: Ref.ObjectRef<CoroutineScope>,
    onDone: () -> Unit,
    enableLocation: String
) {
    // Only look up the position once the user asked for it and granted the permissions
    if (locationPermissionLauncher.allPermissionsGranted && locationAsked.value) {
        // The found coordinates go to ZonePointSelected. context.element is read at call time, so
        // the shared box must already hold a Context when the permission check passes.
        LocationHelper.getCurrentLocationHelper(
            ZonePointSelected(
                searchViewModel,
                aroundMe,
                coroutineScope,
                onDone
            ),
            { enableLocation },
            context.element,
            false
        )
    }
}
