/*
 * Bottom-sheet contents for the booking flow, all built with Jetpack Compose. The stay calendar
 * asks BookingViewModel for checkout availabilities once a check-in day is tapped, and rebuilds
 * its day list from the answer. The departure-city, duration and departure-date lists write the
 * tapped value into a MutableState owned by the caller, then report back through callbacks. The
 * insurance, meal-plan, room and flexible-service sheets only display data. The traveler sheet
 * shows counters limited by the product's settings, and the birthday sheet opens a Material date
 * picker whose result is stored in a JSONArray state.
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.syvovan.app.R
import com.syvovan.app.models.local.CalendarStyle
import com.syvovan.app.models.local.CustomDate
import com.syvovan.app.models.local.DayStyle
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.booking.InsuranceInfoType
import com.syvovan.app.models.local.booking.MealPlan
import com.syvovan.app.models.local.booking.Room
import com.syvovan.app.models.local.product.Availability
import com.syvovan.app.models.local.product.VeryFlexibleService
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.ui.composable.HeadBackTitle
import com.syvovan.app.ui.composable.HeadCloseTitle
import com.syvovan.app.ui.composable.ItemListCheck
import com.syvovan.app.ui.composable.NewCustomCalendarView
import com.syvovan.app.ui.composable.PrimaryButton
import com.syvovan.app.ui.style.BlueTitle
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.Gray
import com.syvovan.app.ui.style.GrayExtraLight
import com.syvovan.app.ui.style.GraySemiExtraLight
import com.syvovan.app.ui.style.Orange
import com.syvovan.app.ui.style.Typography
import com.syvovan.app.ui.views.booking.productEngine.RoomDetailsScreen
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.addDays
import com.syvovan.app.utils.border
import com.syvovan.app.utils.toPriceString
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.BookingViewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import com.syvovan.app.utils.toTwoDigitsString
import java.util.Currency
import java.util.Date
import java.util.TimeZone
import org.json.JSONArray

/**
 * Works in two rounds. First, tapping a day (preaction) makes it the start and asks the view model
 * for checkout availabilities. Later, when listCheckoutDisponibilities is non-empty, the block
 * below turns that answer into the calendar's day list. Completing a range (action) clears the
 * availabilities and hands start and end to setDialogVisible. Closing restores the initial dates
 * and passes those back instead.
 */
@Composable
fun BottomSheetCalendar(
  product: Product,
  list: ArrayList<CustomDate>,
  initialStartDate: Date?,
  initialEndDate: Date?,
  setDialogVisible: (Date?, Date?) -> Unit,
  bookingViewModel: BookingViewModel
) {

  /* general */
  val context = LocalContext.current

  /* var for observer */
  val listCheckoutDisponibilities =
    bookingViewModel.listCheckoutDisponibilities


  /* selector */
  var selectedStart by remember { mutableStateOf(initialStartDate) }
  // The end is cleared whenever a new start is chosen, so a range is always built from a fresh
  // start.
  var selectedEnd by remember { mutableStateOf(initialEndDate) }
  // This is a plain local, not Compose state. Each composition starts again from the remembered
  // caller list, and the block below may swap it for dayStyle.
  var dateList: List<CustomDate> = remember { list }

  // The effect is keyed on product but has no body.
  LaunchedEffect(product) {}

  // Afficher la liste des disponibilités
  if (listCheckoutDisponibilities.value?.isNotEmpty() == true) {

    // A start date already chosen in the booking replaces the selection
    bookingViewModel.start?.let { start ->
      selectedStart = SimpleDateFormat(context.translation(R.string.dateTemplateSlash)).parse(start)
      // This runs on every composition while availabilities are present. A start stored in the
      // view model therefore overrides a tapped start, and the end is reset so checkout must be
      // picked again.
      selectedEnd = null
    }

    // Get data from booking
    val myObject: List<Availability> = listCheckoutDisponibilities.value as List<Availability>
    // The list is cast without a check. startDate captures the start after any override above.
    val startDate = selectedStart
    // Precondition: the product must have a currency. A null value throws here before any day is
    // built.
    val currency = product.currency!!

    // var to prepare and hold data for date
    val completedList: MutableList<CustomDate> = list.toMutableList()
    // This becomes the calendar's whole day list. If the check below fails, it stays empty and the
    // calendar receives no days at all.
    val dayStyle: MutableList<CustomDate> = mutableListOf()

    // Three things must hold: the caller list has days, the availability answer has entries, and a
    // start has been chosen.
    if (completedList.isNotEmpty() && myObject.isNotEmpty() && startDate != null) {

      // The first and last availability must both carry a date, or nothing is built.
      myObject.first().date?.let { myObjectFirst ->
        myObject.last().date?.let { myObjectLast ->

          val dateFirst =
            SimpleDateFormat(context.translation(R.string.dateTemplateSlash)).parse(myObject.first().date!!)
          // The window is bounded by the first and last elements in the order the view model
          // returned them. No minimum or maximum is computed.
          val dateLast = SimpleDateFormat(context.translation(R.string.dateTemplateSlash)).parse(myObject.last().date!!)

          // Add the availabilities missing from the date list
          myObject.forEach { availability ->

            val dateString = availability.date
            // The same slash pattern from the translations is used to parse every date in this
            // sheet. Equality below compares these Date values to the millisecond.
            val dateStringFormat = SimpleDateFormat(context.translation(R.string.dateTemplateSlash)).parse(dateString)

            // The search uses the caller's original list, not completedList, so every availability
            // is checked against the input days only.
            val findDate = list.filter { date ->
              date.date == dateStringFormat
            }.toList()

            if (findDate.isEmpty()) {

              // Added days are priced in the availability's own currency. This differs from the
              // expansion below, which uses the product currency.
              val priceString = availability.price!!.toPriceString(Currency.getInstance(availability.currency))
              // A new day is marked active and not check-in.
              val newCustomDate = CustomDate(dateStringFormat, priceString, true, false)
              completedList.add(newCustomDate)
            }
          }

          // Add new style and value for date in object basic date
          completedList.sortBy { it.date }
          // The merged list is sorted so the walk meets days in calendar order and reaches
          // dateFirst at a single position.
          var index = 0
          // A while loop is used because the index can jump forward by more than one step when the
          // window start is expanded.
          while (index < completedList.size) {

            // var for test
            var inDateResume = false
            // Both flags default to false, so a day inside the window other than dateFirst is
            // emitted as a plain inactive entry.
            var isCheckIn = false

            val dateTested = completedList[index]

            // The window check is inclusive: a day equal to dateFirst or dateLast passes, and a
            // null date skips straight to the check-in test.
            if (
              dateTested.date != null &&
              !dateTested.date!!.before(dateFirst) &&
              !dateTested.date!!.after(dateLast)
            ) {
              // Generate first one
              if (dateTested.date == dateFirst) {
                // These resets have no effect, because the expansion below ends by setting
                // inDateResume to true.
                inDateResume = false
                isCheckIn = false

                // find value in all date && add those on custom date for id and item loop
                var indexMultiple = 0
                // On reaching dateFirst, one entry is emitted for each availability, in the view
                // model's order. This happens once per walk.
                for (availability in myObject) {
                  indexMultiple++

                  val price = availability.price
                  // A missing nights value becomes 1 in the entry below.
                  val nights = availability.nights

                  val priceText = (price?.let {
                    // Here the product currency is used, not the availability's. A missing price
                    // gives an empty label.
                    price.toPriceString(Currency.getInstance(currency))
                  } ?: "")
                  val dateMultiple = SimpleDateFormat(context.translation(R.string.dateTemplateSlash))
                    .parse(availability.date)

                  val newCustomDateMultiple =
                    CustomDate(dateMultiple, priceText, true, false, nights ?: 1)
                  // The entry is appended with its nights count so the calendar can read the stay
                  // length for that checkout day.
                  dayStyle.add(newCustomDateMultiple)
                }

                // This flags the plain dateFirst entry written after the loop.
                inDateResume = true
                // With 3 availabilities, indexMultiple is 3, so index grows by 2 here and by 1 at
                // the bottom. The next two sorted days are never tested, and the walk resumes
                // three places after dateFirst.
                index += indexMultiple - 1

              }
            } else if (dateTested.date == selectedStart) {
              // A day outside the window that equals the chosen start is marked as the check-in
              // day.
              inDateResume = false
              isCheckIn = true
            }

            // Every tested day gets an entry with an empty price. For dateFirst this follows its
            // expansion, so that date appears in dayStyle twice.
            val newCustomDate = CustomDate(dateTested.date, "", inDateResume, isCheckIn, 1)
            dayStyle.add(newCustomDate)

            index++
          }
        }
      }
    }

    // This replacement happens only while availabilities are present. Otherwise the remembered
    // caller list is shown.
    dateList = dayStyle
  }

  Column(
    modifier = Modifier
      .padding(top = 32.dp)
      .fillMaxHeight(0.96f),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {

    Box(
      modifier = Modifier.padding(horizontal = 32.dp)
    ) {
      // Closing cancels the sheet. Both dates return to their initial values, the fetched
      // availabilities are dropped, and the caller receives the initial dates unchanged.
      HeadBackTitle(
        title = translation(R.string.mod_dates_title),
        onClose = {
          selectedStart = initialStartDate
          selectedEnd = initialEndDate
          dateList = list
          listCheckoutDisponibilities.value = null
          setDialogVisible(initialStartDate, initialEndDate)
        }
      )
    }

    Row(
      modifier = Modifier.fillMaxSize(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      // The four DayStyle values are paired with CalendarStyle slots below. How they are drawn is
      // up to NewCustomCalendarView.
      val selectedDayStyle = DayStyle(
        backgroundColor = Color.White,
        colorDayText = Color.White,
        borderColor = BlueTitle,
        colorDayNumber = Color.White
      )
      val basicDate = DayStyle(
        backgroundColor = Gray,
        colorDayText = Gray,
        borderColor = Orange,
        colorDayNumber = Color.White
      )
      val choicedDate = DayStyle(
        backgroundColor = GraySemiExtraLight,
        colorDayText = GraySemiExtraLight,
        borderColor = GrayExtraLight,
        colorDayNumber = Color.White
      )
      // Every colour here is white, so days in this slot blend into the sheet background.
      val disabledDate = DayStyle(
        backgroundColor = Color.White,
        colorDayText = Color.White,
        borderColor = Color.White,
        colorDayNumber = Color.White
      )
      val calendarStyle = CalendarStyle(
        selectDay = selectedDayStyle,
        activeDay = basicDate,
        todayDay = choicedDate,
        emptyCase = disabledDate
      )
      // action receives the finished range. preaction receives the tapped check-in and starts the
      // availability request.
      NewCustomCalendarView(
        list = dateList,
        isRangeSelection = true,
        action = { start, end ->
          listCheckoutDisponibilities.value = null
          setDialogVisible(start, end)
        },
        preaction = { date ->
          selectedStart = date
          selectedEnd = null

          val calendar = Calendar.getInstance()

          val checkInFormat = SimpleDateFormat(translation(context, R.string.dateTemplateSlash))
          val checkInDate = checkInFormat.format(date)

          // Month/year list ("MM/yyyy,") for the three months starting the day after check-in
          val checkOutDateDate = addDays(1, date)
          var checkOutDate = ""
          for (index in 0..2) {
            // The calendar is reset to the day after check-in on each pass, so the month offsets
            // do not add up across passes.
            calendar.time = checkOutDateDate
            calendar.add(Calendar.MONTH, index)
            // Calendar.MONTH counts from zero, hence the +1 below.
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)
            // A check-in on 14 October appends "10/<year>,11/<year>,12/<year>,". A check-in on 31
            // December starts from 1 January, so all three entries fall in the next year. The
            // string keeps its trailing comma.
            checkOutDate += "${(month + 1).toTwoDigitsString()}/$year,"
          }

          bookingViewModel.getCheckoutDisponibilities(
            product.source!!,
            product.product_id,
            checkInDate,
            product.currency!!,
            checkOutDate
          )
        },
        start = selectedStart,
        end = selectedEnd,
        style = calendarStyle,
        context = context
      )
    }
  }
}

/**
 * Lists the departure cities and stores the tapped one in departureCity. The currency parameter is
 * not read.
 */
@Composable
fun BottomSheetDepartureCity(
  onClose: () -> Unit,
  onChoose: () -> Unit,
  departureCity: MutableState<Any?>,
  listDepartureCities: MutableList<Any?>,
  currency: Currency
) {
  Column(
    modifier = Modifier.padding(32.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    HeadCloseTitle(
      title = translation(R.string.city_departure),
      onClose = onClose
    )
    LazyColumn {
      items(listDepartureCities) { city ->
        CustomText(
          text = city.toString(),
          fontFamily = FontFamily(Font(R.font.creato_display)),
          color = Black,
          modifier = Modifier.clickable {
            // The value is written before onChoose runs, so onChoose already sees the new city.
            // The sheet is closed last.
            departureCity.value = city
            onChoose()
            onClose()
          }
        )
      }
    }
  }
}

/**
 * Lists night counts and stores the tapped one in selectedNights. It uses the same write, choose,
 * close order as the city sheet.
 */
@Composable
fun BottomSheetDuration(
  onClose: () -> Unit,
  onChoose: () -> Unit,
  selectedNights: MutableState<Int?>,
  nightsList: MutableList<Int>,
  currency: Currency
) {
  Column(
    modifier = Modifier.padding(32.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    HeadCloseTitle(
      title = translation(R.string.duration),
      onClose = onClose
    )
    LazyColumn {
      items(nightsList) { nights ->
        CustomText(
          text = "$nights",
          fontFamily = FontFamily(Font(R.font.creato_display)),
          color = Black,
          modifier = Modifier.clickable {
            // The value is written before onChoose, so the callback reads the updated count.
            selectedNights.value = nights
            onChoose()
            onClose()
          }
        )
      }
    }
  }
}

/**
 * Shows one departure row. Nothing is drawn unless the availability has a date, nights, days and
 * price.
 */
@Composable
fun BottomSheetDateAvailabitiltyItem(
  setSheetVisible: (Availability) -> Unit,
  item: Availability,
  selectedDeparture: MutableState<Date?>,
  selectedReturn: MutableState<Date?>,
  selectedDaysDuration: MutableState<Int?>
) {
  if (
    item.date != null &&
    item.nights != null &&
    item.days != null &&
    item.price != null
  ) {
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      val date_transaction =
        SimpleDateFormat(translation(R.string.dateTemplateSlash)).parse(item.date!!)
      date_transaction?.let { date ->
        val weekDay = SimpleDateFormat("EE.").format(date)
        val dayOfMonth = SimpleDateFormat("dd").format(date)
        val monthName = SimpleDateFormat("MMM.").format(date)
        val price = item.price!!.toPriceString(
          Currency.getInstance(item.currency)
        )
        // The return day is the departure plus days minus one. An 8-day trip leaving on the 3rd
        // returns on the 10th.
        val lastDay = addDays(item.days!! - 1, date)
        val lastDayFormatted = SimpleDateFormat(translation(R.string.dateToString)).format(lastDay)
        // A row is checked when its parsed date equals the stored departure to the millisecond.
        val isChecked = selectedDeparture.value == date

        ItemListCheck(
          hasCheck = isChecked,
          content = {
            Column(
              horizontalAlignment = Alignment.CenterHorizontally
            ) {
              CustomText(text = weekDay, fontFamily = FontFamily(Font(R.font.creato_display)), color = Black)
              CustomText(text = dayOfMonth, fontFamily = FontFamily(Font(R.font.creato_display)), color = Black)
              CustomText(text = monthName, fontFamily = FontFamily(Font(R.font.creato_display)), color = Black)
            }
          },
          title = "${translation(R.string.from_to)} $price / ${translation(R.string.pers)}",
          subtitle = "${translation(R.string.return_the)} $lastDayFormatted",
          action = {
            selectedDeparture.value = date
            selectedReturn.value = lastDay
            selectedDaysDuration.value = item.days
            setSheetVisible(item)
          }
        )
      }
    }
  }
}

/**
 * Lists every availability through the item composable and passes onChoose as its setSheetVisible
 * callback.
 */
@Composable
fun BottomSheetDateAvailability(
  onClose: () -> Unit,
  onChoose: (Availability) -> Unit,
  availabilities: List<Availability>,
  selectedDeparture: MutableState<Date?>,
  selectedReturn: MutableState<Date?>,
  selectedDaysDuration: MutableState<Int?>
) {
  Column(
    modifier = Modifier.padding(32.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    HeadCloseTitle(
      title = translation(R.string.departure_and_price),
      onClose = onClose
    )
    LazyColumn {
      items(availabilities) { item ->
        BottomSheetDateAvailabitiltyItem(
          onChoose,
          item,
          selectedDeparture,
          selectedReturn,
          selectedDaysDuration
        )
      }
    }
  }
}

/**
 * Shows an insurance tier's label and info. A document button is added for the tier and for the
 * optional cancellation tier, but only if each has both a link label and a URL.
 */
@Composable
fun BottomSheetInsuranceTierDetails(
  context: Context,
  onClose: () -> Unit,
  insurance: InsuranceInfoType,
  cancelInsuranceTier: InsuranceInfoType?
) {
  Column(
    modifier = Modifier.padding(32.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    HeadCloseTitle(
      title = translation(R.string.infos),
      fontFamily = FontFamily(Font(R.font.commuters_sans_light)),
      onClose = { onClose() }
    )
    Column(
      modifier = Modifier.padding(top = 25.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      CustomText(
        text = insurance.label,
        fontSize = 18f,
        fontFamily = FontFamily(Font(R.font.creato_display_bold)),
        color = Black,
        align = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(1f),
        lineHeight = 1.2f
      )
      // Missing info text shows as an empty string.
      CustomText(
        text = insurance.info ?: "",
        fontSize = 16f,
        fontFamily = FontFamily(Font(R.font.creato_display_light)),
        color = Black,
        fontWeight = FontWeight.Light,
        modifier = Modifier.padding(bottom  = 20.dp),
        lineHeight = 1.5f
      )
      if (insurance.linkLabel != null && insurance.linkURL != null) {
        DocumentButton(
          text = insurance.linkLabel!!,
          onClick = BottomSheetInsuranceLinkLambda(insurance, context, 0)
        )
      }
      // The cancellation tier is optional. If it is null, only the main tier's button can appear.
      cancelInsuranceTier?.let { cancelInsuranceTier ->
        if (cancelInsuranceTier.linkLabel != null && cancelInsuranceTier.linkURL != null) {
          DocumentButton(
            text = cancelInsuranceTier.linkLabel!!,
            onClick = BottomSheetInsuranceLinkLambda(cancelInsuranceTier, context, 1)
          )
        }
      }
    }
  }
}

/**
 * Shows a meal plan's name as the header and its description below.
 */
@Composable
fun BottomSheetMealPlanDetails(
  onClose: () -> Unit,
  mealPlan: MealPlan
) {
  Column(
    modifier = Modifier.padding(32.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    HeadCloseTitle(
      title = mealPlan.name,
      onClose = { onClose() }
    )
    Column(
      modifier = Modifier.padding(top = 20.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      CustomText(
        text = mealPlan.description,
        fontFamily = FontFamily(Font(R.font.creato_display)),
        color = colorResource(R.color.gray_middle)
      )
    }
  }
}

/**
 * Has no padded header. The icon row sits above RoomDetailsScreen, which fills the rest of the
 * column.
 */
@Composable
fun BottomSheetRoomDetails(
  onBack: () -> Unit,
  room: Room
) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    CustomIcon(
      icon = "\uea18",
      modifier = Modifier
        .clickable { onBack() }
        .padding(top = 32.dp, start = 32.dp, end = 32.dp, bottom = 25.dp)
    )
    RoomDetailsScreen(room = room)
  }
}

/**
 * Shows the flexible service's tooltip text and link label. Both fall back to an empty string when
 * infos is null.
 */
@Composable
fun BottomSheetVeryFlexibleDetails(
  context: Context,
  infos: VeryFlexibleService?,
  onBack: () -> Unit
) {
  Column(
    modifier = Modifier.padding(32.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    HeadCloseTitle(
      title = "",
      fontFamily = FontFamily(Font(R.font.commuters_sans_light)),
      onClose = { onBack() }
    )
    Column(
      modifier = Modifier.padding(top = 25.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      CustomText(
        text = "VeryFlexible",
        fontSize = 18f,
        fontFamily = FontFamily(Font(R.font.creato_display_bold)),
        color = Black,
        align = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(1f),
        lineHeight = 1.2f
      )
      CustomText(
        text = infos?.tooltipText ?: "",
        fontSize = 16f,
        fontFamily = FontFamily(Font(R.font.creato_display_light)),
        color = Black,
        fontWeight = FontWeight.Light,
        modifier = Modifier.padding(bottom  = 20.dp),
        lineHeight = 1.5f
      )
      // The button is always shown, even when its label falls back to an empty string.
      DocumentButton(
        text = infos?.tooltipLinkLabel ?: "",
        onClick = {}
      )
    }
  }
}

/**
 * Traveler counters for adults, children and babies, read from BookingViewModel state. The
 * children and baby rows appear only if the product allows them.
 */
@Composable
fun BottomSheetTraveler(
  bookingViewModel: BookingViewModel,
  product: Product,
  setDialogVisible: () -> Unit
) {

  /* Var */
  val selectedTravelerAdult = bookingViewModel.selectedTravelerAdult
  val selectedTravelerChild = bookingViewModel.selectedTravelerChild
  val selectedTravelerBaby = bookingViewModel.selectedTravelerBaby

  /* Product limits */
  val adultsOnly = product.adultsOnly
  // A missing maximum means no cap: Int.MAX_VALUE keeps the row visible and passes that bound to
  // the add handler.
  val maxAllowedBabies = product.maxAllowedBabies ?: Int.MAX_VALUE
  val maxAllowedChildren = product.maxAllowedChildren ?: Int.MAX_VALUE
  // The default ages are 2 for babies and 11 for children. The children row's label starts at
  // maxBabyAge, so with the defaults it reads from 2 to 11 years.
  val maxBabyAge = product.maxBabyAge ?: 2
  val maxChildAge = product.maxChildAge ?: 11

  Log.d("VC", "max allow bab : $maxAllowedBabies / $adultsOnly")
  Log.d("VC", "max allow chi : $maxAllowedChildren / $adultsOnly")

  Column(
    modifier = Modifier.padding(32.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {

    /* ----- Modal Travelers ----- */
    HeadCloseTitle(title = translation(R.string.travelers), onClose = { setDialogVisible() })

    // The add and remove handlers come from the lambda factories, each given a distinct integer
    // code. The children and baby add handlers also receive that row's maximum.
    TravelerRow(
      title = translation(R.string.adults),
      ageRange = null,
      travelerCount = selectedTravelerAdult.value,
      add = BottomSheetTravelerAdultLambda(selectedTravelerAdult, bookingViewModel, 0),
      remove = BottomSheetTravelerAdultLambda(selectedTravelerAdult, bookingViewModel, 1),
      modifier = Modifier
        .padding(top = 40.dp, bottom = 20.dp)
        .fillMaxWidth()
    )

    // Products marked adultsOnly show only the adult counter.
    if (!adultsOnly) {
      // A maximum of 0 hides the row entirely, so no handler for it is ever created.
      if (maxAllowedChildren > 0) {
        TravelerRow(
          title = translation(R.string.children),
          ageRange = "${translation(R.string.from_preposition)} $maxBabyAge " +
                  "${translation(R.string.to_prepostion)} $maxChildAge ${translation(R.string.years_old)}",
          travelerCount = selectedTravelerChild.value,
          add = BottomSheetTravelerChildLambda(selectedTravelerChild, maxAllowedChildren, bookingViewModel, 0),
          remove = BottomSheetTravelerAdultLambda(selectedTravelerChild, bookingViewModel, 2),
          modifier = Modifier
            .border(
              top = Border(1.dp, colorResource(R.color.gray_lighten)),
              bottom = Border(1.dp, colorResource(R.color.gray_lighten))
            )
            .padding(top = 20.dp, bottom = 20.dp)
            .fillMaxWidth()
        )
      }
      if (maxAllowedBabies > 0) {
        TravelerRow(
          title = translation(R.string.babies),
          ageRange = "${translation(R.string.less_than_years)} $maxBabyAge ${translation(R.string.years_old)}",
          travelerCount = selectedTravelerBaby.value,
          add = BottomSheetTravelerChildLambda(selectedTravelerBaby, maxAllowedBabies, bookingViewModel, 1),
          remove = BottomSheetTravelerAdultLambda(selectedTravelerBaby, bookingViewModel, 3),
          modifier = Modifier
            .padding(top = 20.dp, bottom = 40.dp)
            .fillMaxWidth()
        )
      }
    }


    // Continue and the close icon both call only setDialogVisible. The counts already sit in the
    // view model state.
    PrimaryButton(text = translation(R.string.b_continue), onClick = { setDialogVisible() })
  }
}

/**
 * A full-width tappable row with an icon glyph and centred text.
 */
@Composable
fun DocumentButton(
  onClick: () -> Unit,
  text: String
) {
  Row(
    modifier = Modifier
      .padding(bottom = 10.dp)
      .fillMaxWidth()
      .background(GrayExtraLight)
      .clickable { onClick() }
      .padding(10.dp),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.Top
  ) {
    CustomIcon(
      icon = "\ueaa5",
      size = 18,
      modifier = Modifier.padding(end = 4.dp)
    )
    CustomText(
      text = text,
      fontSize = 14f,
      fontFamily = FontFamily(Font(R.font.creato_display)),
      color = Black,
      fontWeight = FontWeight.Light,
      align = TextAlign.Center
    )
  }
}

/**
 * Two columns of equal weight. The left holds the title and optional age range; the right holds
 * the minus button, the count and the plus button, aligned to the end.
 */
@Composable
fun TravelerRow(
  title: String,
  ageRange: String? = null,
  travelerCount: Int?,
  add: () -> Unit,
  remove: () -> Unit,
  modifier: Modifier
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.Top
  ) {
    Column(
      modifier = Modifier
        .weight(1f)
        .align(Alignment.CenterVertically),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      CustomText(
        text = title,
        fontSize = 16f,
        fontFamily = Typography.creatoDisplayLightFont(),
        color = colorResource(R.color.black),
        modifier = Modifier,
        lineHeight = 1f,
        align = TextAlign.Center
      )
      if (ageRange != null) {
        CustomText(
          text = ageRange,
          fontSize = 12f,
          fontFamily = Typography.creatoDisplayLightFont(),
          color = colorResource(R.color.gray_middle),
          modifier = Modifier,
          lineHeight = 1f,
          align = TextAlign.Center
        )
      }
    }
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      Row(
        modifier = Modifier.align(Alignment.End),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
        Column(
          modifier = Modifier
            .align(Alignment.CenterVertically)
            .border(Border(1.dp, Color.Black), Border(1.dp, Color.Black), Border(1.dp, Color.Black), Border(1.dp, Color.Black))
            .clickable { remove() }
            .padding(15.dp, 5.dp, 15.dp, 5.dp)
        ) {
          CustomText(
            text = "-",
            fontSize = 16f,
            fontFamily = Typography.creatoDisplayBoldFont(),
            color = colorResource(R.color.black),
            lineHeight = 1f
          )
        }
        CustomText(
          text = "${travelerCount ?: 0}",
          fontSize = 16f,
          fontFamily = Typography.creatoDisplayBoldFont(),
          color = colorResource(R.color.black),
          modifier = Modifier
            .padding(horizontal = 20.dp)
            .align(Alignment.CenterVertically),
          lineHeight = 1f
        )
        Column(
          modifier = Modifier
            .align(Alignment.CenterVertically)
            .border(Border(1.dp, Color.Black), Border(1.dp, Color.Black), Border(1.dp, Color.Black), Border(1.dp, Color.Black))
            .clickable { add() }
            .padding(15.dp, 5.dp, 15.dp, 5.dp)
        ) {
          CustomText(
            text = "+",
            fontSize = 16f,
            fontFamily = Typography.creatoDisplayBoldFont(),
            color = colorResource(R.color.black),
            lineHeight = 1f
          )
        }
      }
    }
  }
}

/**
 * Opens a Material date picker for one child's birthday, stored as a slash-formatted string at
 * position index in a JSONArray state. The context must be an AppCompatActivity, or the cast
 * throws.
 */
@Composable
fun BottomSheetChildBirthday(
  context: Context,
  index: Int,
  childrenBirthdays: MutableState<Any?>,
  onClose: () -> Unit
) {

  val activity = context as AppCompatActivity
  val datePicker = MaterialDatePicker.Builder.datePicker()
  val calendar = Calendar.getInstance()
  val today = calendar.timeInMillis
  // The end bound is today, and the backward validator disables later days, so only today or
  // earlier can be chosen.
  val calendarConstraints = CalendarConstraints.Builder()
    .setEnd(today)
    .setValidator(DateValidatorPointBackward.now())
    .build()

  datePicker.setCalendarConstraints(calendarConstraints)
  datePicker.setTheme(R.style.BasicCalenderViewCustom)

  val childrenBirthdaysValue = childrenBirthdays.value
  if (childrenBirthdaysValue != null) {
    // The picker is preselected only when the array already holds an entry at this index.
    if ((childrenBirthdaysValue as JSONArray).length() > index) {
      val formatter = SimpleDateFormat(context.translation(R.string.dateTemplateSlash))
      val date = formatter.parse((childrenBirthdays.value as JSONArray)[index].toString()) ?: Date()
      val startingPosition = date.time
      val offsetFromUTC = (TimeZone.getDefault().getOffset(startingPosition))
      // The picker treats its selection as UTC milliseconds, but parse returns local midnight.
      // Adding the zone offset moves it to UTC midnight on the same day. At UTC+2, local midnight
      // is 22:00 UTC the previous day, and 2 hours later is 00:00 UTC on the right day.
      val newStartingPositionWithOffset = startingPosition + offsetFromUTC
      datePicker.setSelection(newStartingPositionWithOffset)
    }
  }

  // The effect is keyed on index, so the dialog is shown once for each child position rather than
  // on every recomposition.
  LaunchedEffect(index) {
    val picker = datePicker.build()
    picker.show(activity.supportFragmentManager, picker.toString())
    picker.addOnPositiveButtonClickListener { selectedDate ->
      val formatter = SimpleDateFormat(context.translation(R.string.dateTemplateSlash))
      // Formatting in UTC maps the picker's UTC-midnight value back to the calendar day the user
      // tapped.
      formatter.timeZone = TimeZone.getTimeZone("UTC")
      // org.json pads the array with nulls when index is past its end, so positions can be filled
      // in any order.
      val birthdays = (childrenBirthdays.value as JSONArray?) ?: JSONArray()
      birthdays.put(index, formatter.format(Date(selectedDate)))
      // A new JSONArray is assigned because mutating the held array in place would leave the same
      // reference in the state, and no change would be seen.
      childrenBirthdays.value = JSONArray(birthdays.toString())
      onClose()
    }
    picker.addOnCancelListener {
      onClose()
    }
    // A confirmed pick also dismisses the dialog, so onClose can run from both the positive and
    // the dismiss listener for a single selection.
    picker.addOnDismissListener {
      onClose()
    }
  }
}
