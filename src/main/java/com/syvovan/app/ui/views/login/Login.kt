/*
 * Builds the login screen: a scrolling form for social and email/password sign-in, inside a modal
 * bottom sheet that shows help, ask-email, reset-password or change-password content. LoginScreen
 * owns the sheet state and the selected sheet screen. It passes an openSheet callback down to
 * LoginMainContent, LoginSocial and LoginManual, which call it instead of touching the sheet
 * directly, and SheetLayout draws whichever screen was selected last. Google, Facebook and manual
 * sign-in all receive the same goToHome callback. Login errors come back as flags on the shared
 * AuthViewModel, and LoginMainContent turns them into an app-wide alert.
 */
package com.syvovan.app.ui.views.login

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.syvovan.app.AlertType
import com.syvovan.app.App
import com.syvovan.app.AppSetupKoin
import com.syvovan.app.R
import com.syvovan.app.ui.composable.BasicCustomTextField
import com.syvovan.app.ui.composable.HeadTitle
import com.syvovan.app.ui.composable.PrimaryButton
import com.syvovan.app.ui.composable.SocialLoginButtons
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetAskEmail
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetChangePassword
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetHelp
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetResetPassword
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.style.RounderBottomSheet
import com.syvovan.app.ui.views.explore.supportContactPhoneNumber
import com.syvovan.app.ui.views.register.FacebookRegister
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LoginScreen(
    navController: NavHostController,
    setupAppleWebviewDialog: AppSetupKoin,
    email: String?
) {

    val authViewModel = koinViewModel<AuthViewModel>()

    val currentScreen = remember { mutableStateOf<BottomSheetScreen>(BottomSheetScreen.ScreenHelp) }
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Every state change is accepted (the lambda returns true), but a move toward Hidden, such as
    // a swipe down or a scrim tap, also hides the keyboard. With skipHalfExpanded, show() opens
    // the sheet fully in one step.
    val sheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange = {
                if (it == ModalBottomSheetValue.Hidden) {
                    keyboardController?.hide()
                }
                true
            },
            skipHalfExpanded = true
        )

    // hide() is a suspend function, so it runs in the remembered scope. The keyboard is hidden
    // first so it does not stay over the collapsing sheet.
    val closeSheet: () -> Unit = {
        keyboardController?.hide()
        coroutineScope.launch { sheetState.hide() }
    }

    // Selects the sheet content before showing it
    val openSheet: (BottomSheetScreen) -> Unit = { screen ->
        currentScreen.value = screen
        keyboardController?.hide()
        coroutineScope.launch { sheetState.show() }
    }

    // Intercepts system back so it pops the navigation stack instead of reaching the activity's
    // default back handling.
    BackHandler {
        navController.popBackStack()
    }

    // sheetContent reads currentScreen.value, so setting it in openSheet recomposes the sheet with
    // the new screen before show() animates it in.
    ModalBottomSheetLayout(
        sheetContent = {
            SheetLayout(
                currentScreen = currentScreen.value,
                onCloseBottomSheet = closeSheet,
                navController
            )
        },
        sheetState = sheetState,
        sheetShape = RounderBottomSheet,
        content = {
            LoginMainContent(setupAppleWebviewDialog, coroutineScope, openSheet, email, navController)
        }
    )
}

@Composable
fun LoginMainContent(
    setupAppleWebviewDialog: AppSetupKoin,
    coroutineScope: CoroutineScope,
    openSheet: (BottomSheetScreen) -> Unit,
    email: String?,
    navController: NavHostController
){
    val authViewModel = koinViewModel<AuthViewModel>()
    val launchViewModel = koinViewModel<LaunchViewModel>()
    val productViewModel = koinViewModel<ProductViewModel>()
    val thematicViewModel = koinViewModel<ThematicViewModel>()
    val searchViewModel = koinViewModel<SearchViewModel>()
    val exploreViewModel = koinViewModel<ExploreViewModel>()

    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // The cast throws ClassCastException if the composition's context is not an Activity. The back
    // action in the title bar needs the Activity itself.
    val activity = (context as Activity)

    val resetPasswordIsLoaded = authViewModel.forcePasswordChange

    // collectAsState turns forcePasswordChange into Compose state, so a new value recomposes this
    // function and restarts the effect below.
    val showPwdModal = resetPasswordIsLoaded.collectAsState()

    val goToHome: () -> Unit = { navController.navigate("loginLoader", LoginMainContentOnSuccessNavigate) }

    // The effect is keyed on the flag, so it reruns only when the flag changes. A change to true
    // opens the change-password sheet. A change back to false does nothing here, so closing the
    // sheet is left to the sheet itself.
    LaunchedEffect(showPwdModal.value) {
        if (showPwdModal.value) {
            openSheet(BottomSheetScreen.ScreenChangePassword)
        }
    }

    Column(
        modifier =  Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The help icon in the title bar opens the help sheet. Back goes through the activity's
        // back handling.
        HeadTitle(
            title = context.translation(R.string.login_top_bar_title),
            onHelp = { openSheet(BottomSheetScreen.ScreenHelp) },
            onBack = LoginMainContentBackAction(activity)
        )

        Box(
            modifier =  Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier =  Modifier
                    .verticalScroll(scrollState)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Boolean given to onErrorPermission is ignored here. Any Facebook permission
                // error opens the ask-email sheet.
                LoginSocial(
                    setupAppleWebviewDialog,
                    coroutineScope,
                    onErrorPermission = { openSheet(BottomSheetScreen.ScreenAskEmail) },
                    onSuccess = goToHome
                )
                LoginManual(email = email, openSheet = openSheet, onSuccess = goToHome)
            }

            //Set alerts
            if (authViewModel.isErrorLogin) {
                authViewModel.setErrorLogin(false)
                authViewModel.setLoginLoading(false)
                App.alertType.value =
                    AlertType.LoginError

            }
            else if(authViewModel.isErrorLoginMail){
                authViewModel.isErrorLoginMail = false
                authViewModel.setLoginLoading(false)
                App.alertType.value =
                    AlertType.LoginMailError
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LoginManual(
    authViewModel: AuthViewModel? = null,
    email: String?,
    openSheet: (BottomSheetScreen) -> Unit,
    onSuccess: () -> Unit
){
    // A caller can pass its own view model. Otherwise the Koin-provided AuthViewModel is used,
    // which is the same one the other composables here obtain.
    val authViewModel = if (authViewModel != null) authViewModel else koinViewModel<AuthViewModel>()
    // A null email starts the field empty. A given email pre-fills it, and it can still be edited.
    val inputEmail = remember { mutableStateOf(email ?: "") }
    val isErrorMailInLocal = remember { mutableStateOf(false) }
    val errorEmailInLocalNeedText = remember { mutableStateOf("") }
    // passwordErrorLevel holds the typed password text, since it is the value and the change
    // target of the second field.
    val passwordErrorLevel = remember { mutableStateOf( "")}
    val isErrorPassword = remember{ mutableStateOf(false) }
    val passwordNeedText = remember{ mutableStateOf("") }

    // The single focus requester is attached to the password field below, so the email field's
    // Next action moves focus to the password.
    val (mMailFocusRequester) = FocusRequester.createRefs()

    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current

    Column (
        modifier = Modifier.padding(start = 32.dp, top = 23.dp, end = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Editing the email clears its error flag, so the error message disappears as soon as the
        // user types. It can show again on the next sign-in attempt.
        BasicCustomTextField(
            value = inputEmail.value,
            label = context.translation(R.string.mod_pass_email_field_title),
            placeholder = context.translation(R.string.mod_pass_email_field_placeholder),
            isError = isErrorMailInLocal.value,
            messageError = errorEmailInLocalNeedText.value,
            onValueChange = {
                inputEmail.value = it
                isErrorMailInLocal.value = false
            },
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next,
            KeyboardActions = KeyboardActions(onNext = {
                mMailFocusRequester.requestFocus()
            })
        )

        // Typing a password clears the password error the same way. Done only hides the keyboard
        // and does not submit.
        BasicCustomTextField(
            value = passwordErrorLevel.value ,
            label = context.translation(R.string.register_field_password_label),
            placeholder = context.translation(R.string.register_field_password_placeholder),
            isError = isErrorPassword.value,
            messageError = passwordNeedText.value,
            onValueChange = {
                passwordErrorLevel.value  = it
                isErrorPassword.value = false
            },
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
            KeyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
            }),
            modifier = Modifier.focusRequester(mMailFocusRequester)
        )

        // The sign-in action receives the mutable state holders themselves rather than their
        // values, so it can read the current inputs and set the error flags and messages. The
        // spinner follows isLoginLoading on the view model, which LoginMainContent resets when it
        // raises an error alert.
        PrimaryButton(
            text = context.translation(R.string.login_button_main),
            onClick = LoginManualSignInAction(
                keyboardController,
                context,
                authViewModel,
                onSuccess,
                passwordErrorLevel,
                isErrorPassword,
                passwordNeedText,
                inputEmail,
                isErrorMailInLocal,
                errorEmailInLocalNeedText
            ),
            isLoading = authViewModel.isLoginLoading
        )
        // indication = null removes the ripple on the link. The interaction source is remembered
        // so it survives recomposition.
        Text(
            text = translation(R.string.login_link_pass_forgotten),
            modifier = Modifier
                .padding(top = 24.dp, bottom = 16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { openSheet(BottomSheetScreen.ScreenResetPassword) }
                ),
            fontSize = 14.sp,
            style = TextStyle(textDecoration = TextDecoration.Underline)
        )
    }
}

@Composable
fun LoginSocial(

    setupAppleWebviewDialog: AppSetupKoin,
    coroutineScope: CoroutineScope,
    onErrorPermission: (Boolean) -> Unit,
    onSuccess: () -> Unit
){
    val authViewModel = koinViewModel<AuthViewModel>()
    val context = LocalContext.current
    // One loading flag per provider drives the spinner on its button. Each flag is set to true
    // when its button is tapped.
    val bottomSheetNavClick = remember { mutableStateOf(false) }
    val googleBottomSheetNavClick  = remember { mutableStateOf(false) }
    val facebookBottomSheetNavClick  = remember { mutableStateOf(false) }

    GoogleRegister()
    // The third argument clears the Google spinner, so a flow that ends without success does not
    // leave the button loading.
    val googleAuth = googleAuthResultLauncher(
        coroutineScope,
        onSuccess,
        { googleBottomSheetNavClick.value = false },
        true
    )
    // The spinner is shown before the launcher starts, with 1 as the launch input.
    val googleAction = {
        googleBottomSheetNavClick.value = true
        googleAuth.launch(1)
    }

    // Callbacks in order: the first shows the Facebook spinner, the second clears it and reports a
    // permission error, then comes the shared success callback, and the last clears the spinner.
    val facebookAction = FacebookRegister(
        { facebookBottomSheetNavClick.value = true },
        context,
        {
            facebookBottomSheetNavClick.value = false
            onErrorPermission(true)
        },
        onSuccess,
        { facebookBottomSheetNavClick.value = false }
    )
    // The Facebook action is stored on the shared AuthViewModel and replaced each time this
    // function composes.
    authViewModel.facebookRegisterCallback = facebookAction

    // setupAppleWebviewDialog is invoked as a function after the Apple spinner is shown.
    val appleAction = {
        bottomSheetNavClick.value = true
        setupAppleWebviewDialog()
    }

    SocialLoginButtons(
        googleText = translation(R.string.login_google_button),
        isGoogleLoading = googleBottomSheetNavClick.value,
        faceBookText =translation(R.string.login_facebook_button),
        isFaceBookLoading = facebookBottomSheetNavClick.value,
        appleText = translation(R.string.login_apple_button),
        isAppleLoading = bottomSheetNavClick.value,
        googleAction = { googleAction() },
        faceBookAction = { facebookAction() },
        appleAction = { appleAction() },
        )
    }

@Composable
fun SheetLayout(
    currentScreen: BottomSheetScreen,
    onCloseBottomSheet: () -> Unit,
    navController: NavHostController,
) {
    val authViewModel = koinViewModel<AuthViewModel>()
    val exploreViewModel = koinViewModel<ExploreViewModel>()
    // When support contacts have loaded, their locale phone number is copied into the
    // package-level supportContactPhoneNumber shared with the explore views. While the data is
    // null, the previous value is kept.
    val exploreSupportContactsData = exploreViewModel.supportContactsData
    if (exploreSupportContactsData.value != null) {
        supportContactPhoneNumber = exploreSupportContactsData.value?.phoneNumberLocale
    }
    // The sheet is drawn from the last screen chosen by openSheet. BottomSheetScreen values not
    // listed here give an empty sheet.
    when (currentScreen) {
        BottomSheetScreen.ScreenHelp -> {
            // The help sheet is given "login" along with the support number, or the translated
            // default number when none has been stored.
            BottomSheetHelp(
                onCloseBottomSheet,
                navController,
                "login",
                supportContactPhoneNumber ?: translation(R.string.mod_help_phone_number_button)
            )
        }
        BottomSheetScreen.ScreenAskEmail -> {
            // The login error flag is cleared before the sheet closes, so LoginMainContent does
            // not raise an alert for the error that opened this sheet.
            BottomSheetAskEmail {
                authViewModel.setErrorLogin(false)
                onCloseBottomSheet()
            }
        }
        BottomSheetScreen.ScreenResetPassword -> {
            BottomSheetResetPassword(
                onClose = onCloseBottomSheet
            )
        }
        BottomSheetScreen.ScreenChangePassword -> {
            BottomSheetChangePassword(
                onCloseBottomSheet
            )
        }
        else -> {}
    }
}
