/*
 * Holds the booking engine's Compose state and fills it from BookingRepository in viewModelScope
 * coroutines. Product LiveData comes from the local table. Default dates come from the product's
 * first open departure, and checkout availabilities feed the calendar. Loading booking options
 * rebuilds the rooms and drops the chosen meal and insurance before calculTotalReservation prices
 * them. Finally, pay stores the payment webview data. The total is not derived automatically:
 * calculTotalReservation reads rooms, travelers, meal and insurance at the moment it is called.
 * Exceptions are logged under the "BOOKING" tag, and only getBookingOptions also clears its state
 * when one occurs.
 */
package com.syvovan.app.viewmodels

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syvovan.app.BlockInputType
import com.syvovan.app.R
import com.syvovan.app.TransportationType
import com.syvovan.app.data.repositories.BookingRepository
import com.syvovan.app.data.repositories.getCheckoutDisponibilities
import com.syvovan.app.data.repositories.getConfiguration
import com.syvovan.app.data.repositories.getRemoteBookingOptions
import com.syvovan.app.data.repositories.pay
import com.syvovan.app.models.local.DepartureCityPrice
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.booking.BookingOptions
import com.syvovan.app.models.local.booking.Configuration
import com.syvovan.app.models.local.booking.InsuranceCalculated
import com.syvovan.app.models.local.booking.InsuranceInfoType
import com.syvovan.app.models.local.booking.InsuranceLocale
import com.syvovan.app.models.local.booking.MealPlan
import com.syvovan.app.models.local.booking.PayRequest
import com.syvovan.app.models.local.booking.Room
import com.syvovan.app.models.local.product.Availability
import com.syvovan.app.models.local.product.RoomDetails
import com.syvovan.app.models.local.product.VeryFlexibleService
import com.syvovan.app.utils.translation
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import org.json.JSONArray
import retrofit2.Response

/**
 * State of the booking engine: the original and related products, the chosen dates, travelers,
 * rooms and options, and the booking options and total returned for them.
 */
class BookingViewModel(
    val bookingRepository: BookingRepository
) : ViewModel() {

    // Products, observed from the local table
    val liveDataOriginalProduct: MutableState<LiveData<Product?>?> = mutableStateOf(null)
    val liveDataRelatedProduct: MutableState<LiveData<Product?>?> = mutableStateOf(null)
    val productOriginal: MutableState<Product?> = mutableStateOf(null)
    val productRelated: MutableState<Product?> = mutableStateOf(null)
    val currentProduct: MutableState<Product?> = mutableStateOf(null)
    val replaceOriginal: MutableState<Boolean> = mutableStateOf(false)
    val hasRelated: MutableState<Boolean> = mutableStateOf(false)
    val selectedTransportation: MutableState<TransportationType?> = mutableStateOf(null)

    // Payment webview ("url" and "params") once the booking is sent
    val urlWebview: MutableState<JsonObject?> = mutableStateOf(null)
    val paramsUrlWebview: MutableState<String> = mutableStateOf("")

    val loading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Forwarded as the first argument of the checkout-availability and booking-option requests.
     */
    val previewMode: MutableState<Boolean> = mutableStateOf(false)

    // Dates and departure city
    val listDepartureCities: MutableState<List<DepartureCityPrice>?> = mutableStateOf(null)
    val defaultDepartureDate: MutableState<Date?> = mutableStateOf(null)
    val defaultReturnDate: MutableState<Date?> = mutableStateOf(null)
    val selectedDepartureCity: MutableState<DepartureCityPrice?> = mutableStateOf(null)
    val selectedDeparture: MutableState<Date?> = mutableStateOf(null)
    val selectedReturn: MutableState<Date?> = mutableStateOf(null)
    val selectedNightsDuration: MutableState<Int?> = mutableStateOf(null)
    val selectedDaysDuration: MutableState<Int?> = mutableStateOf(null)
    val calendarOpen: MutableState<BlockInputType?> = mutableStateOf(null)
    val listCheckoutDisponibilities: MutableState<List<Availability>?> = mutableStateOf(null)
    var start: String? = null

    // Travelers
    val selectedTravelerAdult: MutableState<Int> = mutableStateOf(2)
    /**
     * Together with the adult count, the child count prices the meal plan in
     * calculTotalReservation. The baby count plays no part there.
     */
    val selectedTravelerChild: MutableState<Int> = mutableStateOf(0)
    val selectedTravelerBaby: MutableState<Int> = mutableStateOf(0)
    val selectedChildrenBirthdays: MutableState<JSONArray?> = mutableStateOf(JSONArray())
    val selectedBabiesBirthdays: MutableState<JSONArray?> = mutableStateOf(JSONArray())
    val childBirthdayClicked: MutableState<Int?> = mutableStateOf(null)
    val babyBirthdayClicked: MutableState<Int?> = mutableStateOf(null)
    val ageSelectorPosition: MutableState<LayoutCoordinates?> = mutableStateOf(null)

    // Booking options, rooms and options
    val bookingOptions: MutableState<BookingOptions?> = mutableStateOf(null)
    /**
     * Null until booking options load, and null again after a failed load. calculTotalReservation
     * then sets the total to null.
     */
    val rooms: MutableState<MutableList<Room>?> = mutableStateOf(null)
    // A state, so the booking engine's list is rebuilt with the rooms once the options arrive
    var roomsOriginal: MutableList<Room>? by mutableStateOf(null)
    // Chosen number of each room configuration, by configuration key
    var chosenComnbinaison: JsonObject? = null
    val roomClicked: MutableState<Room?> = mutableStateOf(null)
    val selectedMeal: MutableState<MealPlan?> = mutableStateOf(null)
    /**
     * Replaced with the options' included meal on every load. By contrast, selectedMeal is the
     * paid plan that gets added to the total.
     */
    val includedMeal: MutableState<MealPlan?> = mutableStateOf(null)
    val mealPlanInfo: MutableState<MealPlan?> = mutableStateOf(null)
    val selectedInsurance: MutableState<InsuranceCalculated?> = mutableStateOf(null)
    val insuranceIPID: MutableState<InsuranceInfoType?> = mutableStateOf(null)
    val insuranceConfiguration: MutableState<List<InsuranceLocale>?> = mutableStateOf(null)
    val isInsurancePossible: MutableState<Boolean> = mutableStateOf(false)
    val isVeryFlexibleSelected: MutableState<Boolean> = mutableStateOf(false)
    val veryFlexibleInfo: MutableState<VeryFlexibleService?> = mutableStateOf(null)

    // -1 marks a combination of rooms that cannot be booked
    val totalReservation: MutableState<Float?> = mutableStateOf(null)

    /**
     * A new id stores a new LiveData rather than pushing a value into the old one, so observers
     * must read this state again.
     */
    fun getOriginalProduct(productId: Int) {
        liveDataOriginalProduct.value = bookingRepository.getLocalLiveProductsById(productId)
    }

    fun getRelatedProduct(productId: Int) {
        liveDataRelatedProduct.value = bookingRepository.getLocalLiveProductsById(productId)
    }

    /**
     * Reads the insurance texts from the resource bundle named in the app configuration. Insurance
     * is offered only when that bundle has at least one locale.
     */
    fun getInsuranceConfiguration() {
        viewModelScope.launch {
            try {
                // The result is cast to a Retrofit Response and its body to Configuration. A null
                // body ends the coroutine with nothing changed. A body of another type throws, and
                // the catch below logs it.
                val configuration = (bookingRepository.getConfiguration() as Response<*>).body() as Configuration?
                    ?: return@launch
                val response = bookingRepository.getInsuranceConfiguration(configuration.insuranceConfig.resourceBundleUrl)
                val bundle = response.body() ?: return@launch
                // Each top-level key of the bundle is one locale. For example, a key "fr" whose
                // object has no locale field yields locale "FR" and the configuration's default
                // logo.
                val locales = bundle.keySet().map { key ->
                    Gson().fromJson(bundle[key], InsuranceLocale::class.java).apply {
                        if (locale == null) locale = key.uppercase() // the booking engine matches it with the upper-cased app language
                        if (logo == null) logo = configuration.insuranceConfig.logoUrl
                    }
                }
                insuranceConfiguration.value = locales
                // An empty bundle object stores an empty list and turns insurance off.
                isInsurancePossible.value = locales.isNotEmpty()
            } catch (e: Exception) {
                Log.d("BOOKING", "getInsuranceConfiguration ${e.message}")
            }
        }
    }

    /**
     * The first open departure of the product gives the default departure date, and its number of
     * nights the default return date.
     */
    fun calculDefaultDepartureValues(context: Context, product: Product) {
        // If there are no departures, or none has a date, the method returns early and the
        // previous defaults stay.
        val first = product.getCustomDisponibilities(true)?.firstOrNull { it.date != null } ?: return
        // The date string must match the localized dateTemplateSlash pattern. Text that does not
        // match makes parse throw, and nothing here catches it.
        val departure = SimpleDateFormat(translation(context, R.string.dateTemplateSlash)).parse(first.date!!) ?: return
        defaultDepartureDate.value = departure
        defaultReturnDate.value = Calendar.getInstance().apply {
            time = departure
            // For example, day 12 with 7 nights gives day 19, and Calendar rolls into the next
            // month when needed. A missing nights count makes both dates the same day.
            add(Calendar.DAY_OF_MONTH, first.nights ?: 0)
        }.time
    }

    fun getCheckoutDisponibilities(source: String, productId: Int, checkInDate: String, currency: String, monthYear: String) {
        viewModelScope.launch {
            try {
                val response = bookingRepository.getCheckoutDisponibilities(previewMode.value, source, productId, checkInDate, currency, monthYear)
                // Retrofit gives no body for an unsuccessful response, so such an answer sets the
                // list to null.
                @Suppress("UNCHECKED_CAST")
                listCheckoutDisponibilities.value = response.body() as List<Availability>?
            } catch (e: Exception) {
                Log.d("BOOKING", "getCheckoutDisponibilities ${e.message}")
            }
        }
    }

    /**
     * Loads the booking options for the chosen dates and travelers, builds the rooms of the product
     * from them (recommended distribution pre-selected) and recalculates the total.
     */
    fun getBookingOptions(
        source: String,
        product_id: Int,
        checkInDate: String,
        checkOutDate: String,
        adult: Int,
        child: Int,
        baby: Int,
        lang: String,
        currency: String,
        room_details: List<RoomDetails>?,
        advantages: List<String>?
    ) {
        viewModelScope.launch {
            try {
                // Note that the repository takes currency before lang, the reverse of this
                // method's own parameters.
                val response = bookingRepository.getRemoteBookingOptions(previewMode.value, source, product_id, checkInDate, checkOutDate, adult, child, baby, currency, lang)
                val options = response.body() as BookingOptions?
                if (response.isSuccessful && options != null) {
                    options.getMealPlans_2()
                    options.getInsuranceTiers_2()
                    val mealIncluded = options.getMealIncluded()
                    // One Room is built per key of options.rooms, but only when a RoomDetails has
                    // that key as its type. With room_details null, the list is empty. Rooms are
                    // then sorted by their "order" field, and a missing order counts as 0.
                    val roomList = options.rooms.keySet().mapNotNull { prefix ->
                        val room = options.rooms[prefix].asJsonObject
                        room_details?.find { it.type == prefix }?.let { details ->
                            val configs = options.getRoomConfigsByPrefix(prefix)
                            Room(
                                prefix = prefix,
                                order = room["order"]?.asInt ?: 0,
                                stock = room["stock"]?.asInt ?: 0,
                                details = details,
                                mealIncluded = mealIncluded,
                                roomConfigs = configs,
                                isRecommended = configs.any { it.isRecommended },
                                advantages = advantages
                            )
                        }
                    }.sortedBy { it.order }.toMutableList()
                    bookingOptions.value = options
                    includedMeal.value = mealIncluded
                    // rooms gets a snapshot list for the screens to edit, and roomsOriginal gets a
                    // separate list, so adding or removing rooms in one does not touch the other.
                    // Both lists still hold the same Room objects.
                    rooms.value = roomList.toMutableStateList()
                    roomsOriginal = roomList.toMutableList()
                    // The chosen meal and insurance are cleared before recomputing, so the first
                    // total after new options covers rooms only.
                    selectedMeal.value = null
                    selectedInsurance.value = null
                    calculTotalReservation()
                } else {
                    // A failed or empty answer clears options and rooms but keeps the last total,
                    // unlike the exception path below.
                    bookingOptions.value = null
                    rooms.value = null
                }
            } catch (e: Exception) {
                Log.d("BOOKING", "getBookingOptions ${e.message}")
                bookingOptions.value = null
                rooms.value = null
                totalReservation.value = null
            }
        }
    }

    /**
     * Rooms, meal plan for adults and children, and the chosen insurance. No room chosen gives -1.
     */
    fun calculTotalReservation() {
        val roomList = rooms.value
        // No rooms loaded means no total at all, which is distinct from -1.
        if (roomList == null) {
            totalReservation.value = null
            return
        }
        var total = 0f
        val combination = JsonObject()
        // Each configuration with a positive count adds count × price and records the count under
        // its key. For example, two of one configuration at 450 and one of another at 300 give
        // 1200 and {k1: 2, k2: 1}.
        roomList.forEach { room ->
            room.roomConfigs.forEach { config ->
                if (config.total > 0) {
                    total += config.total * config.price
                    combination.addProperty(config.key, config.total)
                }
            }
        }
        // The combination is stored before the -1 check, so choosing nothing replaces the previous
        // combination with an empty one.
        chosenComnbinaison = combination
        // Meal and insurance are added only once a room is chosen.
        if (total <= 0f) {
            totalReservation.value = -1f
            return
        }
        val adults = selectedTravelerAdult.value
        val children = selectedTravelerChild.value
        // The meal is priced per adult and, when the plan has a child price, per child. For
        // example, 1200 + 2 × 80 + 1 × 40 = 1400. Insurance is then added once as a flat amount.
        selectedMeal.value?.let { meal ->
            total += meal.totalAdultPrice * adults.toFloat()
            meal.totalChildPrice?.let { total += it * children.toFloat() }
        }
        selectedInsurance.value?.let { total += it.price }
        totalReservation.value = total
    }

    /**
     * Sends the booking; the answer holds the "url" and "params" of the payment webview.
     */
    fun pay(source: String, id: Int, payRequest: PayRequest) {
        // Set before the launch so progress shows at once. The finally block clears it whether the
        // request succeeds, fails or throws.
        loading.value = true
        viewModelScope.launch {
            try {
                val response = bookingRepository.pay(source, id, payRequest)
                // An unsuccessful answer leaves urlWebview as it was.
                if (response.isSuccessful) urlWebview.value = response.body()
            } catch (e: Exception) {
                Log.d("BOOKING", "pay ${e.message}")
            } finally {
                loading.value = false
            }
        }
    }
}
