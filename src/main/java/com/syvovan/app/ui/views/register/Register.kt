/*
 * Builds the registration screen: a modal bottom-sheet host around a scrolling page that offers
 * Google, Facebook and Apple sign-up buttons above a manual form. RegisterScreen owns the sheet
 * state and passes an openSheet callback down through RegisterMainContent and RegisterContent, so
 * the top bar and a Facebook permission error can both raise the help sheet. The manual form
 * checks its fields locally and then calls AuthViewModel.signUp. On success it navigates to
 * loginLoader. Loading and error flags on the AuthViewModel instances from Koin link the submit
 * button, the error alert raised in RegisterMainContent and the ask-email sheet.
 */
package com.syvovan.app.ui.views.register

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.syvovan.app.AlertType
import com.syvovan.app.App
import com.syvovan.app.R
import com.syvovan.app.ui.composable.BasicCustomTextField
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.HeadTitle
import com.syvovan.app.ui.composable.PrimaryButton
import com.syvovan.app.ui.composable.SocialLoginButtons
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetAskEmail
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetHelp
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.style.ErrorDark
import com.syvovan.app.ui.style.GrayLight2
import com.syvovan.app.ui.style.LightGreen
import com.syvovan.app.ui.style.RounderBottomSheet
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.style.GrayLight
import com.syvovan.app.ui.views.explore.supportContactPhoneNumber
import com.syvovan.app.ui.views.login.GoogleRegister
import com.syvovan.app.ui.views.login.googleAuthResultLauncher
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.models.local.SignUpData
import java.util.Locale
import com.syvovan.app.utils.constants.IconConstants
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Shows one password rule as a row with an icon glyph and a label. Both turn LightGreen when the
 * whole password matches regex and stay gray otherwise. Regex.matches tests the entire string, so
 * each pattern is written to span all of it. Example: with "^.{8,}$", the 7-character "abc1234"
 * stays gray and "abc12345" turns green.
 */
@Composable
fun LineValidateRegex(text: String, regex: String, password: String) {
    // Keyed on password only, so the match is recomputed each time the typed password changes and
    // reused on other recompositions.
    val matches by remember(password) {
        mutableStateOf(Regex(regex).matches(password))
    }

    Row(
        modifier = Modifier.padding(horizontal = 10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The glyph choice and both colours follow the same matches flag, so the icon and the
        // label change together.
        CustomIcon(
            icon = if (matches) "\ueabb" else "\uea18",
            color = if (matches) LightGreen else Color.Gray,
            size = 15
        )
        Text(
            modifier = Modifier.padding(start = 10.dp),
            text = text,
            color = if (matches) LightGreen else Color.Gray,
            style = creato.body1.copy(fontSize = 13.sp, fontWeight = FontWeight.W400)
        )
    }
}


/**
 * The RegisterContent composable function displays the registration options: social accounts and the manual form.
 * @param navController NavHostController: The navigation controller for navigating between screens within the app.
 * @param setupAppleWebviewDialog: A function to set up the Apple WebView dialog.
 * @return The function doesn't return a value.
 */
@Composable
fun RegisterContent(
    navController: NavHostController,
    setupAppleWebviewDialog: () -> Unit,
    coroutineScope: CoroutineScope,
    openSheet : (targetState: BottomSheetScreen) -> Unit,
    onSuccess: () -> Unit,
    ) {


    // The third, positional argument is onErrorPermission. A Facebook permission error is answered
    // by opening the help sheet, and its error string is dropped. remember(openSheet) keeps the
    // same lambda instance until openSheet itself changes.
    RegisterSocialRegister(
        setupAppleWebviewDialog = setupAppleWebviewDialog,
        coroutineScope = coroutineScope,
        remember(openSheet){{openSheet(BottomSheetScreen.ScreenHelp)}},
        onSuccess = onSuccess,
    )
    // Emitted after the social buttons into the same parent column, so the manual form appears
    // below them.
    RegisterManualRegister(navController, onSuccess)
}

/**
 * Lays out the fixed top bar and a scrolling column that holds both registration paths. It also
 * turns the view model's registration error flag into an app-wide alert. The sheet itself belongs
 * to the caller; this function only asks for one through openSheet.
 */
@Composable
fun RegisterMainContent(
    navController: NavHostController,
    coroutineScope: CoroutineScope,
    setupAppleWebviewDialog: () -> Unit,
    openSheet : (targetState: BottomSheetScreen) -> Unit,
    ) {
    // Reads the same flags that the form's submit handler writes: isRegisterLoading and
    // isErrorRegister.
    val viewModel: AuthViewModel = koinViewModel()
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Help opens the help sheet. Back pops one entry from the navigation stack, which leaves
        // the register route.
        HeadTitle(
            title = translation(R.string.register_top_bar_title),
            onHelp = { openSheet(BottomSheetScreen.ScreenHelp) },
            onBack = {
                navController.popBackStack()
            }
        )
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // Only this inner column scrolls, so HeadTitle stays in place while the long form
            // moves beneath it.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A successful registration goes on to the data loader, clearing the back stack
                // down to the launch route.
                RegisterContent(
                    navController = navController,
                    setupAppleWebviewDialog = setupAppleWebviewDialog,
                    coroutineScope,
                    openSheet = openSheet,
                    onSuccess = {
                        navController.navigate("loginLoader", RegisterMainContentOnSuccess)
                    }
                )
            }
        }
    }
    // Checked on every composition of this function. Clearing isErrorRegister before raising the
    // alert consumes the error, so a later recomposition does not raise it again. Clearing
    // isRegisterLoading takes the submit button out of its loading state.
    if (viewModel.isErrorRegister) {
        viewModel.isErrorRegister = false
        viewModel.isRegisterLoading = false
        App.alertType.value = AlertType.RegisterError
    }
}

/**
 * The RegisterManualRegister composable function displays the manual registration form with user details and handles registration logic.
 * @param navController NavHostController: The navigation controller for navigating between screens within the app.
 * @param onSuccess: A function to be called when the registration is successful.
 * @return The function doesn't return a value.
 */
@Composable
fun RegisterManualRegister(
    navController: NavHostController,
    onSuccess: () -> Unit,
) {
    // The register button's isLoading is read from this view model, and submit writes its loading
    // and error flags before calling signUp.
    val viewModel: AuthViewModel = koinViewModel()

    val context = LocalContext.current

    // Title sent with the sign-up. It starts as MRS and is only ever set to MRS or MR, either by a
    // radio button or by tapping its label.
    var gender by remember { mutableStateOf("MRS") }
    // Required privacy-policy checkbox. The submit handler derives isErrorAcceptCondition from its
    // value.
    var acceptCondition by remember {
        mutableStateOf(false)
    }
    var isErrorAcceptCondition by remember {
        mutableStateOf(false)
    }
    var errorAcceptCondition by remember {
        mutableStateOf("")
    }
    // Second, optional checkbox. Its value goes into SignUpData.subscription as the string "true"
    // or "false".
    var accept by remember {
        mutableStateOf(false)
    }
    // Each input has a value, an error flag and an error message. Typing clears the flag, and
    // submit sets it again if the value is blank.
    var email by remember {
        mutableStateOf("")
    }
    var isErrorEmail by remember {
        mutableStateOf(false)
    }
    var errorEmail by remember {
        mutableStateOf("")
    }
    var postCode by remember {
        mutableStateOf("")
    }

    var isErrorPostCode by remember {
        mutableStateOf(false)
    }
    var errorPostCode by remember {
        mutableStateOf("")
    }
    var password by remember {
        mutableStateOf("")
    }

    var isErrorPassword by remember {
        mutableStateOf(false)
    }
    var errorPassword by remember {
        mutableStateOf("")
    }

    // Destructuring createRefs gives one FocusRequester per declaration. requester is attached to
    // the password field and requester1 to the postcode field. Together they form the keyboard
    // chain from email to postcode to password.
    val (requester) = FocusRequester.createRefs()
    val (requester1) = FocusRequester.createRefs()

    // Can be null when no software keyboard controller is available, hence the safe call in the
    // password field's Done action.
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier.padding(start = 32.dp, top = 23.dp, end = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = translation(R.string.register_field_civilite_label),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            color = GrayLight
        )
    }
    // Two equal-weight halves, one per title option. Tapping the label text, which shows no
    // ripple, selects the same value as its radio button.
    Row(
        modifier = Modifier.padding(start = 20.dp, end = 32.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = gender == "MRS",
                onClick = {
                    gender = "MRS"
                },
                colors = RadioButtonDefaults.colors(ColorPrimary)
            )
            Text(
                text = translation(R.string.mrs),
                fontSize = 16.sp,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    gender = "MRS"
                }
            )
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = gender == "MR",
                onClick = {
                    gender = "MR"
                }, colors = RadioButtonDefaults.colors(ColorPrimary)
            )
            Text(
                text = translation(R.string.mr),
                fontSize = 16.sp,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    gender = "MR"
                }
            )
        }
    }

    Column(
        modifier = Modifier.padding(start = 32.dp, top = 14.dp, end = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // messageError shows errorEmail when it has text and otherwise the generic required-field
        // message. The postcode and password fields use the same fallback. Next moves focus to the
        // postcode field.
        BasicCustomTextField(
            value = email,
            label = translation(R.string.mod_pass_email_field_title),
            placeholder = translation(R.string.mod_pass_email_field_placeholder),
            required = true,
            onValueChange = {
                email = it
                isErrorEmail = false
            },
            isError = isErrorEmail,
            messageError = errorEmail.ifEmpty { translation(R.string.form_error_required_field) },
            keyboardType = KeyboardType.Email,
            KeyboardActions = KeyboardActions(
                onNext = {
                    requester1.requestFocus()
                }
            ),
            imeAction = ImeAction.Next
        )

        // KeyboardType.Number only chooses the soft keyboard. The value is still kept as a string,
        // and submit checks only that it is not blank.
        BasicCustomTextField(
            value = postCode,
            label = translation(R.string.register_field_postcode_label),
            placeholder = translation(R.string.register_field_postcode_placeholder),
            required = true,
            modifier = Modifier.focusRequester(requester1),
            onValueChange = {
                postCode = it
                isErrorPostCode = false
            },
            isError = isErrorPostCode,
            messageError = errorPostCode.ifEmpty { translation(R.string.form_error_required_field) },
            keyboardType = KeyboardType.Number,
            KeyboardActions = KeyboardActions(
                onNext = {
                    requester.requestFocus()
                }
            ),
            imeAction = ImeAction.Next
        )


        // Last field of the focus chain. Done hides the keyboard instead of moving focus, and it
        // does not submit the form.
        BasicCustomTextField(
            value = password,
            label = translation(R.string.register_field_password_label),
            placeholder = translation(R.string.register_field_password_placeholder),
            required = true,
            modifier = Modifier.focusRequester(requester),
            onValueChange = {
                password = it
                isErrorPassword = false
            },
            isError = isErrorPassword,
            messageError = errorPassword.ifEmpty { translation(R.string.form_error_required_field) },
            keyboardType = KeyboardType.Password,
            KeyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            imeAction = ImeAction.Done
        )

        // Live password checklist. Each row rechecks its own rule as the user types. None of them
        // blocks submission, because the submit handler tests the password only for blankness.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.05f))
                .padding(top = 10.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .padding(bottom = 5.dp),
                text = translation(R.string.register_mdp_text_1),
                style = creato.body1.copy(fontSize = 13.sp, fontWeight = FontWeight.Bold),
            )
            // At least eight characters of any kind.
            LineValidateRegex(
                text = translation(R.string.register_mdp_text_2),
                regex = "^.{8,}$",
                password = password
            )
            // At least one ASCII uppercase letter anywhere in the string. Example: "abcDef"
            // matches, "abcdef" does not.
            LineValidateRegex(
                text = translation(R.string.register_mdp_text_3),
                regex = "^.*?[A-Z].*$",
                password = password
            )
            // At least one ASCII lowercase letter anywhere in the string.
            LineValidateRegex(
                text = translation(R.string.register_mdp_text_4),
                regex = "^.*?[a-z].*$",
                password = password
            )
            // At least one digit from 0 to 9.
            LineValidateRegex(
                text = translation(R.string.register_mdp_text_5),
                regex = "^.*?[0-9].*$",
                password = password
            )
            // At least one character that is not a letter, digit or underscore (\W). So "Pass_123"
            // fails this rule while "Pass-123" passes it.
            LineValidateRegex(
                text = translation(R.string.register_mdp_text_6),
                regex = "^.*?[\\W].*$",
                password = password
            )
        }
    }

    // Required privacy-policy row: checkbox, label and an info icon that opens the policy.
    Row(
        modifier = Modifier.padding(start = 20.dp, end = 32.dp, top = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Ticking or unticking only updates acceptCondition. isErrorAcceptCondition is recomputed
        // on the next submit, so an error message already shown stays until then.
        Checkbox(
            checked = acceptCondition,
            onCheckedChange = {
                acceptCondition = it
            },
            modifier = Modifier.padding(start = 0.dp),
            colors = CheckboxDefaults.colors(ColorPrimary)
        )
        // Tapping the label can only tick the box, never untick it. It also hides the acceptance
        // error at once.
        Text(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    acceptCondition = true
                    isErrorAcceptCondition = false
                }
                .weight(1f),
            text = translation(R.string.register_privacy_policy),
            fontSize = 14.sp,

            )

        Column(
            modifier = Modifier.padding(start = 20.dp),
            horizontalAlignment = Alignment.End,
        ) {
            val policyUrl = translation(R.string.util_url_policy)
            // Looks up the info glyph for the icon font. If the key is missing, the Text is empty
            // and there is nothing visible to tap.
            val iconInCircle = IconConstants.mapIconSyvovan["icon-c-info"] ?: ""
            Text(
                iconInCircle,
                color = Color.Black,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.very_chic_icons)),
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The translated policy string is passed to navigate as a route, so it has to
                    // name a destination known to the navigation graph.
                    navController.navigate(policyUrl)
                }
            )
        }
    }

    Row(
        modifier = Modifier.padding(start = 20.dp, end = 32.dp, top = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Optional checkbox; it takes no part in the submit validation.
        Checkbox(
            checked = accept,
            onCheckedChange = {
                accept = it
            },
            modifier = Modifier.padding(start = 0.dp),
            colors = CheckboxDefaults.colors(ColorPrimary)
        )
        Text(
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Like the policy label, tapping this text only ticks the box.
                accept = true
            },
            text = translation(R.string.register_privacy_subscription),
            fontSize = 14.sp,

            )
    }

    Column(
        modifier = Modifier.padding(start = 32.dp, top = 14.dp, end = 32.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shown only after a submit with the policy box unticked. The message falls back to the
        // required-field text.
        if (isErrorAcceptCondition) {
            Text(
                text = errorAcceptCondition.ifEmpty { translation(R.string.form_error_required_field) },
                color = ErrorDark,
                fontSize = 14.sp,
                modifier = Modifier.padding(bottom = 14.dp)
            )
        }
        // isLoading is read from the view model. Once submit sets it, it is cleared where
        // RegisterMainContent handles a registration error, or when the ask-email sheet is closed.
        PrimaryButton(
            text = translation(R.string.register_button_main),
            isLoading = viewModel.isRegisterLoading,
            onClick = {
                // Every field and the privacy policy checkbox are required before the request is sent
                isErrorEmail = email.isBlank()
                isErrorPostCode = postCode.isBlank()
                isErrorPassword = password.isBlank()
                isErrorAcceptCondition = !acceptCondition
                if (!isErrorEmail && !isErrorPostCode && !isErrorPassword && !isErrorAcceptCondition) {
                    // All four error flags are assigned before this check, so one tap marks every
                    // missing input at once. Example: email and password filled, postcode blank
                    // and box ticked gives only isErrorPostCode = true, and no request is sent.
                    viewModel.isRegisterLoading = true
                    viewModel.isErrorRegister = false
                    // The language comes from the saved preference under this key. If none is
                    // saved, it falls back to the device locale's language code.
                    val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
                    // onSuccess is handed to signUp, which decides when to run it. Here it leads
                    // to the loginLoader navigation set up in RegisterMainContent.
                    viewModel.signUp(SignUpData(email = email, password = password, title = gender, postalCode = postCode, language = language, subscription = accept.toString()), onSuccess)
                }
            }
        )

    }

    // Closing note below the register button, on the same light tint as the password checklist.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black.copy(alpha = 0.05f))
            .padding(horizontal = 15.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier,
            text = translation(R.string.register_end_text),
            style = creato.body1.copy(color = GrayLight2, fontSize = 13.sp)
        )
    }

}

/**
 * The RegisterScreen composable function displays the registration screen of the app with options to register manually or using social accounts.
 * @param navController NavHostController: The navigation controller for navigating between screens within the app.
 * @param setupAppleWebviewDialog: A function to set up the Apple WebView dialog.
 * @return The function doesn't return a value.
 */
@Composable
fun RegisterScreen(
    navController: NavHostController,
    setupAppleWebviewDialog: () -> Unit,
) {

    val viewModelExplore: ExploreViewModel = koinViewModel()
    val coroutineScope = rememberCoroutineScope()
    // Selects which sheet body to show. It starts at the help screen and is replaced by openSheet
    // before each show.
    val currentSheet: MutableState<BottomSheetScreen> = remember {
        mutableStateOf(BottomSheetScreen.ScreenHelp)
    }
    // Starts hidden and skips the half-expanded stop, so the sheet is either hidden or fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // The target screen is written before show() is launched, so the sheet opens with the
    // requested body and not the previous one. show() is a suspending animation, which is why it
    // runs in a coroutine.
    val openSheet: (BottomSheetScreen) -> Unit = { targetState ->
        currentSheet.value = targetState
        coroutineScope.launch {
            sheetState.show()
        }
    }

    if (viewModelExplore.supportContactsData.value != null) {
        viewModelExplore.supportContactsData.value?.phoneNumberLocale
    }

    // The sheet and the page share one layout. SheetLayout renders the current sheet body, and the
    // page receives openSheet so any part of it can raise a sheet.
    ModalBottomSheetLayout(
        sheetShape = RounderBottomSheet,
        sheetState = sheetState,
        sheetContent = {
            SheetLayout(
                currentScreen = currentSheet.value,
                onCloseBottomSheet = {
                    coroutineScope.launch {
                        // Hiding is also a suspending animation. currentSheet is left unchanged,
                        // so the last body stays in place while the sheet closes.
                        sheetState.hide()
                    }
                },
                navController = navController,
            )
        },
        content = {
            RegisterMainContent(navController, coroutineScope, setupAppleWebviewDialog, openSheet)
        })
}


/**
 * The RegisterSocialRegister composable function provides buttons for registering using social accounts such as Google, Facebook, and Apple.
 * @param setupAppleWebviewDialog: A function to set up the Apple WebView dialog.
 * @param onSuccess: A function to be called when the registration is successful.
 * @return The function doesn't return a value.
 */
@Composable
fun RegisterSocialRegister(
    setupAppleWebviewDialog: () -> Unit,
    coroutineScope: CoroutineScope,
    onErrorPermission: (permissionError: String) -> Unit,
    onSuccess: () -> Unit,
) {
    val authViewModel = koinViewModel<AuthViewModel>()
    var context = LocalContext.current


    // One loading flag per provider, so each button shows its own spinner. googleLoading and
    // fbLoading are kept as MutableState objects so that the remembered callbacks below can write
    // to them.
    var loadingApple by remember { mutableStateOf(false) }

    var googleLoading = remember {
        mutableStateOf(false)
    }
    var fbLoading = remember {
        mutableStateOf(false)
    }
    GoogleRegister()
    // onFinally is the only shown path that clears googleLoading. It is remembered, so the
    // launcher receives the same lambda on every recomposition.
    val googleAuthResultLauncher = googleAuthResultLauncher(
        coroutineScope = coroutineScope,
        onSuccess = onSuccess,
        onFinally = remember {
            {
                googleLoading.value = false
            }
        },
        isRegister = false

    )
    // The spinner is switched on before the launcher starts, so it shows while the Google flow is
    // open.
    val googleAction = {
        googleLoading.value = true
        googleAuthResultLauncher.launch(1)
    }

    // FacebookRegister returns the action that the Facebook button invokes. The fbLoading callback
    // turns the spinner on. The permission and login error callbacks turn it off. A permission
    // error is also forwarded upward with an empty string, which RegisterContent answers by
    // opening the help sheet.
    val facebookRegisterCallback = FacebookRegister(
        fbLoading = remember{
            {
                fbLoading.value = true
            }
        },
        context = context,
        onErrorPermission = remember(onErrorPermission) {
            {
                fbLoading.value = false
                onErrorPermission("")
            }
        },
        onSuccess = onSuccess,
        onErrorLogin = remember {
            {
                fbLoading.value = false
            }
        }
    )
    // Reassigned on every composition, so the view model holds the callback built by the latest
    // composition.
    authViewModel.facebookRegisterCallback = facebookRegisterCallback



    // The Apple action sets its spinner and then opens the web view dialog. Being remembered with
    // setupAppleWebviewDialog as its key, it is rebuilt only when that function changes.
    SocialLoginButtons(
        googleText = translation(R.string.register_google_button),
        googleAction = {
            googleAction()
        },
        isGoogleLoading = googleLoading.value,
        faceBookText = translation(R.string.register_facebook_button),
        faceBookAction = {
            facebookRegisterCallback.invoke()
        },
        isFaceBookLoading = fbLoading.value,
        appleText = translation(R.string.register_signup_apple),
        appleAction = remember(setupAppleWebviewDialog){{
            loadingApple = true
            setupAppleWebviewDialog()
        }},
        isAppleLoading = loadingApple
    )

}

/**
 * Chooses the bottom-sheet body for the given screen and supplies the support phone number that
 * the help sheet displays.
 */
@Composable
fun SheetLayout(
    currentScreen: BottomSheetScreen,
    onCloseBottomSheet: () -> Unit,
    navController: NavHostController
) {
    val viewModelAuth: AuthViewModel = koinViewModel()
    val viewModelExplore: ExploreViewModel = koinViewModel()

    // Copies the locale phone number from loaded support contacts into the shared top-level
    // supportContactPhoneNumber, which the help sheet reads below. Until that data arrives, the
    // value already stored there is used, or the translated default if it is null.
    if (viewModelExplore.supportContactsData.value != null) {
        supportContactPhoneNumber = viewModelExplore.supportContactsData.value?.phoneNumberLocale
    }
    // Screens other than help and ask-email render an empty sheet body.
    when (currentScreen) {
        BottomSheetScreen.ScreenHelp -> {
            // Closing the help sheet only hides it; it touches no view model state.
            BottomSheetHelp(
                {
                    onCloseBottomSheet.invoke()
                },
                navController,
                "registration",
                supportContactPhoneNumber ?: translation(R.string.mod_help_phone_number_button)
            )
        }

        BottomSheetScreen.ScreenAskEmail -> {
            // Closing this sheet also clears isRegisterLoading, so the register button leaves its
            // loading state when the user dismisses the email prompt.
            BottomSheetAskEmail(
                setDialogVisible = {
                    viewModelAuth.isRegisterLoading = false
                    onCloseBottomSheet.invoke()

                },
            )
        }

        else -> {}
    }
}
