/*
 * Draws the bottom panel of the booking screen, with the stay's total price and a continue button,
 * and on a valid click builds a payment request from the booking state and starts payment. All
 * booking data is read from the shared BookingViewModel, and user identity comes from
 * AuthViewModel. A remembered disable flag is recomputed during each composition from the price,
 * transportation type and children's birthdays, and is combined with the caller's disabled flag to
 * colour the button and guard the click. On click the code first tracks the configuration, then
 * checks that insurance is chosen and that birthdays match traveller counts, and only then calls
 * pay. Any exception while building the request turns into an alert through App.alertType, and
 * onDataMissing is called with "option" or "age" so the caller can point the user at the missing
 * input.
 */
package com.syvovan.app.ui.views.booking.productEngine

import com.syvovan.app.utils.readBoolean

import android.content.Context
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import com.syvovan.app.R
import com.syvovan.app.AlertType
import com.syvovan.app.App
import com.syvovan.app.TransportationType
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.booking.PayRequest
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.Gray
import com.syvovan.app.ui.style.White
import com.syvovan.app.ui.views.privateSales.isTabletDevice
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.toPriceString
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.BookingViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import java.text.SimpleDateFormat
import java.util.Currency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.androidx.compose.koinViewModel

/**
 * The caller's disabled flag and the local disable flag must both be false for the button to turn
 * black and for a click to proceed. onDataMissing receives only "option", for missing insurance,
 * or "age", for missing birthdays.
 */
@Composable
fun BottomBoxValidation(
    authViewModel: AuthViewModel,
    context: Context,
    disabled: Boolean,
    product: Product,
    onDataMissing: (String) -> Unit
) {
    // Both ViewModels come from Koin, so their state is shared with other screens that obtain the
    // same instances, and selections made elsewhere show up here.
    val productViewModel: ProductViewModel = koinViewModel()
    val bookingViewModel: BookingViewModel =
        koinViewModel()

    // Starts as true, so the button stays grey until a composition with a valid price clears it.
    // It keeps its last value in compositions that skip the price block, such as while loading or
    // before both dates are set.
    var disable: Boolean by remember { mutableStateOf(true) }

    val selectedTransportation = bookingViewModel.selectedTransportation
    val bookingOptions = bookingViewModel.bookingOptions
    val selectedDeparture = bookingViewModel.selectedDeparture
    val selectedReturn = bookingViewModel.selectedReturn
    val selectedNightsDuration = bookingViewModel.selectedNightsDuration
    val selectedTravelerChild = bookingViewModel.selectedTravelerChild
    val selectedChildrenBirthdays = bookingViewModel.selectedChildrenBirthdays
    val totalReservation = bookingViewModel.totalReservation

    // Block the button again whenever the transportation type changes
    LaunchedEffect(selectedTransportation.value) {
        // Setting the flag here makes the next price evaluation decide again, so a value left over
        // from the previous transportation type cannot keep the button enabled.
        disable = true
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .background(White)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The price area appears only once both dates are picked and no load is running.
            // Otherwise only the continue button is drawn, and disable is not touched in that
            // composition.
            if (selectedDeparture.value != null && selectedReturn.value != null && !bookingViewModel.loading.value) {
                // A price is shown only for a real total. A null total, missing booking options or
                // a disabled caller shows nothing here and leaves disable unchanged, while -1 goes
                // to the branch below.
                if (totalReservation.value != null && totalReservation.value != -1f && bookingOptions.value != null && !disabled) {
                    // A missing code falls back to "EUR", as in the payment request.
                    // Currency.getInstance throws if the code is not a valid ISO 4217
                    // code. That exception is not caught here.
                    val currency =
                        Currency.getInstance(bookingOptions.value?.currency ?: "EUR")
                    // The label is the total_price text followed by the night count in brackets,
                    // for example 7 nights gives "<total_price> (7 <nights>)". If the duration is
                    // null, "null" appears in the label.
                    var price =
                        context.translation(R.string.total_price) + " (${selectedNightsDuration.value} ${
                            context.translation(
                                R.string.nights
                            )
                        })"
                    var priceToShow =
                        totalReservation.value!!.toPriceString(currency)
                    // With an optional flight the price gets a per-person suffix, and the button
                    // also depends on the children's birthdays. For example, 2 children with
                    // birthdays null gives true, 2 children with 1 birthday gives true, 2 children
                    // with 2 birthdays gives false, and 0 children gives false.
                    if (selectedTransportation.value == TransportationType.OPTIONAL_FLIGHT) {
                        priceToShow =
                            totalReservation.value!!.toPriceString(currency) + " / " + context.translation(
                                R.string.pers
                            )
                        disable = if (selectedTravelerChild.value > 0)
                            if (selectedChildrenBirthdays.value != null)
                                selectedChildrenBirthdays.value!!.length() < selectedTravelerChild.value
                            else
                                true
                        else
                            false
                    } else {
                        // For every other transportation type a shown price alone enables the
                        // button, with no birthday check at this point.
                        disable = false
                    }

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Column(
                            modifier = Modifier
                                .weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            CustomText(
                                text = price,
                                fontSize = 14f,
                                fontFamily = FontFamily(Font(R.font.creato_display)),
                                color = Gray,
                                lineHeight = 1.7f,
                                modifier = Modifier.align(Alignment.Start)
                            )
                        }
                        Column(
                            modifier = Modifier
                                .weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            CustomText(
                                text = priceToShow,
                                fontSize = 14f,
                                fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                                color = Gray,
                                lineHeight = 1.7f,
                                modifier = Modifier.align(Alignment.End)
                            )
                        }
                    }
                } else if (totalReservation.value == -1f) {
                    // A total of exactly -1 shows the combinaison_nok message in an orange box
                    // bordered on all four sides, and the button is kept disabled.
                    disable = true
                    CustomText(
                        text = context.translation(R.string.combinaison_nok),
                        fontSize = 16f,
                        fontFamily = FontFamily(Font(R.font.neutra_text_book)),
                        color = colorResource(id = R.color.orange),
                        modifier = Modifier
                            .border(
                                Border(
                                    1.dp,
                                    colorResource(id = R.color.orange)
                                ),
                                Border(
                                    1.dp,
                                    colorResource(id = R.color.orange)
                                ),
                                Border(
                                    1.dp,
                                    colorResource(id = R.color.orange)
                                ),
                                Border(
                                    1.dp,
                                    colorResource(id = R.color.orange)
                                )
                            )
                            .padding(10.dp)
                    )
                }
            }

            // The background is Black only when both flags are false and Gray otherwise. The click
            // handler checks the same condition again, so a grey button never starts payment.
            CustomText(
                text = context.translation(R.string.b_continue),
                fontFamily = FontFamily(Font(R.font.creato_display)),
                color = White,
                align = TextAlign.Center,
                fontWeight = FontWeight.Normal,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .background((if (!disable && !disabled) Black else Gray))
                    .padding(10.dp)
                    .clickable {
                        // These debug lines log both flags and the children's count and birthdays
                        // before any decision, which shows why a click did or did not go through.
                        Log.d("VC", "click on continue : " + disable)
                        Log.d("VC", "click on continue : " + disabled)
                        Log.d("VC", "click on continue : " + selectedTravelerChild.value)
                        Log.d("VC", "click on continue : " + selectedChildrenBirthdays.value)
                        Log.d("VC", "click on continue : " + selectedChildrenBirthdays.value?.length())
                        if (!disable && !disabled) {
                            // runBlocking blocks the thread that handles the click until the
                            // stored "tracking" flag has been read. The analytics event is sent
                            // only when that flag is true.
                            if (runBlocking { readBoolean("tracking") }) {
                                mFirebaseAnalytics.logEvent("nextStep", null)
                            }
                            // Inside apply, names like selectedInsurance, rooms, previewMode and
                            // pay resolve to bookingViewModel members.
                            bookingViewModel.apply {

                                // Every step below, including the !! unwraps, runs inside this
                                // try, so a missing user or date ends in the catch block's alert
                                // instead of a crash.
                                try {
                                    var userEmail: String
                                    var userHashtag: String
                                    var userLanguage: String
                                    var userCurrencyCode: String
                                    var userCountryCode: String
                                    var profileChannelCode: String
                                    var priceProfileCode: String

                                    // The !! throws when no user is signed in, and the catch below
                                    // then shows an alert.
                                    authViewModel.authRepository.getCurrentUser()!!.apply {
                                        userEmail = this.email
                                        userHashtag =  this.hashtag

                                        userLanguage = this.language
                                        // The currency uses the same "EUR" fallback as the price
                                        // display, so the request matches the currency the user
                                        // saw.
                                        userCurrencyCode = bookingOptions.value?.currency ?: "EUR"
                                        userCountryCode = this.country
                                        // Both codes come from the selected insurance, and each
                                        // falls back to "ANDROID" when none is selected.
                                        profileChannelCode =  selectedInsurance.value?.toProfileChannelCode() ?: "ANDROID"
                                        priceProfileCode =  selectedInsurance.value?.toProfileChannelCode() ?: "ANDROID"
                                    }

                                    // Both dates use the pattern held in the dateTemplateSlash
                                    // translation, so their format follows the active language
                                    // resources. A null date throws and goes to the catch block.
                                    val departureDate = SimpleDateFormat(context.translation(R.string.dateTemplateSlash)).format(selectedDeparture.value!!)
                                    val arrivalDate = SimpleDateFormat(context.translation(R.string.dateTemplateSlash)).format(selectedReturn.value!!)


                                    // The request is built in full before the insurance and
                                    // birthday checks below, and those checks decide whether it is
                                    // ever passed to pay.
                                    val payRequest = PayRequest(
                                        email = userEmail,
                                        hashtag = userHashtag,
                                        language = userLanguage,
                                        currency = userCurrencyCode,
                                        country = userCountryCode,
                                        veryFlexibleService = isVeryFlexibleSelected.value,
                                        profileChannelCode = profileChannelCode,
                                        assuranceCode = priceProfileCode,
                                        adults = selectedTravelerAdult.value,
                                        children = selectedTravelerChild.value,
                                        childrenBirthdays = ArrayList<String>()
                                            .apply {
                                                // Each birthday entry is turned into its string
                                                // form, in order, and a null collection gives an
                                                // empty list.
                                                selectedChildrenBirthdays.value?.let {
                                                    for (i in 0 until it.length()) {
                                                        add(it[i].toString())
                                                    }
                                                }
                                            },
                                        babies = selectedTravelerBaby.value,
                                        babiesBirthdays = ArrayList<String>()
                                            .apply {
                                                selectedBabiesBirthdays.value?.let {
                                                    for (i in 0 until it.length()) {
                                                        add(it[i].toString())
                                                    }
                                                }
                                            },
                                        mealPlan = if (selectedMeal.value != null) selectedMeal.value!!.code else if (includedMeal.value != null) includedMeal.value!!.code else "",
                                        checkInDate = departureDate,
                                        checkOutDate = arrivalDate,
                                        numDays =  when {
                                            // When a day count is set, numDays equals that count,
                                            // since one is taken off here and added back after the
                                            // when. Otherwise it is nights plus one. For example,
                                            // 5 days gives 4 + 1 = 5, 7 nights with no days gives
                                            // 8, and neither gives 0 + 1 = 1.
                                            bookingViewModel.selectedDaysDuration.value != null -> bookingViewModel.selectedDaysDuration.value!! - 1
                                            selectedNightsDuration.value != null -> selectedNightsDuration.value
                                            else -> 0
                                        }!! + 1,
                                        numNights = selectedNightsDuration.value ?: 0,
                                        departureCityCode = selectedDepartureCity.value?.code
                                            ?: "",
                                        selectedRooms = chosenComnbinaison ?: JsonObject(),
                                        deviceGroup = if (isTabletDevice(context)) "APP_ANDROID_TABLET" else "APP_ANDROID_PHONE",
                                        preview = previewMode.value
                                    )

                                    // The configuration tracking runs in a new scope on the IO
                                    // dispatcher. It is not tied to this composable and is not
                                    // cancelled when the composable leaves the screen.
                                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                                        // Tracking receives the same formatted date strings that
                                        // go into the payment request, together with the whole
                                        // booking ViewModel.
                                        productViewModel.trackingProductConfiguration(
                                            product.source!!, departureDate, arrivalDate,
                                            bookingViewModel
                                        )
                                    }

                                    // These logs compare each traveller count with the number of
                                    // birthdays actually collected, the same figures used in the
                                    // check below.
                                    Log.d(
                                        "VC",
                                        "selectedTravelerChild : " + selectedTravelerChild.value + " / " + ArrayList<String>()
                                            .apply {
                                                selectedChildrenBirthdays.value?.let {
                                                    for (i in 0 until it.length()) {
                                                        add(it[i].toString())
                                                    }
                                                }
                                            }.size
                                    )
                                    Log.d(
                                        "VC",
                                        "selectedTravelerBaby : " + selectedTravelerBaby.value + " / " + ArrayList<String>()
                                            .apply {
                                                selectedBabiesBirthdays.value?.let {
                                                    for (i in 0 until it.length()) {
                                                        add(it[i].toString())
                                                    }
                                                }
                                            }.size
                                    )
                                    // With no optional flight, available rooms, insurance possible
                                    // and none selected, payment stops: an alert is raised and the
                                    // caller is told "option" is missing.
                                    if (selectedTransportation.value != TransportationType.OPTIONAL_FLIGHT && rooms.value != null && isInsurancePossible.value && selectedInsurance.value == null) {
                                        App.alertType.value =
                                            AlertType.NoInsuranceSelected
                                        onDataMissing("option")
                                    } else {
                                        // The check fails if either count differs from the number
                                        // of birthdays. For example, 2 children with 1 birthday
                                        // differs, as does 1 baby with none.
                                        if ((selectedTravelerChild.value != ArrayList<String>()
                                                .apply {
                                                    selectedChildrenBirthdays.value?.let {
                                                        for (i in 0 until it.length()) {
                                                            add(
                                                                it[i].toString()
                                                            )
                                                        }
                                                    }
                                                }.size) || (selectedTravelerBaby.value != ArrayList<String>()
                                                .apply {
                                                    selectedBabiesBirthdays.value?.let {
                                                        for (i in 0 until it.length()) {
                                                            add(
                                                                it[i].toString()
                                                            )
                                                        }
                                                    }
                                                }.size)
                                        ) {
                                            currentProduct.value.apply {
                                                // A count mismatch blocks payment only for "PCK"
                                                // products that carry a flight, and those get the
                                                // "age" prompt. Any other product is paid despite
                                                // the mismatch.
                                                if (this!!.type == "PCK" && (this.transportation == "OPTIONAL_FLIGHT" || this.transportation == "FLIGHT_INCLUDED")) {
                                                    onDataMissing("age")
                                                    App.alertType.value =
                                                        AlertType.NoBirthDateSelected
                                                } else {
                                                    // In the mismatch case, payment for non-flight
                                                    // packages uses the same request, so the birthday
                                                    // lists may be shorter than the counts.
                                                    pay(
                                                        source = product.source!!,
                                                        id = product.product_id,
                                                        payRequest
                                                    )
                                                }
                                            }
                                        } else {
                                            // Counts match the collected birthdays, so payment
                                            // starts with the prebuilt request.
                                            pay(
                                                source = product.source!!,
                                                id = product.product_id,
                                                payRequest
                                            )
                                        }
                                    }
                                } catch (e: Exception) {
                                    // The catch block uses the same insurance test as above. A
                                    // missing insurance still yields the "option" prompt, and
                                    // every other failure shows GlobalError.
                                    if (selectedTransportation.value != TransportationType.OPTIONAL_FLIGHT && rooms.value != null) {
                                        if (isInsurancePossible.value) {
                                            if (selectedInsurance.value != null) {
                                                App.alertType.value = AlertType.GlobalError
                                            } else {
                                                App.alertType.value =
                                                    AlertType.NoInsuranceSelected
                                                onDataMissing("option")
                                            }
                                        } else {
                                            App.alertType.value = AlertType.GlobalError
                                        }
                                    } else {
                                        App.alertType.value = AlertType.GlobalError
                                    }
                                }
                            }
                        } else {
                            // For a disabled button, the only feedback given is for missing
                            // children's birthdays. Other causes, such as no price or a disabled
                            // caller, produce no alert on click.
                            if (selectedTravelerChild.value > 0) {
                                if (selectedChildrenBirthdays.value != null) {
                                    // For example, 3 children with 2 birthdays triggers the "age"
                                    // prompt, while 3 birthdays does nothing here.
                                    if (selectedChildrenBirthdays.value!!.length() < selectedTravelerChild.value) {
                                        onDataMissing("age")
                                        App.alertType.value = AlertType.NoBirthDateSelected
                                    }
                                } else {
                                    // Children were declared but no birthday collection exists
                                    // yet, so the same age prompt is raised.
                                    onDataMissing("age")
                                    App.alertType.value = AlertType.NoBirthDateSelected
                                }
                            }
                        }
                    }
            )
        }
    }
}
