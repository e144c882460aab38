package com.syvovan.app.viewmodels

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.google.android.gms.maps.model.LatLng
import com.syvovan.app.SortType
import com.syvovan.app.data.repositories.AuthRepository
import com.syvovan.app.data.repositories.SearchRepository
import com.syvovan.app.models.local.Polygon
import com.syvovan.app.models.local.SearchParameter
import com.syvovan.app.models.remote.Criteria
import com.syvovan.app.models.remote.ProductResponse
import com.syvovan.app.models.remote.ProductsIdsRequest
import com.syvovan.app.models.remote.constructOthersRequest
import com.syvovan.app.models.remote.constructTransportRequest
import com.syvovan.app.utils.PrefsUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the search state for the screen. Filters exist twice: a temporary selection that drives
 * the counters, and an applied list that drives the remote product request.
 */
class SearchViewModel(
    private val searchRepository: SearchRepository,
    private val authRepository: AuthRepository
) : ViewModel() {


    val autosuggestionDestinations = mutableStateOf<List<String>?>(null)

    private val _criteriaCounters: MutableStateFlow<List<Criteria>?> = MutableStateFlow(listOf())
    val criteriaCounters = _criteriaCounters.asStateFlow()

    private val _departureCityCounters: MutableStateFlow<List<Criteria>?> = MutableStateFlow(listOf())
    val departureCityCounters = _departureCityCounters.asStateFlow()

    private val _filtersLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val filtersLoading = _filtersLoading.asStateFlow()

    // List products not paged
    val allProducts =   searchRepository._allProducts.asStateFlow()

    // List paged from allProducts with filters
    private val _products: MutableStateFlow<Flow<PagingData<ProductResponse>>?> = MutableStateFlow(null)
    val products = _products.asStateFlow()

    // is loading product from local or remote source
    private val _productsLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val productsLoading = _productsLoading.asStateFlow()

    // For usage of localisation
    private val _aroundMe: MutableStateFlow<Boolean?> = MutableStateFlow(false)
    val aroundMe = _aroundMe.asStateFlow()

    // Selected filters from user
    private val _searchParameter: MutableStateFlow<SearchParameter> = MutableStateFlow(SearchParameter())
    val searchParameter = _searchParameter.asStateFlow()

    // Save filter for pressed apply from popup
    private val _filterAppliedTemporary: MutableStateFlow<List<Criteria>?> = MutableStateFlow(listOf())
    val filterAppliedTemporary = _filterAppliedTemporary.asStateFlow()

    // Save filters, for making new research
    private val _filterApplied: MutableStateFlow<List<Criteria>?> = MutableStateFlow(listOf())
    val filterApplied = _filterApplied.asStateFlow()

    // sort by type chose
    private val _sortByChosen: MutableStateFlow<SortType> = MutableStateFlow(SortType.POPULAR)
    val sortByChosen = _sortByChosen.asStateFlow()

    fun addFilter(criteria: Criteria) {
        // The list is copied before adding. Assigning a new list makes the StateFlow emit, while a
        // mutated list that equals the current value would not. A null list stays null.
        var list =_filterApplied.value?.toMutableList()

        if (list != null) {
            // A duplicate criterion changes nothing here. It is still passed to the temporary
            // selection.
            if(!list.contains(criteria))
            {
                list.add(criteria)
                _filterApplied.value = list
            }
        }

        // Also add the filter to the temporary selection
        addFilterTemporary(criteria)
    }

    fun addFilterTemporary(criteria: Criteria) {
        var list =_filterAppliedTemporary.value?.toMutableList()

        if (list != null) {
            // Counters are refreshed only when the temporary selection actually grows.
            if(!list.contains(criteria))
            {
                list.add(criteria)
                _filterAppliedTemporary.value = list
                getFilterCounters()
            }
        }
    }

    fun clearFilter() {
        var list =_filterApplied.value?.toMutableList()

        if (list != null) {
           list.clear()
        }

        // A null list stays null rather than becoming empty.
        _filterApplied.value = list

        list =_filterAppliedTemporary.value?.toMutableList()

        if (list != null) {
            list.clear()
        }

        _filterAppliedTemporary.value = list
        getFilterCounters()
    }

    fun disableProductLoading() {
        Log.d("VC","disableProductLoading " + productsLoading.value)
        _productsLoading.value = false
    }

    fun enableProductLoading() {
        Log.d("VC","enableProductLoading " + productsLoading.value)
        _productsLoading.value = true
    }

    suspend fun getAllProducts() {
        enableProductLoading()
        withContext(Dispatchers.IO) {
            searchRepository.getAllProducts()
        }
    }

    fun getAutosuggestionDestinations(query: String) {
        val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
        viewModelScope.launch {
            searchRepository.autosuggest(query, language)
        }
    }

    fun getFilterCounters() {
        // This is set back to false in callBackResult when the repository returns.
        _filtersLoading.value = true
        viewModelScope.launch {
            // If any temporary criterion has the key departureCities, the departure counters call
            // is used instead.
            if (_filterAppliedTemporary?.value?.any { it.key?.value == "departureCities"} == true) {
                searchRepository.getCriteriaCountersDepature(_filterAppliedTemporary.value,{ callBackResult(it) })
            }
            else {
                searchRepository.getCriteriaCounters(_filterAppliedTemporary.value,{ callBackResult(it) })
            }
        }
    }


    private fun callBackResult (list: List<Criteria>?) {
        _filtersLoading.value = false
        // The target flow is chosen from the temporary selection at the time the result arrives,
        // not when it was requested.
        if(_filterAppliedTemporary?.value?.any { it.key?.value == "departureCities"} == true) {
            _departureCityCounters.value = list
        }
        else {
            _criteriaCounters.value = list
        }
    }

    suspend fun getLocalProducts(distance: Boolean) {
        enableProductLoading()
        // The distance ordering is launched separately and is not awaited before the local
        // products are read.
        if(distance) {
            viewModelScope.launch {
                searchRepository.getOrderByDistance()
            }
        }
        withContext(Dispatchers.IO) {
            searchRepository.getLocalProducts()
        }
    }

    fun getRemoteProductsIds () {
        Log.d("VC","getRemoteProductsids")
        enableProductLoading()
        // Parameters
        val languageApi = PrefsUtils.readString(
            "LANGUAGE",
            PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
        )
        // Request
        var request: ProductsIdsRequest? = null
        var requestTransport: ProductsIdsRequest? = null

        // With a null or empty applied list, both requests are sent as null.
        if(filterApplied.value?.isEmpty() == false) {
            request = constructOthersRequest(filterApplied.value!!)
            requestTransport = constructTransportRequest(filterApplied.value!!)
        }

        // This scope is not tied to viewModelScope, so the fetch continues after onCleared.
        CoroutineScope(Dispatchers.IO).launch {
            searchRepository.fetchRemoteProducts(request, requestTransport, languageApi)
        }
    }

    override fun onCleared() {
        Log.d("VC","searchviewmodel oncleared")
    }

    // Clear all locations set, for correct API request
    fun removeAllLocationKey() {
        // These writes change the held SearchParameter in place, so searchParameter does not emit
        // for them.
        _searchParameter.value.locationCountry = null
        _searchParameter.value.locationRegion = null
        _searchParameter.value.locationCity = null
        _searchParameter.value.productsIdsFromFilters = null
    }

    fun removeDate() {
        _searchParameter.value.date = null
    }

    /**
     * Removing a criterion that is absent still reassigns the list and refreshes the counters.
     */
    fun removeFilterTemporary(criteria: Criteria) {
        var list =_filterAppliedTemporary.value?.toMutableList()

        if (list != null) {
            list.remove(criteria)
        }

        _filterAppliedTemporary.value = list
        getFilterCounters()
    }

    fun resetName() {
        setAroundMe(false)
        _searchParameter.value.name = null
        setSearchBarText(null)
        setDestination(null)
        removeAllLocationKey()
        _searchParameter.value.zoneRectangle = null
        _searchParameter.value.zonePoint = null
        // Resets to popular order, then reloads the remote products once that order is fetched.
        setSort(SortType.POPULAR,{ getRemoteProductsIds() })
    }

    fun setAroundMe(value: Boolean) {
        _aroundMe.value = value
    }

    fun setDate(date: Date) {
        _searchParameter.value.date = date
    }

    fun setDate(date: String) {
        val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
        val locale = if(language == "fr") Locale.FRENCH else Locale.ENGLISH
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", locale)
        // Slash and dash separators both become dots, so dd/MM/yyyy and dd-MM-yyyy inputs match
        // the pattern.
        var date =date.replace("/", ".")
        date =date.replace("-", ".")
        // SimpleDateFormat.parse throws ParseException when the start of the text does not match.
        val parsedDate: Date? = dateFormat.parse(date)


        if(parsedDate == null) {
            removeDate()
        }
        else {
            setDate(parsedDate)
        }
    }

    fun setDestination(value: String?) {
        // True only for a non-blank value. Null or blank keeps the current zone and location keys,
        // but destinations is still overwritten.
        if(value?.isNullOrBlank() == false) {
            _searchParameter.value.zoneRectangle = null
            _searchParameter.value.zonePoint = null
            removeAllLocationKey()
        }
        _searchParameter.value.destinations = value
    }

    // Expects a key of the form 'type.code', e.g. 'region.fr'
    fun setLocationKey(locationKey: String) {
        removeAllLocationKey()
        if(!locationKey.isNullOrBlank()) {
            val splitKeys = locationKey.split(".")
            // A key must have exactly one dot, e.g. "region.fr" sets locationRegion to "fr". Other
            // shapes or unknown types leave every location key cleared.
            if(splitKeys.size == 2) {
                val (type, code) = splitKeys
                Log.d("VC", "set location key : " + type + " / " + code)
                when (type.lowercase()) {
                    "country", "pays" -> _searchParameter.value.locationCountry=code
                    "region" -> _searchParameter.value.locationRegion = code
                    "city", "ville" -> _searchParameter.value.locationCity = code
                }
            }
        }
    }

    fun setSearchBarText(value: String?) {
        _searchParameter.value.searchBarText = value
    }

    fun setSort(sort: SortType, action: () -> Unit) {
        _sortByChosen.value = sort
        // DISTANCE runs the action at once on the caller's thread. Other sorts run it as the
        // callback of getOrderOfProducts, launched on Dispatchers.IO.
        if(sort == SortType.DISTANCE) {
            action()
        }
        else {
            var algorithm  = ""
            when (sort) {
                SortType.NEW -> algorithm = "best-sales-0"
                SortType.PRICE_ASC -> algorithm = "best-sales-4"
                SortType.POPULAR -> algorithm = "48h_5d_rpa"
                else -> null
            }
            Log.d("VC", "get products getOrderOfProducts")
            val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
            val country = PrefsUtils.readString("COUNTRY", "FR")
            CoroutineScope(Dispatchers.IO).launch {
                searchRepository.getOrderOfProducts(
                    language,
                    country,
                    algorithm,
                    { action() }
                )
            }
        }
    }

    fun setZonePointLocation(lng: LatLng?, action: () -> Unit) {
        setAroundMe(false)
        setDestination(null)
        removeAllLocationKey()
        setSearchBarText(null)
        // This replaces the whole SearchParameter, keeping only the date and the new zone point.
        // Polygon receives longitude before latitude.
        setSort(SortType.POPULAR,{ _searchParameter.value = SearchParameter(
            zonePoint = lng?.let { Polygon(it.longitude, it.latitude) },
            date = _searchParameter.value.date)
            action()
        })
    }
}
