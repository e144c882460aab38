/*
 * Merges two sources of consent state and shows the banner or the settings dialog when either one
 * asks. The sources are the app-wide flows in CookieHelper and the flows of a
 * CookieBannerViewModel. Login status comes from AuthViewModel and restarts a check through
 * CookieConsentLoggedInCheck whenever it changes. A second check runs through
 * CookieConsentBannerCheck while CookieHelper reports it as needed.
 */
package com.syvovan.app.utils.cookie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syvovan.app.ui.views.cookieTrust.CookieBannerContent
import com.syvovan.app.ui.views.cookieTrust.CookieSettingsDialog
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.CookieBannerViewModel
import org.koin.core.context.GlobalContext

/**
 * Shows the consent banner to a signed-in user who has given no consent yet (the choice is kept
 * with the account), and the consent settings whenever a screen asks for them.
 */
@Composable
fun CookieConsentManager(authViewModel: AuthViewModel, currentRoute: String) {
    val context = LocalContext.current
    // The initializer runs only when the view model is first created for its owner. The
    // preferences manager therefore comes from that first composition's context. The second
    // argument is resolved from Koin's global container.
    val viewModel: CookieBannerViewModel = viewModel {
        CookieBannerViewModel(CookiePreferencesManager(context), GlobalContext.get().get())
    }
    val isUserLoggedIn = remember { mutableStateOf(false) }
    // This is re-read on each recomposition, and the first effect below restarts when the result
    // changes.
    isUserLoggedIn.value = authViewModel.authRepository.getCurrentUser() != null
    val showGlobalCookieBanner = remember { mutableStateOf(false) }
    showGlobalCookieBanner.value = CookieHelper._showCookieBanner.collectAsState().value
    val showGlobalCookieSettings = remember { mutableStateOf(false) }
    showGlobalCookieSettings.value = CookieHelper._showCookieSettings.collectAsState().value
    val showCookieBanner by viewModel.showCookieBanner.collectAsState()
    val showCookieSettings by viewModel.showCookieSettings.collectAsState()
    val checkBannerNeeded by CookieHelper._checkBannerNeeded.collectAsState()

    LaunchedEffect(isUserLoggedIn.value) { CookieConsentLoggedInCheck(viewModel, isUserLoggedIn)() }
    // The effect is keyed on the route as well, so each navigation reruns the check while the flag
    // stays true.
    LaunchedEffect(checkBannerNeeded, currentRoute) {
        if (checkBannerNeeded) CookieConsentBannerCheck(viewModel, isUserLoggedIn)()
    }

    // Either flag can ask for the banner, but it appears only for a signed-in user.
    if (isUserLoggedIn.value && (showCookieBanner || showGlobalCookieBanner.value)) {
        CookieBannerContent(
            onAcceptAll = { CookieConsentAcceptAll(viewModel, showGlobalCookieBanner)() },
            onSettings = { CookieConsentShowSettings(viewModel, showGlobalCookieBanner)() },
            onDismiss = { CookieConsentHideBanner(viewModel, showGlobalCookieBanner)() },
        )
    }
    // Closing the settings always clears the view model's flag; the app-wide one only when it
    // was the one showing them.
    if (showCookieSettings || showGlobalCookieSettings.value) {
        CookieSettingsDialog(
            onDismiss = {
                viewModel._showCookieSettings.value = false
                if (showGlobalCookieSettings.value) CookieHelper._showCookieSettings.value = false
            },
            viewModel = viewModel,
        )
    }
}
