/*
 * Runs one of several suspend bodies against a SearchViewModel, picked by the integer classId,
 * with the view model as receiver so its members are used unqualified. Ids 0 and 4 call
 * getLocalProducts(true), ids 1 to 3, 6 and 7 call getLocalProducts(false), and id 5 calls
 * getAllProducts. Id 8 fetches filter counters from the search repository using the temporary
 * filter and the stored language, then writes the results back into the view model's state. Any
 * other id records a search tracking event built from the applied filters and search parameters.
 */
package com.syvovan.app.viewmodels

import com.syvovan.app.data.DataResult
import com.syvovan.app.models.remote.constructOthersRequest
import com.syvovan.app.models.remote.constructTransportRequest
import com.syvovan.app.utils.DateKt
import com.syvovan.app.utils.PrefsUtils
import java.util.Locale

/**
 * Suspend bodies run on behalf of [SearchViewModel]; [classId] picks which one.
 */
class SearchViewModelResetNameCoroutine(
    private val viewModel: SearchViewModel,
    private val classId: Int
) {

    suspend fun invokeSuspend(): Unit = viewModel.run {
        when (classId) {
            0 -> getLocalProducts(true)
            1 -> getLocalProducts(false)
            2 -> getLocalProducts(false)
            3 -> getLocalProducts(false)
            4 -> getLocalProducts(true)
            5 -> getAllProducts()
            6 -> getLocalProducts(false)
            7 -> getLocalProducts(false)
            8 -> {
                val criteria = filterAppliedTemporary.value
                // The "LANGUAGE" preference wins; when it is absent the selected-language
                // preference is used, and then the device language.
                val lang = PrefsUtils.readString(
                    "LANGUAGE",
                    PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
                )
                // A null or empty temporary filter sends null for both request objects, so
                // counters are requested with no criteria.
                val transportCritaria = if (criteria!=null && criteria.isNotEmpty()) {
                    criteria!!.constructOthersRequest()
                } else null
                val clientCriteria = if (criteria!=null && criteria.isNotEmpty()) {
                    criteria!!.constructTransportRequest()
                } else  null

                val result = searchRepository.getFilterCounters(
                    lang,
                    transportCritaria,
                    clientCriteria
                )
                if (result.status == DataResult.Status.SUCCESS) {
                    result.data?.let {
                        _criteriaCounters.value = it.criteriaCounters
                        // Criteria counters are replaced on every success, but departure city
                        // counters are only filled while they are still null or empty, so later
                        // calls keep the first set.
                        if (departureCityCounters.value.isNullOrEmpty()) _departureCityCounters.value = it.departureCityCounters
                        // Only a success with a non-null payload clears the loading flag; a failed
                        // call leaves it unchanged.
                        _filtersLoading.value = false
                    }
                }
            }

            else -> {
                // Reached for any classId outside 0 to 8, for example 9.
                val filter = _filterApplied.value
                val thematics =
                    filter?.find {
                        it.isThematic()
                    }?.valueCode
                // The name counts as the destination only when region is null; with a region set,
                // the region goes as departure city and the destination is null.
                val destinationCity =
                    if (searchParameter.value.region == null) searchParameter.value.name else null
                DateKt.trackingSearch(
                    destination = destinationCity,
                    date = searchParameter.value.dateToString(),
                    cityDeparture = searchParameter.value.region,
                    filterVille = _filterApplied.value?.find {
                        it.isStayType()
                    }?.valueCode,
                    filterThematic = thematics,
                    viewModel = this
                )
            }
        }
    }
}
