/*
 * Loads a product page's data and keeps it in Compose states for the screen.
 * getRemoteProductDetails shows the stored product at once, fetches its details, stores them
 * through applyProductDetails, then fetches the optional flight and the related products, each of
 * which may call loadDepartureCities to name departure cities. dataLoaded goes false when a load
 * starts and back to true when related loading ends or an error stops it. Favorites and viewed
 * products fetch a list, save it locally, then republish a LiveData read from the local store,
 * while toggleFavorite changes the local row before the server call and reverses it on error.
 * Language, currency, email and token are read from PrefsUtils on each call.
 */
package com.syvovan.app.viewmodels

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syvovan.app.App
import com.syvovan.app.AlertType
import com.syvovan.app.TransportationType
import com.syvovan.app.data.DataResult
import com.syvovan.app.data.getResult
import com.syvovan.app.data.repositories.AuthRepository
import com.syvovan.app.data.repositories.BookingRepository
import com.syvovan.app.data.repositories.ExploreRepository
import com.syvovan.app.data.repositories.ProductRepository
import com.syvovan.app.data.repositories.SearchRepository
import com.syvovan.app.data.repositories.getFavoriteProducts
import com.syvovan.app.data.repositories.getProductDetails
import com.syvovan.app.data.repositories.getViewedProducts
import com.syvovan.app.data.repositories.setFavoriteProduct
import com.syvovan.app.data.repositories.trackingProductConfiguration
import com.syvovan.app.data.repositories.unsetFavoriteProduct
import com.google.gson.Gson
import com.syvovan.app.models.local.DepartureCityPrice
import com.syvovan.app.models.local.product.Availability
import com.syvovan.app.models.local.product.Experience
import com.syvovan.app.models.local.product.PictoPngAddedValue
import com.syvovan.app.models.local.product.RoomDetails
import com.syvovan.app.models.local.FavoriteProduct
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.ViewedProduct
import com.syvovan.app.models.remote.SubscribeOpeningSaleRemote
import com.syvovan.app.utils.DeepLink
import com.syvovan.app.utils.PrefsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale

/**
 * Holds the product screens' state as Compose MutableState fields, some of which wrap LiveData
 * read from the local store.
 */
class ProductViewModel (
    val productRepository: ProductRepository,
    val bookingRepository: BookingRepository,
    val authRepository: AuthRepository,
    exploreRepository: ExploreRepository,
    searchRepository: SearchRepository
) : ViewModel() {

    /**
     * previewMode picks the getProductDetails overload whose arguments start with the type instead
     * of the id, and the same choice is passed on to the optional-flight and related fetches.
     * currentWeight and onlyElite are not sent; applyProductDetails writes them onto the returned
     * product before it is stored.
     */
    fun getRemoteProductDetails(productId: Int, productSource: String, productType: String, currentWeight: Int, onlyElite: Boolean? = null, previewMode: Boolean = false) {
        var user = authRepository.getCurrentUser()

        Log.d("VC", "getRemoteProductDetails")
        // Cleared here and set back to true by the branches below or by getProductRelatedProduct,
        // so the screen can tell when the related content has finished loading.
        dataLoaded.value=false
        // Points the screen at the stored row for this id before the request runs, so cached data
        // can show while the network call is pending.
        liveDataResultProduct.value=productRepository.getLocalLiveProductsById(productId)
        // The page's column reads these states while it measures, so they are written on the main
        // thread; the database work stays on IO.
        viewModelScope.launch {
            val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
            // Only a PCK type, matched without regard to case, asks for package details; every
            // other type is fetched as a hotel.
            val detailsType = when {
                productType.equals("PCK", ignoreCase = true) -> "vacation-package"
                else -> "hotel"
            }

            val currency = getCurrency()

            // Null when nobody is signed in; the null status is passed on as it is.
            val memberStatus = user?.userStats?.memberStatus
            if (!previewMode) {
                // The raw result is kept in dataResulProduct before it is checked, so observers
                // see errors as well as successes.
                dataResulProduct.value = productRepository.getProductDetails(productId, productSource, detailsType, currency, language, memberStatus)
            } else {
                dataResulProduct.value = productRepository.getProductDetails(detailsType, productSource, productId, currency, language, memberStatus)
            }

            // A null result ends the coroutine with dataLoaded still false.
            val dataResult = dataResulProduct.value as DataResult<*>? ?: return@launch

            if(dataResult.status== DataResult.Status.SUCCESS){
                val product = dataResult.data as Product? ?: return@launch
                // Storing runs on IO; the states written after this block are set on the main
                // thread once it returns.
                withContext(Dispatchers.IO) {
                    applyProductDetails(product, currentWeight, onlyElite, this@ProductViewModel)
                }
                // Both checks returning null means the product carries no flight, so related
                // products are loaded directly; otherwise the first related product is taken as
                // the optional flight.
                if( product.haveOptionalFlight()==null && product.haveFlightIncluded()==null){
                    if (!product.relatedProducts.isNullOrEmpty())
                    {
                        getProductRelatedProduct(product, previewMode)
                    }
                    else
                    {
                        liveDataRelatedProduct.value = null
                        liveDataResultProductOF.value=null
                        dataLoaded.value=true
                    }
                }
                else{
                    // The flight is looked up by the first related product's id and source;
                    // without a source the flight fetch is skipped, but getProductRelatedProduct
                    // below still runs.
                    val idOptionalFlight: Int = product.relatedProducts!![0].product_id
                    val sourceOF: String? = product.relatedProducts?.get(0)?.source
                    sourceOF?.let {
                            var user = authRepository.getCurrentUser()

                            liveDataResultProductOF.value =productRepository.getLocalLiveProductsById(idOptionalFlight)
                            // A separate coroutine, so the flight fetch runs alongside the
                            // related-product fetches started below rather than before them.
                            viewModelScope.launch {
                                val language = Locale.getDefault().language
                                // The language chosen in the app wins over the device language.
                                val language2 = PrefsUtils.readString("Locale.Helper.Selected.Language", language)
                                Log.d("VC", "pvm get pof")

                                val currency = getCurrency()
                                val memberStatus = user?.userStats?.memberStatus
                                if (!previewMode) {
                                    dataResulProductOF.value = productRepository.getProductDetails(idOptionalFlight, it, "vacation-package", currency, language2, memberStatus)
                                } else {
                                    dataResulProductOF.value = productRepository.getProductDetails("vacation-package", it, idOptionalFlight, currency, language2, memberStatus)
                                }
                                val dataResult = dataResulProductOF.value as DataResult<*>? ?: return@launch
                                Log.d("VC", "pvm dataresult : " + dataResult.data)

                                if (dataResult.status == DataResult.Status.SUCCESS) {
                                    val product = dataResult.data as Product? ?: return@launch

                                    withContext(Dispatchers.IO) {
                                        updateLocalProduct(product)
                                    }
                                    // Departure city names are loaded only for a PCK flight
                                    // product listing at least one code.
                                    val listCitiesCode = product.getDepartureCityCodes(false)
                                    Log.d("VC", "list: $listCitiesCode")
                                    if (listCitiesCode != null && listCitiesCode.isNotEmpty() && product.type == "PCK") {
                                        getDepartureCitiesName(listCitiesCode)
                                    }
                                    delay(1000)

                                } else if (dataResult.status == DataResult.Status.ERROR) {
                                    delay(1000)

                                }
                            }
                    }

                    // Runs for every flight product, so the flight is fetched again among the
                    // related products there.
                    getProductRelatedProduct(product, previewMode)
                }
                // Flight-included and optional-flight products also get their own departure cities
                // named; these lookups and the flight's own may finish in either order, and the
                // last one overwrites departureCitiesList.
                if(product.transportation==TransportationType.FLIGHT_INCLUDED.code || product.transportation ==TransportationType.OPTIONAL_FLIGHT.code){
                    getDepartureCitiesName(product.getDepartureCityCodes(true))
                }
            }
            else if (dataResult.status == DataResult.Status.ERROR) {

                // An error ends the load without related content so the screen stops waiting.
                dataLoaded.value=true
            }
        }
    }

    /**
     * Falls back to EUR when no currency is stored.
     */
    fun getCurrency(): String {
        return PrefsUtils.readString("CURRENCY", "EUR")
    }

    /**
     * Shows the stored rows for all related ids at once, then fetches each related product's
     * details one after another, stores the successes and marks the load finished.
     */
    fun getProductRelatedProduct(product: Product, previewMode: Boolean) {
        var user = authRepository.getCurrentUser()

        // Ids keep the order of relatedProducts, duplicates included.
        var paramLong= emptyList<Int>().toMutableList()
        for (r: Product in product.relatedProducts.orEmpty()) {
            paramLong.add(r.product_id)
        }

        var relatedProductTmp: LiveData<List<Product>>

        relatedProductTmp = productRepository.getLocalLiveRelatedProducts(paramLong)
        liveDataRelatedProduct.value=relatedProductTmp
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        // On the main thread, as getRemoteProductDetails, for dataLoaded.
        viewModelScope.launch {
            val language = Locale.getDefault().language
            val language2 = PrefsUtils.readString("Locale.Helper.Selected.Language", language)
            Log.d("VC", "pvm get pof")

            // A new list replaces the old results; the adds below change this list in place
            // without replacing the state's value.
            dataResulRelatedProduct.value = ArrayList()
            for (p1: Product in product.relatedProducts.orEmpty()) {
                // Products without a source are skipped, so the result list can be shorter than
                // relatedProducts: with three related products and the second lacking a source, it
                // holds two entries and index 1 is the last.
                val source = p1.source ?: continue
                if(previewMode) {
                    val memberStatus = user?.userStats?.memberStatus
                    // Preview mode uses the overload that takes the type first; every related
                    // product is fetched as a vacation package.
                    dataResulRelatedProduct.value.add(productRepository.getProductDetails("vacation-package", source, p1.product_id, getCurrency(), language2, memberStatus))
                }
                else
                {
                    val memberStatus = user?.userStats?.memberStatus
                    dataResulRelatedProduct.value.add(productRepository.getProductDetails(p1.product_id, source, "vacation-package", getCurrency(), language2, memberStatus))
                }
            }
            // An exception thrown while handling the results, including one from storing a
            // product, becomes a global error alert instead of ending the coroutine.
            try{
                    for ((index, result) in dataResulRelatedProduct.value.withIndex()) {
                        if (result == null) continue
                        Log.d("VC", "pvm dataresult : " + result.data)
                        if (result.status == DataResult.Status.SUCCESS) {
                            val item: Product? = result.data as Product?
                            item?.let {

                                withContext(Dispatchers.IO) {
                                    updateLocalProduct(it)
                                }


                                val listCitiesCode = item.getDepartureCityCodes(false)
                                if (listCitiesCode != null && listCitiesCode.isNotEmpty()) {
                                    if(item.type == "PCK")
                                        getDepartureCitiesName(listCitiesCode)
                                }
                                // Marks loading done when the last entry succeeds; an earlier
                                // ERROR marks it done too, while later entries are still being
                                // handled.
                                if (index == dataResulRelatedProduct.value.size - 1)
                                    dataLoaded.value = true
                            }
                        } else if (result.status == DataResult.Status.ERROR) {
                            dataLoaded.value = true
                        }
                    }
            }
            catch (e:Exception){
                // The alert goes out with a deep link built from the first DeepLink host and its
                // basic URI.
                App.alertType.value = AlertType.GlobalError
                App.uriDeepLink.value =DeepLink.host.first() + DeepLink.uriBasic
            }
            // Set once more after the loop or the catch, so the screen leaves the loading state
            // even when the list is empty or the last entry was null or had another status.
            dataLoaded.value = true
        }
    }
     /**
      * Each call starts its own coroutine and each writes departureCitiesList, so when several
      * run, the one that finishes last is what the screen shows.
      */
     fun getDepartureCitiesName(departureCities: List<DepartureCityPrice>) {
         viewModelScope.launch{
            loadDepartureCities(productViewModel = this@ProductViewModel, citiesCodeList = departureCities)
        }

    }

    /**
     * Email comes from preferences and may be null; the token goes out as hashtag and the product
     * id as a string. The result is not read.
     */
    fun subscribeOpeningSale(productId: Int, source: String, language: String) {
           viewModelScope.launch {
            productRepository.subscribeOpeningSale(
                SubscribeOpeningSaleRemote(
                    email = PrefsUtils.readString("email", null),
                    externalId = productId.toString(),
                    hashtag = getToken(),
                    language = language,
                    source = source
                )
            )
        }
    }

    fun getViewedProducts() {
        viewModelScope.launch {
            val email = PrefsUtils.readString("email", null)
            // The raw result is kept in dataResultViewedProductList before it is checked, so
            // observers see errors as well as successes.
            dataResultViewedProductList.value = productRepository.getViewedProducts(email, getToken())
            (dataResultViewedProductList.value as DataResult<*>?)?.let { dataResult ->
                if (dataResult.status == DataResult.Status.SUCCESS) {
                    (dataResult.data as List<ViewedProduct>?)?.let { viewedProducts ->
                        // Saved only after a SUCCESS that carries a product list; errors are
                        // only logged. The list reads the state, so it is written on the main thread.
                        withContext(Dispatchers.IO) { productRepository.saveLocalViewedProducts(viewedProducts) }
                        // A fresh LiveData from the local store replaces the previous one, so
                        // observers of this state switch to it.
                        liveDataResultViewedList.value = productRepository.getLocalLiveViewedProducts()
                    }
                } else if (dataResult.status == DataResult.Status.ERROR) {
                    Log.d("Data", "error")
                }
            }
        }
    }

    fun getFavoriteProducts() {
        viewModelScope.launch {
            val email = PrefsUtils.readString("email", null)
            // Stored before it is checked, as in getViewedProducts, so an error result is visible
            // to observers too.
            dataResultFavoriteProductList.value = productRepository.getFavoriteProducts(email, getToken())
            (dataResultFavoriteProductList.value as DataResult<*>?)?.let { dataResult ->
                if (dataResult.status == DataResult.Status.SUCCESS) {
                    (dataResult.data as List<FavoriteProduct>?)?.let { favoriteProducts ->
                        // The favourite ids are refreshed after saving so observers see the
                        // new set; the lists read these states, so they are written on the main thread.
                        dataFavResult.value = withContext(Dispatchers.IO) {
                            productRepository.saveLocalFavoriteProducts(favoriteProducts)
                            productRepository.getLocalLiveFavIds()
                        }
                        liveDataResultFavoriteList.value = productRepository.getLocalLiveFavoriteProducts()
                    }
                } else if (dataResult.status == DataResult.Status.ERROR) {
                    Log.d("Data", "error")
                }
            }
        }
    }

            /**
             * isFavorited is the state before the tap: true removes the favorite, false adds it.
             * The local row changes first, then the server call runs; NO_CONTENT counts as success
             * and refreshes the favorite ids, while ERROR shows an error alert and reverses the
             * local change. Any other status keeps the local change and shows no alert.
             */
            fun toggleFavorite(
        isFavorited: Boolean,
        email: String,
        hashtag: String,
        product: Product
    ) {
        // Set before the coroutine starts so the UI treats the toggle as busy from the tap onward;
        // cleared at the end of the coroutine.
        isFavToggleOnGoing.value = true
        Log.d("VC", "toggleOn : $isFavorited")
        viewModelScope.launch {
            // The product page reads productUsed, so it is set on the main thread.
            productUsed.value = product
            withContext(Dispatchers.IO) {
                toggleFavoriteLocal(isFavorited, product)
            }

            if (!isFavorited) {
                favToggleResponse.value = productRepository.setFavoriteProduct(email, product.source!!, product.product_id, hashtag)
            } else {
                favToggleResponse.value = productRepository.unsetFavoriteProduct(email, product.source!!, product.product_id, hashtag)
            }

            val dataResult = favToggleResponse.value as DataResult<*>? ?: return@launch

            if (dataResult.status == DataResult.Status.NO_CONTENT) {
                if (isFavorited) {
                    App.alertType.value = AlertType.FavRemovedNotification
                } else {
                    App.alertType.value = AlertType.FavNotification

                }
                // Ids are reread from the local store, which already holds the change made before
                // the call.
                dataFavResult.value = withContext(Dispatchers.IO) { productRepository.getLocalLiveFavIds() }
            } else if (dataResult.status == DataResult.Status.ERROR) {

                // Removing failed, so the row is marked favorite again with the current time,
                // undoing toggleFavoriteLocal.
                if (isFavorited) {
                    App.alertType.value = AlertType.FavErrorNotification

                    dataFavResult.value = withContext(Dispatchers.IO) {
                        productRepository.database.productDao()
                            .updateFav(product.product_id, Calendar.getInstance().time)
                        productRepository.getLocalLiveFavIds()
                    }
                } else {
                    // Adding failed, so the local favorite is removed again.
                    App.alertType.value = AlertType.FavRemovedErrorNotification

                    dataFavResult.value = withContext(Dispatchers.IO) {
                        productRepository.unsetLocalFavoriteProduct(product.product_id)
                        productRepository.getLocalLiveFavIds()
                    }
                }
            }
            isFavToggleOnGoing.value = false
        }
    }

    /**
     * Reports the configuration chosen in the booking engine (dates, travelers, meal plan and
     * insurance) for the product being booked. A failed call is ignored.
     */
    suspend fun trackingProductConfiguration(source: String, checkInDate: String, checkOutDate: String, bookingViewModel: BookingViewModel) {
        val product = bookingViewModel.currentProduct.value
        val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
        // A meal the user picked wins over the included one; with neither, an empty code is sent.
        // Traveler counts and the insurance code come from the booking screen's current state.
        val mealPlan = bookingViewModel.selectedMeal.value ?: bookingViewModel.includedMeal.value
        getResult {
            productRepository.trackingProductConfiguration(
                username = PrefsUtils.readString("email", "email"),
                hashtag = getToken(),
                externalId = product?.product_id,
                id = null,
                assuranceCode = bookingViewModel.selectedInsurance.value?.toProfileChannelCode() ?: "",
                checkInDate = checkInDate,
                checkOutDate = checkOutDate,
                language = language,
                mealPlanCode = mealPlan?.code ?: "",
                numAdults = bookingViewModel.selectedTravelerAdult.value,
                numBabies = bookingViewModel.selectedTravelerBaby.value,
                numChildren = bookingViewModel.selectedTravelerChild.value,
                source = source
            )
        }
    }

    /**
     * Each call in this file runs on Dispatchers.IO, since this writes to the local store.
     */
    fun updateLocalProduct(someData: Product) {
        productRepository.updateLocalProduct(someData)
    }

    // The local row follows the tap at once; toggleFavorite restores it when the server refuses
    fun toggleFavoriteLocal(fav: Boolean, someData: Product) {
            // fav is the state before the tap, so true removes the local favorite and false marks
            // it with the current time.
            if (fav) productRepository.unsetLocalFavoriteProduct(someData.product_id)
            else productRepository.database.productDao().updateFav(someData.product_id, Calendar.getInstance().time)
    }

    fun getToken(): String {
        // Falls back to the literal token when none is stored; this value is sent as hashtag in
        // the requests here.
        return PrefsUtils.readString("token", "token")
    }

    /**
     * Favorite product ids read from the local store, replaced whenever a favorites load or a
     * toggle outcome refreshes them.
     */
    val dataFavResult: MutableState<ArrayList<Int?>> = mutableStateOf(ArrayList<Int?>())
    val isFavToggleOnGoing: MutableState<Boolean> = mutableStateOf(false)


    val showTonight: MutableState<Boolean> = mutableStateOf(true)
    val liveDataRelatedProduct: MutableState<LiveData<List<Product>>?> = mutableStateOf(null)
    /**
     * One DataResult per related product that had a source, in fetch order; filled by
     * getProductRelatedProduct.
     */
    val dataResulRelatedProduct: MutableState<MutableList<DataResult<*>?>> = mutableStateOf(ArrayList())
    val productUsed: MutableState<Product?> = mutableStateOf(null)
    val serviceUsed: MutableState<List<PictoPngAddedValue>?> = mutableStateOf(null)
    val roomSelected: MutableState<RoomDetails?> = mutableStateOf(null)
    val experienceUsed: MutableState<Experience?> = mutableStateOf(null)
    val customShowMoreTitle: MutableState<String?> = mutableStateOf(null)
    val customShowMore: MutableState<String?> = mutableStateOf(null)


    val liveDataResultProductOF: MutableState<LiveData<Product>?> = mutableStateOf(null)
    /**
     * Raw result of the optional-flight fetch, typed Any? and cast to DataResult where it is read.
     */
    val dataResulProductOF: MutableState<Any?> = mutableStateOf(null)
    val selectedTransportation:  MutableState<TransportationType?> =  mutableStateOf(TransportationType.OPTIONAL_FLIGHT)
    val fromEngine:  MutableState<Boolean> =  mutableStateOf(false)
    val dataResultFavoriteProductList: MutableState<Any?> = mutableStateOf(null)
    val dataResultViewedProductList: MutableState<Any?> = mutableStateOf(null)
    val favToggleResponse: MutableState<Any?> = mutableStateOf(null)
    val liveDataResultFavoriteList: MutableState<LiveData<List<Product>>?> = mutableStateOf(null)
    val liveDataResultViewedList: MutableState<LiveData<List<Product>>?> = mutableStateOf(null)
    val dataResulProduct: MutableState<Any?> = mutableStateOf(null)
    val liveDataResultProduct: MutableState<LiveData<Product>?> = mutableStateOf(null)

    val _ResultProduct = MutableStateFlow<Product?>(null)
    /**
     * Starts true so nothing shows as loading before getRemoteProductDetails clears it.
     */
    val dataLoaded: MutableState<Boolean> = mutableStateOf(true)
    val productRelatedSelected:  MutableState<Product?> =  mutableStateOf(null)
    val productRelatedSelectedCodeId:  MutableState<Int?> =  mutableStateOf(null)
    /**
     * Written by loadDepartureCities with the city names filled in.
     */
    val departureCitiesList: MutableState<List<DepartureCityPrice>?> = mutableStateOf(null)

}

/**
 * Names the departure cities from the stored city list, then publishes them on the product screen.
 */
suspend fun loadDepartureCities(productViewModel: ProductViewModel, citiesCodeList: List<DepartureCityPrice>) {
    // Only the codes are sent; the returned city records are matched back by code.
    val cities = productViewModel.bookingRepository.getDepartureCities(ArrayList(citiesCodeList.map { it.code }))
    // Names are written into the given objects in place, and a code with no match keeps its old
    // name: with two codes where only the first is found, only the first gets the stored name.
    citiesCodeList.forEach { city ->
        cities.find { it.code == city.code }?.let { city.name = it.name }
    }
    // The same list that was passed in is published, so the caller's objects now carry the names.
    productViewModel.departureCitiesList.value = citiesCodeList
}

/**
 * Completes a product fetched from the server with what only the app knows (its sales weight and
 * the elite flag), keeps its availabilities for the booking engine and stores it locally.
 */
fun applyProductDetails(product: Product, currentWeight: Int, onlyElite: Boolean?, productViewModel: ProductViewModel) {
    // These two values come from the caller, not from the server response.
    product.weight = currentWeight
    product.onlyElite = onlyElite
    // Availabilities are saved as JSON under the original preference key; a product without them
    // stores an empty JSON array.
    PrefsUtils.writeString("disponibilities_preferences_original", Gson().toJson(product.disponibilities ?: emptyList<Availability>()))
    // Runs on IO when called from getRemoteProductDetails.
    productViewModel.updateLocalProduct(product)
}
