package com.syvovan.app.viewmodels

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.syvovan.app.data.DataResult
import com.syvovan.app.utils.PrefsUtils
import kotlinx.coroutines.launch
import java.util.Locale

fun LaunchViewModel.getCounters() {
    viewModelScope.launch {
        val locale = Locale.getDefault().language
        val storageLocale =
            PrefsUtils.readString(
                "Locale.Helper.Selected.Language",
                locale,
            )
        val countersResult =
            launchRepository.getCounters(language = storageLocale)
        // Only a successful result with data replaces the counters; errors and null data keep the
        // previous value, which stays null if nothing has loaded.
        if (countersResult.status == DataResult.Status.SUCCESS) {
            val data = countersResult.data
            if (data != null) {
                _countersDestinationsLink.value = data.destinations
            }
        }
    }
}

fun LaunchViewModel.getAdministrativeData() {
    viewModelScope.launch {
        val locale = Locale.getDefault().language
        val storageLocale =
            PrefsUtils.readString(
                "Locale.Helper.Selected.Language",
                locale,
            )
        // Same language rule as the counters: the stored choice first, the device language as
        // fallback.
        val getAdministrative =
            launchRepository.getAdministrativeLocations(
                language = storageLocale,
            )
        if (getAdministrative.status == DataResult.Status.SUCCESS) {
            val data = getAdministrative.data
            if (data != null) {
                _administrativeLocations.value = data.content
            }
        }
    }
}

fun LaunchViewModel.getDestinationsData() {
    viewModelScope.launch {
        val locale = Locale.getDefault().language
        val storageLocale =
            PrefsUtils.readString("Locale.Helper.Selected.Language", locale)
        val destinations =
            launchRepository.getDestinations(language = storageLocale)
        if (destinations.status == DataResult.Status.SUCCESS) {
            val data = destinations.data
            if (data != null) {
                _destinationsDeepLink.value = data.content
                // The content is also saved as JSON under "destinations"; each successful load
                // overwrites the stored copy.
                val destinationsJson = Gson().toJson(data.content)
                PrefsUtils.writeString(
                    "destinations",
                    destinationsJson,
                )
            }
        }
    }
}
