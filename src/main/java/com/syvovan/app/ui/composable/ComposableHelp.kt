/*
 * Renders a help block in Compose: a help text, a call button for the given number, and an email
 * button that opens a contact page through an in-app web view route. The display language comes
 * from a stored preference. It keys a fetch through ExploreViewModel, while the text itself is
 * read from JSON cached in preferences under a per-language key, with the bundled translation as
 * fallback. callNumber logs an analytics event when tracking is on, then places the call only if
 * CALL_PHONE is already granted, otherwise asking for it and returning.
 */
package com.syvovan.app.ui.composable

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.syvovan.app.R
import com.syvovan.app.models.local.explore.ServiceClientData
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import org.koin.androidx.compose.koinViewModel

@Composable
fun BlockHelp(
    activity: Activity,
    navController: NavHostController,
    navTo: String?,
    phoneNumber: String
) {
    val userViewModel = koinViewModel<AuthViewModel>()
    val exploreViewModel = koinViewModel<ExploreViewModel>()
    // The device language is only the default; a stored selection overrides it, and any value
    // other than "fr" later selects the English cache.
    val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)

    // Keyed on language, so the fetch runs on first composition and again only when the language
    // changes, not on every recomposition.
    LaunchedEffect(language) {
        exploreViewModel.getServiceClient(language)
    }

    // The whole URL is encoded so its own ?, & and = characters survive as a single url value
    // inside the navigation route built below.
    val contactUrl = URLEncoder.encode(translation(
        R.string.util_url_contact,
        userViewModel.email, userViewModel.token
    ), StandardCharsets.UTF_8.toString())
    val title = translation(R.string.mod_help_contact)

    val context = LocalContext.current
    val gson = Gson()
    var defaultPrice = translation(R.string.mod_help_text)
    // Stored help text for the selected language; the bundled translation is used when none is stored
    val data = if(language == "fr") gson.fromJson(PrefsUtils.readString("service_client_fr", ""), ServiceClientData::class.java) else gson.fromJson(PrefsUtils.readString("service_client_en", ""), ServiceClientData::class.java)
    // When nothing is cached or the parsed data has no serviceClients, defaultPrice keeps the
    // bundled translation.
    if(data?.serviceClients != null){
        defaultPrice = data.serviceClients.serviceClient.text
    }


    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomIcon(
            icon = "\uEA0E",
            size = 50,
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 32.dp)
        )
        Text(
            text = defaultPrice,
            fontSize = 16.sp,
            modifier = Modifier.padding(top = 32.dp, bottom = 24.dp),
            color = Color.Black,
            lineHeight = 24.sp,
            fontFamily = FontFamily(Font(R.font.creato_display_light))
        )


        SecondaryButton(
            text = phoneNumber,
            leadingIcon = R.drawable.ic_phone,
            onClick = {
                callNumber(activity, phoneNumber)
            }
        )

        SecondaryButton(
            text = translation(R.string.mod_help_email_button),
            leadingIcon = R.drawable.ic_mail,
            onClick = {
                if(PrefsUtils.readBoolean("tracking")) mFirebaseAnalytics.logEvent("customercareEmailExplorer", null)
                navController.navigate("webview?url=${contactUrl}&title=${title}&backTo=$navTo")
            }
        )
    }
}

fun callNumber(activity: Activity, number: String) {
    val callIntent = Intent(Intent.ACTION_CALL)

    // The event is logged before the permission check, so it is recorded even when no call is
    // placed.
    if(PrefsUtils.readBoolean("tracking")) mFirebaseAnalytics.logEvent("customercareTelExplorer", null)
    callIntent.data = Uri.parse("tel:$number")
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
        != PackageManager.PERMISSION_GRANTED) {
        // Asks for permission and stops; the call is not retried here, so the user has to tap
        // again after granting.
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE),10)

        return
    }
    // ACTION_CALL with no app able to handle it throws, which is caught and shown as a short toast
    // instead of crashing.
    try {
        activity.startActivity(callIntent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(activity.applicationContext, "yourActivity is not founded", Toast.LENGTH_SHORT).show()
    }
}
