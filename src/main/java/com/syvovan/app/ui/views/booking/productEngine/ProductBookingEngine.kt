/*
 * Opens the booking form for one product and keeps its state in a shared BookingViewModel.
 * ProductEngineScreen requests the original product, waits until the original product, any
 * expected related product and the loading flag are ready, and shows a loader until then. Once
 * ready, it either navigates to the booking webview route, when the view model holds a webview
 * URL, or picks the current product from the transportation choice and shows the form inside a
 * modal bottom sheet layout. Content builds the form fields for that choice. getBookingOptions
 * turns the selected dates and travelers into an options request, and resetAllValues clears the
 * shared state when the user leaves.
 */
package com.syvovan.app.ui.views.booking.productEngine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import com.google.gson.JsonObject
import com.syvovan.app.BlockInputType
import com.syvovan.app.R
import com.syvovan.app.TransportationType
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.booking.Room
import com.syvovan.app.ui.composable.BasicLoader
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.ui.composable.SecondaryButton
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.BlueLight
import com.syvovan.app.ui.style.GraySemiExtraLight
import com.syvovan.app.ui.style.HeavyGreen
import com.syvovan.app.ui.style.RounderBottomSheet
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.BookingViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.koin.androidx.compose.koinViewModel

/**
 * Drives the booking form for productId; source is only logged here and passed on to the webview
 * route. The form appears only after the original product has loaded, the related product has
 * loaded when one is expected, and loading is false. Leaving the screen by back clears the shared
 * booking state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProductEngineScreen(
    navController: NavHostController,
    productId: Int,
    source: String
) {
    // All three view models come from the same LocalViewModelStoreOwner, so they hold the same
    // state other screens see under that owner. checkNotNull throws IllegalStateException with
    // this message when no owner is provided.
    val sharedViewModel: ProductViewModel = koinViewModel(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )
    val sharedBookingViewModel: BookingViewModel = koinViewModel(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )
    val sharedAuthViewModel: AuthViewModel = koinViewModel(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )

    Log.d(
        "VC",
        "ProductEngineScreen ${productId} / ${source}"
    )
    // The composition's context must itself be an Activity for this cast to succeed; a wrapped
    // context fails it.
    val activity = (LocalContext.current as Activity)
    val coroutineScope = rememberCoroutineScope()
    // ScreenHelp is only the starting value; openSheet replaces it before each show.
    val currentBottomSheet = remember { mutableStateOf<BottomSheetScreen>(BottomSheetScreen.ScreenHelp) }
    // Layout coordinates captured by the form, null until it is first laid out; they are handed to
    // ProductEngineContent.
    val columnPosition = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val optionPosition = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val rooms = remember { mutableStateOf<MutableList<Room>?>(null) }
    // skipHalfExpanded makes show() open the sheet fully in one step, and confirmValueChange
    // returning true accepts every state change, including a swipe to dismiss.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )
    // hide() is a suspend call, so it runs in a coroutine in the screen's scope.
    val closeSheet: () -> Unit = {
        coroutineScope.launch { sheetState.hide() }
    }

    // A constant key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(false) {
        sharedBookingViewModel.getInsuranceConfiguration()
    }

    // The sheet screen is set before show() so the sheet opens with the chosen content rather than
    // the previous one.
    val openSheet: (BottomSheetScreen) -> Unit = {
        currentBottomSheet.value = it
        coroutineScope.launch { sheetState.show() }
    }

    // Sets fromEngine, clears booking state, then pops. The close action in Content's header does
    // the same three steps.
    BackHandler {
        sharedViewModel.fromEngine.value = true
        resetAllValues(sharedBookingViewModel)
        navController.popBackStack()
    }

    // Starts the original product request once. The result arrives through
    // liveDataOriginalProduct.
    LaunchedEffect(Unit){
        sharedBookingViewModel.getOriginalProduct(productId)
    }


    // The value of this holder is itself a LiveData, which is why .value is observed below. It is
    // null until the request has put one in place.
    val liveDataOriginalProduct = sharedBookingViewModel.liveDataOriginalProduct

    val urlWebview = sharedBookingViewModel.urlWebview

    val liveDataRelatedProduct = sharedBookingViewModel.liveDataRelatedProduct

    // Original product
    val originalProduct = liveDataOriginalProduct.value?.observeAsState()

    // Related Product
    val relatedProduct = liveDataRelatedProduct.value?.observeAsState()

    // Null while either the outer holder or the inner LiveData has no value yet.
    val originalValue = originalProduct?.value
    val relatedValue = relatedProduct?.value
    val selectedTransportation = sharedBookingViewModel.selectedTransportation
    val productOriginal = sharedBookingViewModel.productOriginal
    val productRelated = sharedBookingViewModel.productRelated
    val replaceOriginal = sharedBookingViewModel.replaceOriginal
    // Only the value is read or written here; the reference is never replaced.
    var hasRelated = sharedBookingViewModel.hasRelated
    val currentProduct = sharedBookingViewModel.currentProduct


    // This copies the product screen's transportation choice into the booking view model when the
    // screen opens; the product's defaults and the chips may change it afterwards.
    LaunchedEffect(Unit) { selectedTransportation.value = sharedViewModel.selectedTransportation.value as TransportationType? }


   // With a constant key the defaults load once, when originalValue first becomes non-null. Later
   // updates rerun it only if this branch leaves composition and comes back.
   if (originalValue != null) {
        LaunchedEffect("getOriginalValue"){
            loadOriginalProductDefaults(
                liveDataOriginalProduct,
                productOriginal,
                selectedTransportation,
                replaceOriginal,
                sharedBookingViewModel,
                originalValue,
                activity,
                hasRelated
            )
        }
    }

    // Same once-only rule as the original product: the related product is processed the first time
    // relatedValue is non-null.
    if (relatedValue != null) {
        LaunchedEffect("getRelatedValue"){
            loadRelatedProduct(
                liveDataRelatedProduct,
                selectedTransportation,
                replaceOriginal,
                productOriginal,
                productRelated,
                relatedValue,
                sharedBookingViewModel
            )
        }
    }

    // Example: with hasRelated true and relatedValue still null the loader stays. With hasRelated
    // false only the original product and the loading flag decide.
    if (originalValue != null
        && productOriginal.value != null
        && ((hasRelated.value && relatedValue != null && productRelated.value != null) || !hasRelated.value)
        && !sharedBookingViewModel.loading.value
    ) {
        // The url and params fields are each URL-encoded as UTF-8 so they survive as query values
        // in the route. get(...).asString throws if a field is missing.
        if (urlWebview.value != null) {
            // On est dans le webview
            val u = (urlWebview.value as JsonObject)
                .let { URLEncoder.encode(it.get("url").asString, "UTF-8") }
            navController.navigate(
                "booking_webview?" +
                        "url=${u}" +
                        "&params=${
                            (urlWebview.value as JsonObject)
                                .let {
                                    URLEncoder.encode(
                                        it.get("params").asString,
                                        "UTF-8"
                                    )
                                }
                        }" +
                        "&productId=$productId" +
                        "&source=$source"
            )

            // The raw params, not encoded, are kept in the view model for the webview screen.
            sharedBookingViewModel.paramsUrlWebview.value = (urlWebview.value as JsonObject)["params"].asString

            // Clearing the URL keeps the next recomposition from navigating to the webview a
            // second time.
            urlWebview.value = null
        } else {
            // Only HOTEL_ONLY and OPTIONAL_FLIGHT set the current product. Any other value, null
            // included, keeps whatever currentProduct already held.
            when (selectedTransportation.value) {
                TransportationType.HOTEL_ONLY -> {
                    currentProduct.value = productOriginal.value
                }
                TransportationType.OPTIONAL_FLIGHT -> {
                    Log.d(
                        "VC",
                        "related : ${ productRelated.value }"
                    )
                    // The related product wins when it has loaded, otherwise the original is used.
                    currentProduct.value = if(productRelated.value != null) productRelated.value else productOriginal.value
                }
                else -> {}
            }

            // Nothing below renders until currentProduct is set, so with no transportation match
            // and no earlier product the screen stays blank.
            Log.d("BOOKING TYPE", "currentProduct = ${currentProduct.value}")

            // ATTRIBUTION DU TYPE DE RESERVATION
            if (currentProduct.value != null) {
                // Optionnel
                val q1 = (currentProduct.value as Product).transportation == "NONE" &&
                        (currentProduct.value as Product).type == "PCK" &&
                        !hasRelated.value &&
                        sharedBookingViewModel.listDepartureCities.value != null

                // Inclus
                val q2 = (currentProduct.value as Product).transportation == "NONE" &&
                        (currentProduct.value as Product).type == "HTL" &&
                        !hasRelated.value &&
                        (currentProduct.value as Product).haveFlightIncluded() != null &&
                        sharedBookingViewModel.listDepartureCities.value != null

                // The four flags are not exclusive. Example: transportation "NONE", type "HTL", no
                // related product, a flight included, departure cities present and a default
                // return date makes q2 and q3 both true. q3 needs departure cities only when a
                // related product exists.
                val q3 = (currentProduct.value as Product).transportation == "NONE" &&
                        sharedBookingViewModel.defaultReturnDate.value != null &&
                        (!hasRelated.value ||
                                (hasRelated.value && sharedBookingViewModel.listDepartureCities.value != null))
                // Default : Original Product
                val q4 = (currentProduct.value as Product).transportation != "NONE" &&
                        sharedBookingViewModel.listDepartureCities.value != null


                // The flags only feed this log line; the form below is shown whatever their
                // values. The whole form is passed as ProductEngineContent's returned composable,
                // which is invoked at once.
                Log.d(
                    "BOOKING TYPE",
                    " 1 = $q1" +
                            "2 = $q2" +
                            "3 = $q3" +
                            "4= $q4" +
                            "\nproduct.transportation = ${(currentProduct.value as Product).transportation} and product.type = ${(currentProduct.value as Product).type} and " +
                            "${hasRelated} and product.haveFlightIncluded()=${(currentProduct.value as Product).haveFlightIncluded()} and " +
                            "listDepartureCities.value= ${
                                sharedBookingViewModel.listDepartureCities.value
                            } & defaultReturnDate.value = ${
                                sharedBookingViewModel.defaultReturnDate.value
                            }"
                )

                // BottomSheet
                ModalBottomSheetLayout(
                    content = {
                        // The whole form is the lazy item "content", so index 0 is the top of the
                        // form. The scroll to 0 in Content relies on this.
                        ProductEngineContent(
                            columnPosition, selectedTransportation,
                            sharedBookingViewModel.selectedDeparture, sharedBookingViewModel.selectedReturn,
                            sharedBookingViewModel, sharedAuthViewModel, activity, currentProduct.value as Product,
                            rooms, navController, openSheet, sharedBookingViewModel.selectedMeal,
                            coroutineScope, optionPosition, sharedBookingViewModel.ageSelectorPosition
                        )()
                    },
                    sheetContent = {
                        SheetLayoutBookingEngine(currentBottomSheet.value, closeSheet, sharedBookingViewModel)
                    },
                    sheetState = sheetState,
                    sheetShape = RounderBottomSheet
                )
            }
        }
    } else {
        // Loading
        BasicLoader(
            modifier = Modifier
                .zIndex(2.0f)
                .fillMaxSize()
                .background(Color.White)
                .padding(horizontal = 30.dp)
        )
    }
}

/**
 * Requests booking options only when both a departure and a return date are selected, and does
 * nothing otherwise.
 */
fun getBookingOptions(
    context: Context,
    product: Product,
    bookingViewModel: BookingViewModel
) {
    // Both dates are read from the view model, not from product, so the caller must have stored
    // the selection first.
    val d = bookingViewModel.selectedDeparture
    val r = bookingViewModel.selectedReturn

    if (d.value != null && r.value != null) {
        // The pattern comes from a translated string resource, so the date format sent follows the
        // app's language resources.
        val s = SimpleDateFormat(translation(context, R.string.dateTemplateSlash))
            .let { it.format(d.value as Date) }
        val e = SimpleDateFormat(translation(context, R.string.dateTemplateSlash))
            .let { it.format(r.value as Date) }

        // source must be non-null or !! throws. The traveler counts must be non-null Ints or the
        // casts throw. Language falls back to "fr" and currency to "EUR". Advantages come from the
        // view model's current product, not from the product argument.
        bookingViewModel.getBookingOptions(
            source = product.source!!,
            product_id = product.product_id,
            checkInDate = s,
            checkOutDate = e,
            adult = bookingViewModel.selectedTravelerAdult.value as Int,
            child = bookingViewModel.selectedTravelerChild.value as Int,
            baby = bookingViewModel.selectedTravelerBaby.value as Int,
            lang = product.language ?: "fr",
            currency = product.currency ?: "EUR",
            room_details = product.roomDetails,
            advantages = bookingViewModel.currentProduct.value?.advantages
        )
    }
}

/**
 * Returns the shared booking state to its starting values so a later visit starts over. Clearing
 * both LiveData holders makes ProductEngineScreen show its loader until new data arrives.
 * selectedTransportation, urlWebview and loading are not touched here.
 */
fun resetAllValues(
    bookingViewModel: BookingViewModel
) {
    Log.d("VC", "reset all values");
    bookingViewModel.hasRelated.value = false
    bookingViewModel.replaceOriginal.value = false
    bookingViewModel.currentProduct.value = null
    bookingViewModel.productOriginal.value = null
    bookingViewModel.productRelated.value = null
    bookingViewModel.liveDataRelatedProduct.value = null
    bookingViewModel.liveDataOriginalProduct.value = null
    bookingViewModel.defaultReturnDate.value = null
    bookingViewModel.listDepartureCities.value = null
    bookingViewModel.defaultDepartureDate.value = null
    bookingViewModel.bookingOptions.value = null
    bookingViewModel.selectedDepartureCity.value = null
    bookingViewModel.selectedDeparture.value = null
    bookingViewModel.selectedReturn.value = null
    bookingViewModel.selectedNightsDuration.value = null
    // The default party is two adults, no children, no babies, with empty birthday arrays matching
    // those zero counts.
    bookingViewModel.selectedTravelerAdult.value = 2
    bookingViewModel.selectedTravelerChild.value = 0
    bookingViewModel.selectedTravelerBaby.value = 0
    bookingViewModel.selectedChildrenBirthdays.value = JSONArray()
    bookingViewModel.selectedBabiesBirthdays.value = JSONArray()
}

/**
 * Full-screen notice offering to call phoneNumber.
 */
@Composable
fun NoRooms(
    phoneNumber: String,
    activity: Activity
) {
    // Modifier order matters: the 25dp horizontal padding sits outside the blue background, while
    // the 30dp bottom and 40dp horizontal padding sit inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 25.dp, vertical = 0.dp)
            .background(BlueLight)
            .padding(bottom = 30.dp)
            .padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has an empty content description and is tinted with HeavyGreen.
        Image(
            painter = painterResource(id = R.drawable.ic_phone),
            "",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 32.dp)
                .height(26.dp)
                .width(26.dp),
            colorFilter = ColorFilter.tint(HeavyGreen)
        )
        Text(
            modifier = Modifier.padding(top = 3.dp),
            text = stringResource(id = R.string.no_rooms_text_1),
            color = HeavyGreen,
            fontFamily = FontFamily(Font(R.font.creato_display, FontWeight.Bold)),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp
        )
        Text(
            modifier = Modifier.padding(top = 15.dp, bottom = 17.dp),
            text = stringResource(id = R.string.no_rooms_text_2),
            color = GraySemiExtraLight,
            fontWeight = FontWeight.Light,
            fontFamily = FontFamily(Font(R.font.creato_display)),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp
        )
        Text(
            modifier = Modifier.padding(top = 15.dp, bottom = 7.dp),
            text = stringResource(id = R.string.no_rooms_text_3),
            color = Color.Black,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.creato_display)),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp
        )
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; the user still
        // places the call.
        SecondaryButton(
            text = phoneNumber,
            leadingIcon = R.drawable.ic_phone,
            onClick = {
                activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
            },
            textFontWeight = FontWeight.Bold
        )
    }
}

/**
 * Lays out the header, details, optional transportation chips and the inputs for the current
 * transportation choice. It reads and writes the shared BookingViewModel, and listState is used
 * only to scroll back to the top.
 */
@Composable
fun Content(
    context: Context,
    navController: NavHostController,
    product: Product,
    openSheet: (BottomSheetScreen) -> Unit,
    listState: LazyListState
) {
    val sharedBookingViewModel: BookingViewModel =
        koinViewModel(viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        })
    val sharedProductViewModel: ProductViewModel =
        koinViewModel(viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        })
    val defaultDepartureDate = sharedBookingViewModel.defaultDepartureDate
    val defaultReturnDate = sharedBookingViewModel.defaultReturnDate
    val hasRelated = sharedBookingViewModel.hasRelated
    val productRelated = sharedBookingViewModel.productRelated
    val productOriginal = sharedBookingViewModel.productOriginal
    val selectedTransportation = sharedBookingViewModel.selectedTransportation
    val selectedDeparture = sharedBookingViewModel.selectedDeparture
    val selectedReturn = sharedBookingViewModel.selectedReturn
    val selectedNightsDuration = sharedBookingViewModel.selectedNightsDuration
    val selectedDepartureCity = sharedBookingViewModel.selectedDepartureCity
    val totalReservation = sharedBookingViewModel.totalReservation
    val selectedTravelerChild = sharedBookingViewModel.selectedTravelerChild
    val selectedChildrenBirthdays = sharedBookingViewModel.selectedChildrenBirthdays
    val selectedTravelerBaby = sharedBookingViewModel.selectedTravelerBaby
    val selectedBabiesBirthdays = sharedBookingViewModel.selectedBabiesBirthdays
    val currentProduct = sharedBookingViewModel.currentProduct
    val replaceOriginal = sharedBookingViewModel.replaceOriginal
    val ageSelectorPosition = sharedBookingViewModel.ageSelectorPosition
    val coroutineScope =  rememberCoroutineScope()

    // Same close steps as the screen's BackHandler.
    ProductEngineHeader(navController, product, {
        sharedProductViewModel.fromEngine.value = true
        resetAllValues(sharedBookingViewModel)
        navController.popBackStack()
    })
    BlocDetails(product)

    // Chips appear only when both products have custom availabilities: the related one checked
    // with false and the original with true. Otherwise, if only the related product has them,
    // replaceOriginal is set during composition. This is the only path here that sets it.
    if (hasRelated.value && productRelated?.value != null && productRelated!!.value!!.getCustomDisponibilities(false)?.isNotEmpty() == true && productOriginal?.value != null && productOriginal!!.value!!.getCustomDisponibilities(true)?.isNotEmpty() == true) {
        ChipsGroup(
            selectedTransportation.value as TransportationType,
                ProductBookingEngineTransportationHandler(
                    sharedProductViewModel,
                    selectedTransportation,
                    selectedDeparture,
                    defaultDepartureDate,
                    selectedReturn,
                    defaultReturnDate,
                    selectedNightsDuration,
                    selectedDepartureCity,
                    totalReservation
                ))


    } else if (hasRelated.value && productRelated != null && productRelated!!.value != null && productRelated!!.value!!.getCustomDisponibilities(false)?.isNotEmpty() == true) {
            replaceOriginal.value = true
    }

    // The optional-flight inputs form a chain: duration stays disabled until a departure city is
    // chosen, and the date stays disabled until a duration is chosen.
    if ((selectedTransportation.value == TransportationType.OPTIONAL_FLIGHT)) {
        BlockInput(
            "${translation(R.string.city_departure)}",
            BlockInputType.PLACE,
            openSheet = openSheet
        )
        BlockInput(
            "${translation(R.string.duration)}",
            BlockInputType.NIGHTS_DURATION,
            openSheet = openSheet,
            disable = selectedDepartureCity.value == null
        )
        BlockInput(
            "${translation(R.string.departure)}",
            BlockInputType.DATE_AVAILABILITY,
            openSheet = openSheet,
            disable = selectedNightsDuration.value == null
        )
        BlockInput(
            "${translation(R.string.travelers)}",
            BlockInputType.TRAVELER,
            true,
            openSheet = openSheet
        )
        // Birthday inputs appear only for a "PCK" product whose transportation is an optional or
        // included flight, and only with at least one child or baby whose birthday array is
        // non-null.
        val q : Product? = currentProduct.value
        if (q != null && q.type=="PCK"  && (q.transportation == "OPTIONAL_FLIGHT" || q.transportation == "FLIGHT_INCLUDED")) {
            if ((  selectedTravelerChild.value as Int > 0 && selectedChildrenBirthdays.value != null) || (selectedTravelerBaby.value as Int > 0 && selectedBabiesBirthdays.value != null)){
                CustomText(
                    text = translation(R.string.children_birthdays),
                    fontSize = 14.0f,
                    fontFamily = FontFamily(
                        Font(R.font.creato_display_light)
                    ),
                    color = Black,
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(start = 25.dp, top = 18.dp, end = 25.dp, bottom = 18.dp)
                        .onGloballyPositioned {
                            // These coordinates go into the view model's ageSelectorPosition,
                            // which ProductEngineScreen also passes to ProductEngineContent.
                            ageSelectorPosition.value = it
                        },
                    letterSpacing = 2.7f,
                )
                // One input per child, indexed from 0. Example: 2 children and 1 baby give Child 1
                // and Child 2 with indices 0 and 1, then Baby 1 with index 0.
                for (i in 0 until selectedTravelerChild.value as Int) {
                BlockInput(
                    "${translation(R.string.child)} ${i + 1}",
                    type = BlockInputType.CHILD_BIRTHDAY,
                    openSheet = openSheet,
                    indexChildBirthday = i,
                    )
                }
                for (i in 0 until selectedTravelerBaby.value as Int) {
                    BlockInput(
                        "${translation(R.string.baby)} ${i + 1}",
                        type = BlockInputType.BABY_BIRTHDAY,
                        openSheet = openSheet,
                        indexChildBirthday = i,
                    )
                }

                // The constant key scrolls once when the birthday section enters composition.
                // Adding more children while it is shown does not scroll again.
                LaunchedEffect("scrolltToChild") {
                    coroutineScope.launch {
                        listState.scrollToItem(0)
                    }
                }

            }
        }

    } else {
        // Without an optional flight the form asks only for departure date, return date and
        // travelers, with no city or duration inputs.
        BlockInput(
            "${translation(R.string.departure)}",
            BlockInputType.CALENDAR_D,
            openSheet = openSheet
        )
        BlockInput(
            "${translation(R.string.b_return)}",
            BlockInputType.CALENDAR_R,
            openSheet = openSheet
        )
        BlockInput(
            "${translation(R.string.travelers)}",
            BlockInputType.TRAVELER,
            openSheet = openSheet
        )
    }
}
