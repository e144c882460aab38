/*
 * Picks the content of the booking engine's bottom sheet from a BottomSheetScreen value and wires
 * each picker to the BookingViewModel state it reads and writes. optionDetailsScreen maps an
 * option type to the sheet that shows its details. The selections form a chain, departure city
 * then night duration then dates: choosing an earlier link clears the later ones and the total,
 * while the traveller and date pickers recompute the total. Every product lookup gets the
 * isOriginal flag, which picks the set of disponibilities the product answers from.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import com.syvovan.app.R
import com.syvovan.app.models.local.CustomDate
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetCalendar
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetChildBirthday
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetDateAvailability
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetDepartureCity
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetDuration
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetInsuranceTierDetails
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetMealPlanDetails
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetRoomDetails
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetTraveler
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetVeryFlexibleDetails
import com.syvovan.app.utils.dayBetweenAnother
import com.syvovan.app.utils.toPriceString
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.BookingViewModel
import java.text.SimpleDateFormat
import java.util.Currency

/** Which option's details the booking engine shows in its sheet. */
enum class OptionDetailsType { MEAL_PLAN, INSURANCE, VERY_FLEXIBLE }

/** The sheet that shows the details of one option type. */
fun optionDetailsScreen(type: OptionDetailsType): BottomSheetScreen = when (type) {
    // The when is exhaustive over the enum, so a new OptionDetailsType does not compile until it
    // gets a sheet here.
    OptionDetailsType.MEAL_PLAN -> BottomSheetScreen.ScreenMealPlanDetails
    OptionDetailsType.INSURANCE -> BottomSheetScreen.ScreenInsuranceDetails
    OptionDetailsType.VERY_FLEXIBLE -> BottomSheetScreen.ScreenVeryFlexibleDetails
}

/**
 * Content of the booking engine's bottom sheet: the picker or details screen named by sheet,
 * working on the current product of the booking.
 */
@Composable
fun SheetLayoutBookingEngine(
    sheet: BottomSheetScreen,
    closeSheet: () -> Unit,
    bookingViewModel: BookingViewModel
) {
    val context = LocalContext.current
    // With no current product the whole sheet draws nothing, whatever screen was requested.
    val product = bookingViewModel.currentProduct.value ?: return
    // Compared with ==, so the product's equals decides whether the original product's
    // disponibilities are used.
    val isOriginal = product == bookingViewModel.productOriginal.value
    // A product without a currency is priced in euros; Currency.getInstance throws for a code it
    // does not know.
    val currency = Currency.getInstance(product.currency ?: "EUR")
    // Without a chosen city, the duration list and the availabilities below are both empty.
    val cityCode = bookingViewModel.selectedDepartureCity.value?.code

    when (sheet) {
        BottomSheetScreen.ScreenHelp -> {
            // Every open day of the product, labelled with its price
            val dates = ArrayList<CustomDate>()
            // A null result leaves the calendar with no dates. Entries without a date are skipped,
            // a missing price gives an empty label, missing nights count as 1, and each price
            // takes the availability's currency, then the product's, then euros.
            product.getCustomDisponibilities(isOriginal)?.forEach { availability ->
                if (availability.date != null) {
                    // The date text is parsed with the translated slash template; text that does
                    // not match makes parse throw.
                    dates.add(
                        CustomDate(
                            SimpleDateFormat(translation(R.string.dateTemplateSlash)).parse(availability.date),
                            availability.price?.toPriceString(Currency.getInstance(availability.currency ?: product.currency ?: "EUR")) ?: "",
                            true,
                            false,
                            availability.nights ?: 1
                        )
                    )
                }
            }
            // The calendar starts from the departure and return already held by the view model.
            BottomSheetCalendar(
                product,
                dates,
                bookingViewModel.selectedDeparture.value,
                bookingViewModel.selectedReturn.value,
                { start, end ->
                    if (start != null && end != null) {
                        bookingViewModel.selectedDeparture.value = start
                        bookingViewModel.selectedReturn.value = end
                        // The night count is derived from the two dates so the duration stays
                        // consistent with the calendar choice.
                        bookingViewModel.selectedNightsDuration.value = dayBetweenAnother(start, end)
                    }
                    closeSheet()
                },
                bookingViewModel
            )
        }

        // The total is recomputed before the sheet closes, so the screen behind shows the new
        // price once the sheet goes away.
        BottomSheetScreen.ScreenTraveller -> BottomSheetTraveler(bookingViewModel, product) {
            bookingViewModel.calculTotalReservation()
            closeSheet()
        }

        // onChoose only resets the later selections; the chosen city is written through the view
        // model's own state holder passed as departureCity, and the list is a fresh mutable copy,
        // empty when none are loaded.
        BottomSheetScreen.ScreenPlace -> BottomSheetDepartureCity(
            onClose = closeSheet,
            onChoose = {
                // A new city invalidates the duration and the dates chosen for the previous one
                bookingViewModel.selectedNightsDuration.value = null
                bookingViewModel.selectedDeparture.value = null
                bookingViewModel.selectedReturn.value = null
                bookingViewModel.totalReservation.value = null
            },
            departureCity = bookingViewModel.selectedDepartureCity as MutableState<Any?>,
            listDepartureCities = (bookingViewModel.listDepartureCities.value ?: emptyList()).toMutableList<Any?>(),
            currency = currency
        )

        // Choosing a duration clears the dates and total but keeps the duration itself, which the
        // sheet writes into selectedNightsDuration.
        BottomSheetScreen.ScreenNightDurationAvailability -> BottomSheetDuration(
            onClose = closeSheet,
            onChoose = {
                bookingViewModel.selectedDeparture.value = null
                bookingViewModel.selectedReturn.value = null
                bookingViewModel.totalReservation.value = null
            },
            selectedNights = bookingViewModel.selectedNightsDuration,
            nightsList = (if (cityCode != null) product.getNightDurationByCode(cityCode, isOriginal).map { it.duration } else emptyList()).toMutableList(),
            currency = currency
        )

        // Availabilities need both a city and a duration; the duration is read again with !! after
        // the null check on the line before.
        BottomSheetScreen.ScreenDateAvailability -> BottomSheetDateAvailability(
            onClose = closeSheet,
            onChoose = {
                bookingViewModel.calculTotalReservation()
                closeSheet()
            },
            availabilities = if (cityCode != null && bookingViewModel.selectedNightsDuration.value != null)
                product.getAvailabilitiesByDurationAndCityCode(bookingViewModel.selectedNightsDuration.value!!, cityCode, isOriginal)
            else emptyList(),
            selectedDeparture = bookingViewModel.selectedDeparture,
            selectedReturn = bookingViewModel.selectedReturn,
            selectedDaysDuration = bookingViewModel.selectedDaysDuration
        )

        // Children and babies share one birthday sheet, differing only in which clicked index and
        // which birthday list they pass; a missing index counts as 0.
        BottomSheetScreen.ScreenChildBirthday -> BottomSheetChildBirthday(
            context,
            bookingViewModel.childBirthdayClicked.value ?: 0,
            bookingViewModel.selectedChildrenBirthdays as MutableState<Any?>,
            closeSheet
        )

        BottomSheetScreen.ScreenBabyBirthday -> BottomSheetChildBirthday(
            context,
            bookingViewModel.babyBirthdayClicked.value ?: 0,
            bookingViewModel.selectedBabiesBirthdays as MutableState<Any?>,
            closeSheet
        )

        // The details sheets draw only when their data has been set in the view model; otherwise
        // the sheet stays empty.
        BottomSheetScreen.SheetRoomsDetails -> bookingViewModel.roomClicked.value?.let {
            BottomSheetRoomDetails(onBack = closeSheet, room = it)
        }

        BottomSheetScreen.ScreenMealPlanDetails -> bookingViewModel.mealPlanInfo.value?.let {
            BottomSheetMealPlanDetails(onClose = closeSheet, mealPlan = it)
        }

        BottomSheetScreen.ScreenInsuranceDetails -> bookingViewModel.insuranceIPID.value?.let {
            BottomSheetInsuranceTierDetails(context, closeSheet, it, null)
        }

        // Unlike the other details, the very flexible info is passed on even when null.
        BottomSheetScreen.ScreenVeryFlexibleDetails -> BottomSheetVeryFlexibleDetails(
            context,
            bookingViewModel.veryFlexibleInfo.value,
            closeSheet
        )

        else -> {}
    }
}
