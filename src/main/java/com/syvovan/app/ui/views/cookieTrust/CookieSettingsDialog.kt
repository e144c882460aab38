/*
 * Shows the consent settings as a full-screen dialog whose content comes from flows of
 * CookieBannerViewModel. The dialog keeps two pieces of local state, which page is open and which
 * category was tapped, and switches between the category list, a category's SDK list and an error
 * page from them. Every change of preference is sent to the view model, through
 * updateCategoryPreference for a single switch, acceptAllCookies, rejectAllCookies or
 * setCookiePreferences; the dialog itself only redraws from the categories the view model emits
 * back.
 */
package com.syvovan.app.ui.views.cookieTrust

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.syvovan.app.R
import com.syvovan.app.models.local.cookie.CookieCategory
import com.syvovan.app.models.local.cookie.SDK
import com.syvovan.app.ui.style.AppSpacing
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.GrayLight
import com.syvovan.app.ui.style.White
import com.syvovan.app.viewmodels.CookieBannerViewModel

/** The pages of the consent settings dialog. */
enum class CookieScreen { Main, CategorySDKList }

/**
 * Full-screen consent settings: one switch per category (required ones stay on), the SDKs of a
 * category on their own page, and accept all / reject all / confirm selection. Every choice is
 * saved through the view model; closing keeps what was switched so far.
 */
@Composable
fun CookieSettingsDialog(
    onDismiss: () -> Unit,
    viewModel: CookieBannerViewModel,
) {
    // collectAsState recomposes the dialog each time the view model emits a new category list or
    // error.
    val categories by viewModel.categories.collectAsState()
    val error by viewModel.error.collectAsState()
    // Page and selection are remembered, so they survive recomposition but start over at Main each
    // time the dialog enters composition again.
    var currentScreen by remember { mutableStateOf(CookieScreen.Main) }
    var selectedCategory by remember { mutableStateOf<CookieCategory?>(null) }

    // Turning off the platform default width lets fillMaxSize cover the whole screen instead of a
    // centred window.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(White)
                .padding(AppSpacing.large),
        ) {
            // Copied into a local val so the null check below can smart cast it; the delegated var
            // cannot be smart cast.
            val category = selectedCategory
            // The error page wins only when nothing was loaded; an error arriving after categories
            // exist leaves the list on screen. Both buttons of the error page call onDismiss.
            if (error != null && categories.isEmpty()) {
                ErrorScreen(error ?: "", onDismiss, onDismiss)
            } else if (currentScreen == CookieScreen.CategorySDKList && category != null) {
                // Going back only changes the page; selectedCategory keeps its value until another
                // row is tapped.
                CategorySDKListScreen(category.name, category.sdks) { currentScreen = CookieScreen.Main }
            } else {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    IconButton(onClick = onDismiss) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Close",
                            tint = GrayLight
                        )
                    }
                }
                // Weight 1f gives the scrolling list all height left after the close row, keeping
                // the three buttons pinned at the bottom.
                Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                    categories.forEach { item ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = AppSpacing.small)
                                .clickable {
                                    // Tapping the row opens the category's SDK page; the switch on
                                    // the same row takes its own taps.
                                    selectedCategory = item
                                    currentScreen = CookieScreen.CategorySDKList
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(item.name, fontSize = 16.sp, fontWeight = FontWeight.Medium, color = Black)
                                item.description?.let { Text(it, fontSize = 13.sp, color = GrayLight) }
                            }
                            // A required category always shows as on and is disabled, so it cannot
                            // be switched off. The checked state comes from the emitted category,
                            // so the switch moves only after the view model publishes the change.
                            Switch(
                                checked = item.isEnabled || item.isRequired,
                                onCheckedChange = { viewModel.updateCategoryPreference(it, item.id) },
                                enabled = !item.isRequired,
                                colors = SwitchDefaults.colors(checkedThumbColor = Black)
                            )
                        }
                    }
                }
                // Accept all and reject all leave the dialog open; only the confirm button closes
                // it.
                Button(
                    onClick = { viewModel.acceptAllCookies() },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Black)
                ) {
                    Text(
                        text = stringResource(id = R.string.cookie_accept_all),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = White
                    )
                }
                Button(
                    onClick = { viewModel.rejectAllCookies() },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Black)
                ) {
                    Text(
                        text = stringResource(id = R.string.cookie_reject_all),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = White
                    )
                }
                // The switches are already stored one by one; confirming saves the selection, sends
                // it to the server and closes the settings.
                Button(
                    onClick = {
                        viewModel.setCookiePreferences(categories.associate { it.id to (it.isEnabled || it.isRequired) })
                        onDismiss()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Black)
                ) {
                    // The map sends each category id with its shown state, required ones as true;
                    // if two categories share an id, the later one wins.
                    Text(
                        text = stringResource(id = R.string.cookie_confirm_selection),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = White
                    )
                }
            }
        }
    }
}

/** The SDKs of one consent category, with a back arrow to the category list. */
@Composable
fun CategorySDKListScreen(categoryName: String, sdks: List<SDK>, onBack: () -> Unit) {
    // The back arrow and category name stay fixed above; only the SDK list scrolls.
    Column(modifier = Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "Back",
                    tint = Black
                )
            }
            Text(categoryName, fontSize = 18.sp, fontWeight = FontWeight.Medium, color = Black)
        }
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            sdks.forEach { sdk ->
                Column(modifier = Modifier.padding(vertical = AppSpacing.small)) {
                    // Below the name, the vendor is shown, or the description when there is no
                    // vendor; with neither, only the name appears.
                    Text(sdk.name, fontSize = 16.sp, color = Black)
                    (sdk.vendor ?: sdk.description)?.let { Text(it, fontSize = 13.sp, color = GrayLight) }
                }
            }
        }
    }
}

/** Shown when the consent data could not be loaded. */
@Composable
fun ErrorScreen(message: String, onRetry: () -> Unit, onClose: () -> Unit) {
    // The message, then a close button and a retry button, are centred on the full dialog.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(message, color = Black)
        Spacer(Modifier.height(AppSpacing.large))
        // The button labels are literal text, not string resources, so they stay the same whatever
        // the app language.
        OutlinedButton(onClick = onClose) {
            Text("Fermer")
        }
        Button(onClick = onRetry, colors = ButtonDefaults.buttonColors(backgroundColor = Black)) {
            Text("Réessayer", color = White)
        }
    }
}
