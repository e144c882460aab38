package com.syvovan.app.viewmodels

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.google.android.gms.maps.model.LatLng
import com.syvovan.app.SortType
import com.syvovan.app.App
import com.syvovan.app.data.getResult
import com.syvovan.app.data.repositories.AuthRepository
import com.syvovan.app.data.repositories.SearchRepository
import com.syvovan.app.data.DataResult
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.SearchParameter
import com.syvovan.app.models.local.Thematic
import com.syvovan.app.models.local.distanceLeastAt
import com.syvovan.app.models.local.sortByDistance
import com.syvovan.app.models.remote.Criteria
import com.syvovan.app.models.remote.FilterCounter
import com.syvovan.app.models.remote.ResponseSearchAutosuggest
import com.syvovan.app.models.remote.constructOthersRequest
import com.syvovan.app.models.remote.constructTransportRequest
import com.syvovan.app.utils.PrefsUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the search state for the screen. Filters exist twice: a temporary selection that drives
 * the counters, and an applied list that drives the remote product request.
 */
class SearchViewModel(
    val searchRepository: SearchRepository,
    val authRepository: AuthRepository
) : ViewModel() {


    val autosuggestionDestinations = mutableStateOf<ResponseSearchAutosuggest?>(null)

    private val _criteriaCounters: MutableStateFlow<List<FilterCounter>?> = MutableStateFlow(listOf())
    val criteriaCounters = _criteriaCounters.asStateFlow()

    private val _departureCityCounters: MutableStateFlow<List<FilterCounter>?> = MutableStateFlow(listOf())
    val departureCityCounters = _departureCityCounters.asStateFlow()

    private val _filtersLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val filtersLoading = _filtersLoading.asStateFlow()

    // List products not paged
    val allProducts =   searchRepository._allProducts.asStateFlow()

    // Products shown, from the local search with filters
    val _products: MutableStateFlow<List<Product>?> = MutableStateFlow(null)
    val products = _products.asStateFlow()

    // is loading product from local or remote source
    private val _productsLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val productsLoading = _productsLoading.asStateFlow()

    // For usage of localisation
    private val _aroundMe: MutableStateFlow<Boolean?> = MutableStateFlow(false)
    val aroundMe = _aroundMe.asStateFlow()

    // Selected filters from user
    val _searchParameter: MutableStateFlow<SearchParameter> = MutableStateFlow(SearchParameter())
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

    // What the screens read is written on the main thread, where they recompose; only the local
    // table is read on the IO dispatcher.
    suspend fun getAllProducts() {
        enableProductLoading()
        withContext(Dispatchers.Main) {
            // The search parameter is reset before anything else, so a later read of the search
            // state sees an empty search.
            _searchParameter.value = SearchParameter()
            Log.d("VC", "getAllProducts " + allProducts.value?.size)
            // Null and empty are treated alike: either one reads the local table, while a
            // non-empty cache skips the database.
            if (allProducts.value.isNullOrEmpty()) {
                Log.d("VC", "getAllProducts get local")
                val list = withContext(Dispatchers.IO) { searchRepository.database.productDao().getAllProducts() }
                Log.d("VC", "getAllProducts " + list.size)
                _products.value = list
                // Nothing usable locally: the search is reset again and the ids are requested
                // remotely. The loading state is not ended on this path.
                if (products.value.isNullOrEmpty()) {
                    _searchParameter.value = SearchParameter()
                    getRemoteProductsIds()
                } else {
                    searchRepository._allProducts.value = list
                    disableProductLoading()
                }
            } else {
                _products.value = allProducts.value
                disableProductLoading()
            }
        }
    }

    // A new full product list reloads the displayed products with the current search.
    suspend fun loadProducts(allProducts: List<Product>?) {
        if (allProducts != null) getLocalProducts(false)
    }

    // The location chosen in the search sheet is already in the search parameter.
    suspend fun searchFromLocation(navController: NavHostController, productViewModel: ProductViewModel) {
        getRemoteProductsIds()
    }

    // The filters chosen in the filter sheet become the applied ones, then the products reload.
    suspend fun applyFilters() {
        _filterApplied.value = _filterAppliedTemporary.value
        getRemoteProductsIds()
    }

    // Reloads the products of the chosen thematic with the current search parameter (a new date).
    suspend fun loadThematic(thematicCode: String) {
        getRemoteProductsIds()
    }

    // Empties the local product table before a new search; the catalogue is fetched again, and
    // its arrival (allProducts) reloads the list with that search.
    suspend fun deleteProducts() {
        withContext(Dispatchers.IO) {
            searchRepository.database.productDao().deleteProducts()
        }
        GlobalContext.get().get<ProductsViewModel>().getProducts()
    }

    fun getAutosuggestionDestinations(query: String) {
        val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
        viewModelScope.launch {
            autosuggestionDestinations.value = searchRepository.autosuggest(query, language)
        }
    }

    fun getFilterCounters() {
        // This is set back to false when the result arrives.
        _filtersLoading.value = true
        viewModelScope.launch {
            val criteria = filterAppliedTemporary.value
            // The "LANGUAGE" preference wins, then the selected-language preference, then the
            // device locale language.
            val lang = PrefsUtils.readString(
                "LANGUAGE",
                PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
            )
            // Null or empty temporary criteria send null requests, not empty ones.
            val transportCritaria = if (criteria != null && criteria.isNotEmpty()) criteria.constructOthersRequest() else null
            val clientCriteria = if (criteria != null && criteria.isNotEmpty()) criteria.constructTransportRequest() else null
            val result = getResult { searchRepository.getFilterCounters(lang, transportCritaria, clientCriteria) }
            // On failure or null data the counters do not change.
            if (result.status == DataResult.Status.SUCCESS) {
                result.data?.let {
                    _criteriaCounters.value = it.criteriaCounters
                    // Departure-city counters are set only while still null or empty, so later
                    // results never overwrite them.
                    if (departureCityCounters.value.isNullOrEmpty()) _departureCityCounters.value = it.departureCityCounters
                }
            }
            _filtersLoading.value = false
        }
    }

    private val localProductsLock = Mutex()

    private var remoteProductsJob: Job? = null

    suspend fun getLocalProducts(distance: Boolean) {
        enableProductLoading()
        // The distance ordering is launched separately and is not awaited before the local
        // products are read.
        if(distance) {
            viewModelScope.launch {
                _products.value = products.value?.sortByDistance(searchParameter.value.zonePoint)
            }
        }
        // One local read at a time, each reading the search as it stands then: the list shown last
        // is the latest search's, not that of a read started earlier (a new sales list and a link's
        // search both read on arrival).
        // As in getAllProducts, the state is written on the main thread and the table read on IO.
        withContext(Dispatchers.Main) { localProductsLock.withLock {
            // The current search parameter supplies the rectangle bounds and the id filter.
            val value = searchParameter.value
            // The product loader flag is cleared before the query runs.
            App.showLoaderProduct.value = false
            // When listIdTotake returns null, listOf(0) is passed, so the id argument is never
            // null and never empty.
            val liveProducts = withContext(Dispatchers.IO) { searchRepository.database.productDao().getLiveProductBySearch(value.zoneRectangle?.northEastPoint?.latitude, value.zoneRectangle?.northEastPoint?.longitude, value.zoneRectangle?.southWestPoint?.latitude, value.zoneRectangle?.southWestPoint?.longitude, value.listIdTotake() ?: listOf(0), value.admLocation, value.destinations) }
            Log.d("VC", "getLocalLiveProductsBySearch " + liveProducts.size)
            // An empty full product cache is filled by an unfiltered search that found something.
            // Only then: PrivateSales reloads on each new list, and Room's lists never equal the last.
            if (searchParameter.value.isEmpty && liveProducts.isNotEmpty() && allProducts.value.isNullOrEmpty()) {
                searchRepository._allProducts.value = liveProducts
            }
            // With a zone point, only the products near it are kept.
            if (searchParameter.value.zonePoint != null) {
                _products.value = liveProducts.distanceLeastAt(searchParameter.value.zonePoint)
            } else {
                _products.value = liveProducts
            }
            disableProductLoading()
        } }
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
        var request: List<String>? = null
        var requestTransport: List<String>? = null

        // With a null or empty applied list, both requests are sent as null.
        if(filterApplied.value?.isEmpty() == false) {
            request = filterApplied.value!!.constructOthersRequest()
            requestTransport = filterApplied.value!!.constructTransportRequest()
        }

        // This scope is not tied to viewModelScope, so the fetch continues after onCleared.
        remoteProductsJob?.cancel()
        remoteProductsJob = CoroutineScope(Dispatchers.IO).launch {
            fetchRemoteProducts(request, requestTransport, languageApi)
        }
    }

    /**
     * Runs the remote search with the filters and location, keeps the numeric ids found as the
     * filter ids (-1 when a filter matched nothing), then the ids open at the chosen date, and
     * reads the local products.
     */
    private suspend fun fetchRemoteProducts(filters: List<String>?, departureCityCodes: List<String>?, lang: String) {
        val locationCity = searchParameter.value.locationCity
        val locationRegion = searchParameter.value.locationRegion
        val locationCountry = searchParameter.value.locationCountry
        val result = searchRepository.getProductsByRemoteSearch(lang, filters, departureCityCodes, locationRegion, locationCity, locationCountry)
        Log.d("VC", "getRemoteProductsids getProductsByRemoteSearch $result")
        currentCoroutineContext().ensureActive()
        // On any other status, or on success with null data, the product ids stay as they are and
        // the local products are read again.
        if (result.status != DataResult.Status.SUCCESS) return getLocalProducts(false)
        val responseSearchProduct = result.data ?: return getLocalProducts(false)
        // Strip the known id prefixes to keep only the numeric product id
        val ids = responseSearchProduct.products.mapNotNull {
            (it?.baseQualifiedId ?: it?.id)?.replaceFirst("OrchTO_", "")?.replaceFirst("ORCHESTRA__", "")?.replaceFirst("ORCHESTRA_TO__", "")?.toIntOrNull()
        }
        // -1 keeps the filter active when no product matched
        when {
            filters.isNullOrEmpty().not() || searchParameter.value.hasLocationKey() -> _searchParameter.value.productsIdsFromFilters = ids.ifEmpty { listOf(-1) }
            departureCityCodes.isNullOrEmpty().not() -> _searchParameter.value.productsIdsFromFilters = ids.ifEmpty { listOf(-1) }
            else -> _searchParameter.value.productsIdsFromFilters = null
        }
        Log.d("WAD", "getRemoteProductsIds date : ${searchParameter.value.date} ")
        searchParameter.value.dateToRequest()?.let { date ->
            val currency = PrefsUtils.readString("CURRENCY", "EUR")
            val byDate = getResult { searchRepository.getProductIdsByDate(currency, lang, date) }
            currentCoroutineContext().ensureActive()
            if (byDate.status == DataResult.Status.SUCCESS) {
                _searchParameter.value.productsIdsFromDate = byDate.data?.products?.map { it.product_id }?.ifEmpty { listOf(-1) }
            }
        }
        getLocalProducts(false)
    }

    /**
     * Makes the picked thematic the only applied filter (the server's criterion for its code when
     * known) and reloads the products.
     */
    fun onMenuItemSelected(thematic: Thematic, launchViewModel: LaunchViewModel, thematicViewModel: ThematicViewModel) {
        val criteria = launchViewModel.getCriteriaByCode(thematic.attributes.id)
            ?: thematicViewModel.getThematicCriteriaByCode(thematic.attributes.id)
            ?: return
        clearFilter()
        addFilter(criteria)
        getRemoteProductsIds()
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
        // A new value, so the search bar shows the date.
        _searchParameter.value = _searchParameter.value.copy(date = date)
    }

    fun setDate(date: String) {
        val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
        val locale = if(language == "fr") Locale.FRENCH else Locale.ENGLISH
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", locale)
        // Slash and dash separators both become dots, so dd/MM/yyyy and dd-MM-yyyy inputs match
        // the pattern.
        var date =date.replace("/", ".")
        date =date.replace("-", ".")
        // SimpleDateFormat.parse throws ParseException when the start of the text does not match;
        // that case clears the date.
        val parsedDate: Date? = try { dateFormat.parse(date) } catch (e: ParseException) { null }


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
        // A new value, so the search bar shows the text.
        _searchParameter.value = _searchParameter.value.copy(searchBarText = value)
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
        setSort(SortType.POPULAR,{ _searchParameter.value = SearchParameter(
            zonePoint = lng,
            date = _searchParameter.value.date)
            action()
        })
    }
}
