/*
 * Shows a list of support phone numbers by country and lets the user call one. CallFromAbroad asks
 * ExploreViewModel to fetch the contacts once, then reads them back from supportContactsData on
 * each composition and filters them by the user's member status. ContactCard finds a flag for each
 * entry's country code in the saved app language. Its button places a call directly if the
 * CALL_PHONE permission is granted and otherwise asks for it. Both composables expect the context
 * to be an Activity, and the screen expects a current user to exist.
 */
package com.syvovan.app.ui.views.callFromAbroad

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.navigation.NavHostController
import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker.Language
import com.syvovan.app.BuildConfig
import com.syvovan.app.R
import com.syvovan.app.models.local.explore.SupportContactWrapper
import com.syvovan.app.models.local.explore.SupportContactsData
import com.syvovan.app.ui.composable.HeadBackTitle
import com.syvovan.app.ui.composable.SecondaryButton
import com.syvovan.app.ui.style.Clear
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import java.util.Locale
import org.koin.androidx.compose.koinViewModel

@Composable
fun CallFromAbroad(
    navController: NavHostController,
    model: ExploreViewModel = koinViewModel(),
    authViewModel: AuthViewModel = koinViewModel()
) {
    fun loadContactSupport() {
        model.getSupportContacts()
    }

    // Keyed on Unit, the effect runs once when the screen enters composition, so later
    // recompositions do not fetch the contacts again.
    LaunchedEffect(Unit) {
        loadContactSupport()
    }

    // This stays null until the fetch has filled it, and then only the header is drawn.
    val supportContactsData: SupportContactsData? = model.supportContactsData.value
    val supportContacts: List<SupportContactWrapper>? = supportContactsData?.supportContacts
    val context = LocalContext.current
    // The !! throws if no user is stored, so the screen must only be reached while signed in.
    val currentUser = authViewModel.authRepository.getCurrentUser()!!
    val userStats = currentUser.userStats
    // A null userStats gives false, so the user is treated as non-platinum.
    val isUserPlatinum = userStats?.memberStatus == "PLATINUM"
    // The cast throws if the composition is hosted in a context that is not an Activity.
    val activity = context as Activity

    fun goBack() {
        // This goes through the Activity's own back handling rather than navController, so it
        // behaves like the system back button.
        activity.onBackPressed()
    }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 32.dp, end = 32.dp)
        ) {
            HeadBackTitle(title = context.translation(R.string.callfromabroad_title),onClose = {goBack()});
        }

        supportContacts?.let {
            LazyColumn(
                contentPadding = PaddingValues(top = 15.dp, bottom = 15.dp, start = 32.dp, end = 32.dp),
                verticalArrangement  = Arrangement.spacedBy(15.dp),
                modifier = Modifier
                    .background(Clear),
            ) {
                items(supportContacts) { contact ->
                    if(isUserPlatinum || contact.supportContact.countryISO != "PLATINUM"){
                        ContactCard(contact)
                    }
                }
            }
        }

    }
}

@Composable
fun ContactCard(contact: SupportContactWrapper){
    val supportContact = contact.supportContact;
    val context = LocalContext.current
    val activity = context as Activity
    // The chosen app language is read from preferences under this key. If nothing is saved, the
    // device language is used.
    val key = "Locale.Helper.Selected.Language"
    val defaultValue: String = Locale.getDefault().language
    val value = PrefsUtils.readString(key, defaultValue)
    // Only "fr" selects French. Any other value, such as "de" or "es", falls back to English.
    val language = if(value == "fr") Language.FRENCH else Language.ENGLISH
    // A code that is not in the library's country list, such as "PLATINUM", gives no country, and
    // the row then shows only the name.
    val ccpCountry = CCPCountry.getCountryForNameCodeFromLibraryMasterList(context, language, supportContact.countryISO)
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(0.dp) ) {
        Column(
            modifier = Modifier
                .padding(start = 55.dp, top = 25.dp, end = 55.dp, bottom = 17.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier.padding(bottom = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                if (ccpCountry != null) {
                    // flagID is a drawable resource id supplied by the country picker library.
                    Image(painter = painterResource(id = ccpCountry.flagID), contentDescription = "", modifier = Modifier.padding(end = 10.dp))
                }
                Text(text = supportContact.CountryName, fontSize = 16.sp)
            }
            // The same phone number serves as both the button label and the number that is dialed.
            SecondaryButton(supportContact.phoneNumber, leadingIcon = R.drawable.ic_phone, onClick = {
                when {
                    // The branches are tried in order. When the permission is requested, this tap
                    // places no call, so the user must tap again once the permission is granted.
                    ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.CALL_PHONE
                    ) == PackageManager.PERMISSION_GRANTED
                    -> {
                        // Permission is already granted, make the call

                        val uriString = "tel:" + supportContact.phoneNumber;
                        // ACTION_CALL dials at once without opening the dialer, which is why the
                        // CALL_PHONE check comes first.
                        val intent = Intent(
                            Intent.ACTION_CALL,
                            uriString.toUri()
                        )
                        activity.startActivity(intent)
                    }

                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.CALL_PHONE
                    ) -> {
                        // No rationale is shown; the click does nothing here.
                    }

                    else -> {
                        // Ask for the permission directly.
                        ActivityCompat.requestPermissions(
                            activity,
                            (arrayOf<String?>(Manifest.permission.CALL_PHONE)),
                        BuildConfig.REQUEST_PERMISSION_CODE
                        )
                    }
                }
            })
        }
    }
}
