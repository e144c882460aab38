/*
 * Shows and edits the signed-in user's profile (title, names, birth date, landline and mobile
 * numbers) in a scrollable form, with a help sheet that slides up from the bottom.
 * MyInformationScreen wraps InformationMainContent in a modal bottom sheet and passes it the open
 * callback. InformationMainContent draws the header and hosts InformationContent, which keeps one
 * state per field. InformationContent seeds those states from the stored user, then refreshes them
 * once through getCurrentUserProfile. Saving copies every field state back into the stored profile
 * object and hands it to the view model.
 */
package com.syvovan.app.ui.views.myInformation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.syvovan.app.R
import com.syvovan.app.ui.composable.BasicCustomTextField
import com.syvovan.app.ui.composable.BasicDatePicker
import com.syvovan.app.ui.composable.BasicPhoneField
import com.syvovan.app.ui.composable.HeadTitle
import com.syvovan.app.ui.composable.PrimaryButton
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetHelp
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.GrayLight
import com.syvovan.app.ui.style.RounderBottomSheet
import com.syvovan.app.ui.views.myAccount.SectionTitle
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Form body. Its field states start from the stored user, then a one-time fetch refreshes any
 * fields the user has not touched. The save button writes all field states into the profile and
 * calls the view model's updateProfile.
 */
@Composable
fun InformationContent(model: AuthViewModel = koinViewModel()) {
    val context = LocalContext.current
    val isSaveLoading = remember { mutableStateOf(false) }

    // The profile is read synchronously on every composition and force-unwrapped, so a null
    // current user throws here. The fetch launched below only begins after this first
    // composition.
    val profile = model.authRepository.getCurrentUser()!!

    // Every field below is seeded from the profile only once, on first composition, because
    // remember has no key. A profile that arrives later from the fetch below is copied into
    // these states once it is stored.
    val title = remember { mutableStateOf(profile.title) }

    val firstName  = remember { mutableStateOf(profile.firstName) }
    val firstNameError  = remember { mutableStateOf(false) }
    // Each field has an error flag and a message. The edit callbacks below only clear the flags,
    // and the messages start empty.
    val firstNameErrorText  = remember { mutableStateOf("") }

    val lastName  = remember { mutableStateOf(profile.lastName) }
    val lastNameError  = remember { mutableStateOf(false) }
    val lastNameErrorText  = remember { mutableStateOf("") }

    val telephone  = remember { mutableStateOf(profile.telephoneNumber) }
    // The country code is held apart from the number, so either can change without touching the
    // other.
    val telephoneCC  = remember { mutableStateOf(profile.countryCodeTelephone) }
    val phoneError  = remember { mutableStateOf(false) }
    val phoneErrorText  = remember { mutableStateOf("") }

    val mobile  = remember { mutableStateOf(profile.mobileNumber) }
    val mobileCC  = remember { mutableStateOf(profile.countryCodeMobile) }
    val mobileError  = remember { mutableStateOf(false) }
    val mobileErrorText  = remember { mutableStateOf("") }

    val birthDate  = remember { mutableStateOf(profile.birthDate) }
    // The lambda is remembered, so BasicDatePicker gets the same callback instance on every
    // recomposition.
    val onBirthDateChange  = remember { { date: String -> birthDate.value = date } }
    val birthDateError  = remember { mutableStateOf(false) }
    val birthDateErrorText  = remember { mutableStateOf("") }

    // The Unit key makes this effect run once each time the form enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        getCurrentUserProfile(model)
        // The user is read again after the fetch, because getCurrentUserProfile only replaces the
        // stored user when the server returns data.
        model.authRepository.getCurrentUser()?.let { fresh ->
            // A field the user already changed keeps the user's value.
            if (title.value == profile.title) title.value = fresh.title
            // Each field is compared with the first-composition snapshot. For example, if the
            // snapshot held "Anne" and the field still shows "Anne", a fetched "Anna" replaces it.
            // If the user has already typed "Annie", the field keeps "Annie".
            if (firstName.value == profile.firstName) firstName.value = fresh.firstName
            if (lastName.value == profile.lastName) lastName.value = fresh.lastName
            if (telephone.value == profile.telephoneNumber) telephone.value = fresh.telephoneNumber
            if (telephoneCC.value == profile.countryCodeTelephone) telephoneCC.value = fresh.countryCodeTelephone
            if (mobile.value == profile.mobileNumber) mobile.value = fresh.mobileNumber
            if (mobileCC.value == profile.countryCodeMobile) mobileCC.value = fresh.countryCodeMobile
            if (birthDate.value == profile.birthDate) birthDate.value = fresh.birthDate
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(translation(R.string.MY_INFORMATION_SUBTITLE))

        Column(
            modifier = Modifier
                .padding(start = 29.dp, top = 23.dp, end = 29.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                translation(R.string.register_field_civilite_label),
                color = GrayLight,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }

        Row(
            modifier = Modifier.padding(start = 20.dp, end = 32.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each title option takes weight 1f, so the two options split the row's width evenly.
            Row(modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The radio is selected only when the title is exactly "MRS". A stored title that
                // is neither "MRS" nor "MR" leaves both radios unselected until the user picks
                // one.
                RadioButton(
                    selected = title.value == "MRS",
                    onClick = {
                        title.value = "MRS"
                    },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = ColorPrimary,
                    )
                )
                // Tapping the label sets the same value as the radio, with no ripple because
                // indication is null.
                Text(text = translation(R.string.mrs),
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { title.value = "MRS" },
                    fontSize = 16.sp,
                )
            }

            Row(modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = title.value == "MR",
                    onClick = {
                        title.value = "MR"
                    },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = ColorPrimary,
                    )
                )
                Text(text = translation(R.string.mr),
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { title.value = "MR" },
                    fontSize = 16.sp,
                )
            }
        }

        Column(
            modifier = Modifier
                .padding(start = 29.dp, top = 14.dp, end = 29.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Typing clears this field's error flag at once, so an error shows only until the next
            // edit.
            BasicCustomTextField(
                label = translation(R.string.MY_INFORMATION_FIRSTNAME),
                value = firstName.value,
                placeholder = "Valérie",
                onValueChange = {
                    firstName.value = it
                    firstNameError.value = false
                },
                isError = firstNameError.value,
                messageError = firstNameErrorText.value,
                keyboardType = KeyboardType.Text,
                KeyboardActions = KeyboardActions(onNext = {  }),
                imeAction = ImeAction.Next
            )

            BasicCustomTextField(
                label = translation(R.string.MY_INFORMATION_LASTNAME),
                value = lastName.value,
                placeholder = "Durand",
                onValueChange = {
                    lastName.value = it
                    lastNameError.value = false
                },
                isError = lastNameError.value,
                messageError = lastNameErrorText.value,
                keyboardType = KeyboardType.Text,
                KeyboardActions = KeyboardActions(onNext = {  }),
                imeAction = ImeAction.Next
            )

            // The picker reports the chosen date as a String through onBirthDateChange. That
            // String is stored as is and saved unchanged.
            BasicDatePicker(
                label = translation(R.string.MY_INFORMATION_BIRTHDATE),
                placeholder = translation(R.string.MY_INFORMATION_BIRTHDATE_FORMAT),
                datePicked = birthDate.value,
                isError = birthDateError.value,
                error_message = birthDateErrorText.value,
                updatedDate = onBirthDateChange
            )
        }

        SectionTitle(translation(R.string.MY_INFORMATION_COORDINATE))

        Column(
            modifier = Modifier
                .padding(start = 29.dp, top = 14.dp, end = 29.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Changing either the number or the country clears the phone error, since both make up
            // the saved telephone.
            BasicPhoneField(
                label = translation(R.string.MY_INFORMATION_PHONENUMBER),
                value = telephone.value,
                placeholder = "0100000000",
                onValueChange = {
                    telephone.value = it
                    phoneError.value = false
                },
                isError = phoneError.value,
                messageError = phoneErrorText.value,
                KeyboardActions = KeyboardActions(onNext = {  }),
                imeAction = ImeAction.Next,
                preFiledSelect = telephoneCC.value,
                onCountrySelect = {
                    telephoneCC.value = it
                    phoneError.value = false
                }
            )

            BasicPhoneField(
                label = translation(R.string.MY_INFORMATION_MOBILENUMBER),
                value = mobile.value,
                placeholder = "0100000000",
                onValueChange = {
                    mobile.value = it
                    mobileError.value = false
                },
                isError = mobileError.value,
                messageError = mobileErrorText.value,
                KeyboardActions = KeyboardActions(onNext = {  }),
                imeAction = ImeAction.Next,
                preFiledSelect = mobileCC.value,
                onCountrySelect = {
                    mobileCC.value = it
                    mobileError.value = false
                },
            )

            // On click, the loading and saved flags are set first. Then all eight field states are
            // copied into the profile object read from the repository, and updateProfile is called
            // with true. Because that object is changed in place, the copy happens on every click,
            // even if a field is unchanged.
            PrimaryButton(
                text = translation(R.string.MY_INFORMATION_SAVE),
                onClick = {
                    model.isSaveLoading = true
                    model.isSavedIn = false
                    profile.title = title.value
                    profile.mobileNumber = mobile.value
                    profile.countryCodeMobile = mobileCC.value
                    profile.telephoneNumber = telephone.value
                    profile.countryCodeTelephone = telephoneCC.value
                    profile.firstName = firstName.value
                    profile.lastName = lastName.value
                    profile.birthDate = birthDate.value
                    model.updateProfile(profile, true)
                },
                isLoading = model.isSaveLoading
            )
        }
    }

}
/**
 * Page layout for the information screen. A fixed header sits above a scrolling column that holds
 * the form. The header's help action calls openSheet.
 */
@Composable
fun InformationMainContent(
    navController: NavHostController,
    openSheet: () -> Unit,
    coroutineScope: CoroutineScope
) {
    val scroll = rememberScrollState()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The help icon opens the bottom sheet. The back action navigates to the "my_informations"
        // route.
        HeadTitle(
            title = translation(R.string.MY_INFORMATION_TITLE),
            subtitle = translation(R.string.account_title),
            onHelp = { openSheet() },
            onBack = { navController.navigate("my_informations") }
        )
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Only this inner column scrolls, so the header stays in place while the form moves.
            Column(
                modifier = Modifier
                    .verticalScroll(scroll)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Called with no argument, so the form gets its AuthViewModel from Koin through
                // the default parameter.
                InformationContent()
            }
        }
    }
}
/**
 * Screen entry point. It owns the bottom sheet state and a coroutine scope tied to this
 * composition. Showing and hiding the sheet are suspend calls, so both are launched in that scope.
 * The open callback goes down to the header, and the close callback goes to the help sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MyInformationScreen(navController: NavHostController){
    val coroutineScope = rememberCoroutineScope()

    // The sheet content below always renders the help sheet whatever value this holds.
    var bottomScreen = remember { mutableStateOf(BottomSheetScreen.ScreenHelp) }
    // The sheet starts hidden and appears only when openSheet runs.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    // sheetState.hide() and show() are suspending animations, so each is launched instead of
    // called directly from the click handlers.
    val closeSheet : () -> Unit = { coroutineScope.launch { sheetState.hide() } }
    val openSheet: () -> Unit = { coroutineScope.launch { sheetState.show() } }

    ModalBottomSheetLayout(
        sheetContent = {
            // Minimal height keeps the sheet measurable while its content is empty
            Box(
                modifier = Modifier
                    .defaultMinSize(minHeight = 1.dp)
                    .wrapContentSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The help sheet is shown with the "registration" text key. Its close action hides
                // the sheet through closeSheet.
                BottomSheetHelp(
                    onClose = { coroutineScope.launch { closeSheet() } },
                    navController = navController,
                    text = "registration"
                )
            }
        },
        sheetState = sheetState,
        sheetShape = RounderBottomSheet,
    ) {
        InformationMainContent(navController, openSheet, coroutineScope)
    }
}

/**
 * Fetches the signed-in user's profile from the server and stores it as the current user.
 */
suspend fun getCurrentUserProfile(model: AuthViewModel) {
    // With no stored user there is nothing to look up, so the function returns without any
    // request.
    val user = model.authRepository.getCurrentUser() ?: return
    // The profile is requested with the stored user's hashtag and email. The stored user is
    // replaced only when the response carries data. A null result leaves the existing user
    // unchanged.
    model.authRepository.getProfile(user.hashtag, user.email).data?.let { model.authRepository.saveUser(it) }
}
