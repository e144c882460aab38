/*
 * Loads and holds the launch screen's reference data. Each load method reads the saved language
 * from preferences, falling back to the device language, and calls the repository inside
 * viewModelScope. It then publishes the payload into an untyped MutableStateFlow, which is exposed
 * read-only. The lookup helpers cast those flows back to lists, so they return null until the
 * matching load has succeeded. upsertDepartureCities is a suspend function, so callers run it in
 * their own coroutine.
 */
package com.syvovan.app.viewmodels

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.syvovan.app.data.DataResult
import com.syvovan.app.data.repositories.LaunchRepository
import com.syvovan.app.models.local.CountersContent
import com.syvovan.app.models.local.DepartureCity
import com.syvovan.app.models.local.createCriterias
import com.syvovan.app.models.remote.Criteria
import com.syvovan.app.models.remote.Filter
import com.syvovan.app.models.remote.FilterResponse
import com.syvovan.app.utils.PrefsUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Locale

class LaunchViewModel(
    val launchRepository: LaunchRepository,
) : ViewModel() {
    // Administrative locations
    val _administrativeLocations = MutableStateFlow<Any?>(null)
    val admLocations = _administrativeLocations.asStateFlow()

    // Destinations deeplink
    val _destinationsDeepLink = MutableStateFlow<Any?>(null)
    val destinationsDeepLink = _destinationsDeepLink.asStateFlow()

    // Counters deeplink
    val _countersDestinationsLink = MutableStateFlow<Any?>(null)
    val countersDestinationsLink = _countersDestinationsLink.asStateFlow()

    // Popular places
    val _popularPlaces = MutableStateFlow<Any?>(null)
    val popularPlaces = _popularPlaces.asStateFlow()

    // Filters Response
    val dataResulFilterResponse: MutableState<DataResult<FilterResponse>?> = mutableStateOf(null)

    val _filters = MutableStateFlow<Any?>(null)
    val filters = _filters.asStateFlow()

    /**
     * Returns null until counters are loaded. true keeps entries whose valueCode contains
     * "FRANCE.", false keeps the others; entries with a null valueCode fail both checks and are
     * always dropped. The result is sorted by valueLabel.
     */
    fun getCountersContents(destinationStatus: Boolean): List<CountersContent>? {
        val destinationsContentList: MutableList<CountersContent> = mutableListOf()
        val vals = countersDestinationsLink.value as List<CountersContent?>?
        if (vals != null) {
            for (counterContent in vals) {
                // With destinationStatus true, a valueCode such as "A.FRANCE.B" yields true ==
                // true and is kept. A valueCode of "FRANCE" has no dot, so it yields false and is
                // kept only when destinationStatus is false.
                if (counterContent != null && counterContent.valueCode?.contains("FRANCE.") == destinationStatus) {
                    destinationsContentList.add(counterContent)
                }
            }

            return destinationsContentList.sortedWith(compareBy(CountersContent::valueLabel))
        }
        return null
    }

    /**
     * Takes the first criteria whose valueCode equals code from each filter group, in group order,
     * and returns the earliest of these. It returns null if filters are not loaded or nothing
     * matches.
     */
    fun getCriteriaByCode(code: String): Criteria? {
        val vals = filters.value as List<Filter>?
        if (vals != null) {
            val criteriaListBase: MutableList<Criteria> = mutableListOf()
            for (filter in vals) {
                val criteriaList =
                    filter.attributes.criterias.filter { it.valueCode == code }
                criteriaList.also { criteria ->
                    if (criteria.isNotEmpty()) {
                        criteriaListBase.add(criteria.first())
                    }
                }
            }

            return criteriaListBase.firstOrNull { it.valueCode == code }
        }

        return null
    }

    /**
     * upsertDepartureCities fills this from the departure cities on every call.
     */
    val _allCriteriasTransport: MutableStateFlow<Any?> = MutableStateFlow(null)
    val allCriteriasTransport = _allCriteriasTransport.asStateFlow()

    val _criteriasTransportCounters: MutableStateFlow<Any?> = MutableStateFlow(null)
    val criteriasTransportCounters = _criteriasTransportCounters.asStateFlow()

    fun getFilterList() {
        Log.d("VC", "getFilterList")
        // The language saved under the preference key wins, and the device language is only the
        // default. The same lookup is repeated in every load method.
        val locale = Locale.getDefault().language
        val storageLocale =
            PrefsUtils.readString(
                "Locale.Helper.Selected.Language",
                locale,
            )
        viewModelScope.launch {
            // Because the call runs in viewModelScope, clearing the view model cancels it before
            // either value is written.
            dataResulFilterResponse.value = launchRepository.getFilters(language = storageLocale)
            // The filter sheet and getCriteriaByCode read the groups from filters.
            _filters.value = dataResulFilterResponse.value?.data?.data
        }
    }

    suspend fun upsertDepartureCities(departureCitiesList: MutableList<DepartureCity>) {
        // The in-memory criteria are replaced on every call, even when the database write below is
        // skipped.
        _allCriteriasTransport.value = departureCitiesList.createCriterias()

        // A count of zero means the table is empty. Any non-zero count leaves the stored rows
        // untouched, so later city lists reach only the flow.
        val itemsCount = launchRepository.database.bookingDao().getCountDepartureCities()

        // The departure cities are only stored when the table is still empty
        if (itemsCount == 0) {
            launchRepository.database.bookingDao().insertDepartureCities(departureCitiesList)
        }
    }

    fun getCounters() {
        viewModelScope.launch {
            val locale = Locale.getDefault().language
            val storageLocale =
                PrefsUtils.readString(
                    "Locale.Helper.Selected.Language",
                    locale,
                )
            val countersResult =
                launchRepository.getCounters(language = storageLocale)
            // On failure or null data the previous value stays, so getCountersContents keeps
            // returning the earlier list, or null.
            if (countersResult.status == DataResult.Status.SUCCESS) {
                val data = countersResult.data
                if (data != null) {
                    _countersDestinationsLink.value = data.destinations
                }
            }
        }
    }

    fun loadAdmLocations() {
        viewModelScope.launch {
            val locale = Locale.getDefault().language
            val storageLocale =
                PrefsUtils.readString(
                    "Locale.Helper.Selected.Language",
                    locale,
                )
            val getAdministrative =
                launchRepository.getAdministrativeLocations(
                    language = storageLocale,
                )
            if (getAdministrative.status == DataResult.Status.SUCCESS) {
                val data = getAdministrative.data
                if (data != null) {
                    // Only the content of a successful, non-null response is published. Otherwise
                    // the earlier value remains.
                    _administrativeLocations.value = data.content
                }
            }
        }
    }

    fun loadDestinationsDeepLink() {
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
                    // Gson serialises the same content to JSON and stores it in preferences under
                    // "destinations", overwriting any earlier copy.
                    val destinationsJson = Gson().toJson(data.content)
                    PrefsUtils.writeString(
                        "destinations",
                        destinationsJson,
                    )
                }
            }
        }
    }

    fun loadPopularPlaces() {
        viewModelScope.launch {
            val locale = Locale.getDefault().language
            val storageLocale =
                PrefsUtils.readString("Locale.Helper.Selected.Language", locale)
            val popularPlaces =
                launchRepository.getPopularPlaces(language = storageLocale)
            // Only a successful result with data replaces the popular places.
            if (popularPlaces.status == DataResult.Status.SUCCESS) {
                // Unlike the other loads, this stores the whole data object rather than a content
                // field.
                popularPlaces.data?.let { _popularPlaces.value = it }
            }
        }
    }
}
