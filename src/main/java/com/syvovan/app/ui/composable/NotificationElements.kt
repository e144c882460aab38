/*
 * Builds the in-app notification banner. Notifications composes defaultAlert only while the alert
 * state is not NULL, and defaultAlert picks a card colour and one body composable per alert type.
 * Most error bodies use a 1:6:1 row of warning image, message and close button, and the
 * confirmation bodies use a 6:1 row of message and blank cell. Each of those starts a 3000 ms
 * LaunchedEffect that sets App.alertType to NULL, while its close button, where present, clears
 * the passed alertType state. The visibility check and the colour read the passed state, but the
 * body choice reads App.alertType, so both must hold the same value for the card and its body to
 * agree.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.ui.style.GrayLight
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.syvovan.app.AlertType
import com.syvovan.app.App
import com.syvovan.app.ui.style.ErrorDark
import com.syvovan.app.ui.style.ErrorLight
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.Gray
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import org.koin.androidx.compose.koinViewModel
import kotlinx.coroutines.delay

val notificationIconLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

/**
 * notificationIconLambda2 through notificationIconLambda10 repeat notificationIconLambda1 exactly:
 * same glyph, font, size, weight and colour, differing only by name.
 */
val notificationIconLambda2: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda3: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda4: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda5: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda6: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda7: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda8: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda9: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}

val notificationIconLambda10: @Composable RowScope.() -> Unit = {
    Text(
        text = "\uea18",
        fontSize = 20.sp,
        color = GrayLight,
        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
        fontWeight = FontWeight.Bold
    )
}


/**
 * The message is App.alertCustomMessage as read at composition, so callers set it before switching
 * the state to CustomError, or to LoginError with App.LastLogin equal to "custom".
 */
@Composable fun NotificationCustomError(alertType: MutableState<AlertType>) {
    // Entering composition starts one 3000 ms timer that resets the shared App.alertType, not
    // the alertType parameter. Recompositions do not start another, and the timer is cancelled
    // when this body leaves composition.
    LaunchedEffect(Unit) {
        delay(3000)
        App.alertType.value = AlertType.NULL
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weights 1:6:1 split the row's width. Example: 320 dp of width gives 320 / 8 = 40 dp for
        // the icon, 240 dp for the message column (its 10 dp side paddings come out of that share)
        // and 40 dp for the close column.
        Image(modifier = Modifier.weight(1f), painter = painterResource(id = R.drawable.ic_warningincon), contentDescription = "")
        Column(
            modifier = Modifier.weight(6f).padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = App.alertCustomMessage.value,
                color = ErrorDark,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.creato_display_light))
            )
        }
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The click lambda is remembered per alertType state, so recompositions reuse it.
            // Setting the state to NULL makes Notifications drop the banner on its next
            // composition, and leaving composition also cancels the pending 3000 ms timer.
            TextButton(
                onClick = remember(alertType) { { alertType.value = AlertType.NULL } },
                Modifier.align(Alignment.End).clip(RectangleShape)
            ) { Icon(Icons.Filled.Close, contentDescription = "", modifier = Modifier.size(20.dp)) }
        }
    }
}
/**
 * Same layout and timing as NotificationCustomError, but with a fixed translated message.
 * defaultAlert shows it for AlertType.FacebookWrongUser, on the ColorSecondary card.
 */
@Composable fun NotificationFacebookLoginError(alertType: MutableState<AlertType>) {
    // The effect starts only when the body enters composition. Setting the same alert type again
    // while it is shown changes nothing, so the original 3000 ms countdown continues and is not
    // restarted.
    LaunchedEffect(Unit) {
        delay(3000)
        App.alertType.value = AlertType.NULL
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(modifier = Modifier.weight(1f), painter = painterResource(id = R.drawable.ic_warningincon), contentDescription = "")
        Column(
            modifier = Modifier.weight(6f).padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = translation(R.string.login_facebook_user_error),
                color = ErrorDark,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.creato_display_light))
            )
        }
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextButton(
                onClick = remember(alertType) { { alertType.value = AlertType.NULL } },
                Modifier.align(Alignment.End).clip(RectangleShape)
            ) { Icon(Icons.Filled.Close, contentDescription = "", modifier = Modifier.size(20.dp)) }
        }
    }
}
/**
 * Confirmation body for AlertType.FavNotification, with no icon and no close button, so only the
 * timer hides it. The empty Text holds the 1-weight cell, so the message keeps 6/7 of the width.
 * Example: a 280 dp row gives 240 dp to the message and 40 dp to the blank cell.
 */
@Composable fun NotificationFav(alertType: MutableState<AlertType>) {
    LaunchedEffect(Unit) {
        delay(3000)
        App.alertType.value = AlertType.NULL
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(6f).padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = translation(R.string.toast_offer_added_favourites),
                color = Gray,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.creato_display_light))
            )
        }
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) { Text("") }
    }
}
/**
 * Error body for AlertType.FavErrorNotification. It is also reached from AlertType.LoginError when
 * App.LastLogin is "favError", in which case it sits on the ErrorLight card instead of
 * ColorSecondary.
 */
@Composable fun NotificationFavError(alertType: MutableState<AlertType>) {
    LaunchedEffect(Unit) {
        delay(3000)
        App.alertType.value = AlertType.NULL
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(modifier = Modifier.weight(1f), painter = painterResource(id = R.drawable.ic_warningincon), contentDescription = "")
        Column(
            modifier = Modifier.weight(6f).padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = translation(R.string.fav_error),
                color = ErrorDark,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.creato_display_light))
            )
        }
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextButton(
                onClick = remember(alertType) { { alertType.value = AlertType.NULL } },
                Modifier.align(Alignment.End).clip(RectangleShape)
            ) { Icon(Icons.Filled.Close, contentDescription = "", modifier = Modifier.size(20.dp)) }
        }
    }
}
/**
 * Error body for AlertType.GlobalError. Despite the error text colour, defaultAlert draws it on
 * ColorSecondary, because only three alert types get ErrorLight.
 */
@Composable fun NotificationGlobalError(alertType: MutableState<AlertType>) {
    LaunchedEffect(Unit) {
        delay(3000)
        App.alertType.value = AlertType.NULL
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(modifier = Modifier.weight(1f), painter = painterResource(id = R.drawable.ic_warningincon), contentDescription = "")
        Column(
            modifier = Modifier.weight(6f).padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = translation(R.string.global_error),
                color = ErrorDark,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.creato_display_light))
            )
        }
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextButton(
                onClick = remember(alertType) { { alertType.value = AlertType.NULL } },
                Modifier.align(Alignment.End).clip(RectangleShape)
            ) { Icon(Icons.Filled.Close, contentDescription = "", modifier = Modifier.size(20.dp)) }
        }
    }
}
/**
 * mail chooses between the mail message and the general login message. defaultAlert passes true
 * for LoginMailError and for LoginError when App.LastLogin is "mail", and leaves the false default
 * for any other LastLogin value.
 */
@Composable fun NotificationLoginError(alertType: MutableState<AlertType>, mail: Boolean = false) {
    LaunchedEffect(Unit) {
        delay(3000)
        App.alertType.value = AlertType.NULL
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(modifier = Modifier.weight(1f), painter = painterResource(id = R.drawable.ic_warningincon), contentDescription = "")
        Column(
            modifier = Modifier.weight(6f).padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = if(mail) { translation(R.string.login_mail_error) } else { translation(R.string.login_general_error) },
                color = ErrorDark,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.creato_display_light))
            )
        }
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextButton(
                onClick = remember(alertType) { { alertType.value = AlertType.NULL } },
                Modifier.align(Alignment.End).clip(RectangleShape)
            ) { Icon(Icons.Filled.Close, contentDescription = "", modifier = Modifier.size(20.dp)) }
        }
    }
}
/**
 * Loading body for AlertType.LoginLoad. It has no effect and no button, so it stays until its
 * caller changes the state. rememberLottieComposition loads the raw loader asynchronously, so the
 * 40 dp box stays blank until the composition arrives. The progress state then runs the animation
 * for 2000 iterations before it stops.
 */
@Composable fun NotificationLoginLoad(alertType: MutableState<AlertType>) {
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.loader),
    )
    val progress by animateLottieCompositionAsState(
        composition, iterations = 2000
    )
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.height(40.dp).width(40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) { LottieAnimation(composition, progress) }
        // The label has no weight, so the row wraps the 40 dp animation and the text, and the 16
        // dp end padding keeps the text off the card's right edge.
        Text(translation(R.string.sign_in_loading_message), Modifier.padding(end = 16.dp))
    }
}
/**
 * Same loader, iteration count and layout as NotificationLoginLoad, with the map-load message.
 * defaultAlert uses it for AlertType.ListLoad.
 */
@Composable fun NotificationMapLoad(alertType: MutableState<AlertType>) {
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.loader),
    )
    val progress by animateLottieCompositionAsState(
        composition, iterations = 2000
    )
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.height(40.dp).width(40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) { LottieAnimation(composition, progress ) }
        Text(translation(R.string.map_load), Modifier.padding(end = 16.dp))
    }
}
/**
 * Error body for AlertType.NoBirthDateSelected. It has the same 1:6:1 layout, timer and close
 * button as the other error bodies, but defaultAlert draws it on ColorSecondary.
 */
@Composable fun NotificationNoBirthDateSelected(alertType: MutableState<AlertType>) {
    LaunchedEffect(Unit) {
        delay(3000)
        App.alertType.value = AlertType.NULL
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(modifier = Modifier.weight(1f), painter = painterResource(id = R.drawable.ic_warningincon), contentDescription = "")
        Column(
            modifier = Modifier.weight(6f).padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = translation(R.string.notification_birthdate_children),
                color = ErrorDark,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.creato_display_light))
            )
        }
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextButton(
                onClick = remember(alertType) { { alertType.value = AlertType.NULL } },
                Modifier.align(Alignment.End).clip(RectangleShape)
            ) { Icon(Icons.Filled.Close, contentDescription = "", modifier = Modifier.size(20.dp)) }
        }
    }
}
/**
 * Error body for AlertType.NoInsuranceSelected. It behaves exactly like
 * NotificationNoBirthDateSelected apart from its message resource.
 */
@Composable fun NotificationNoInsuranceSelectedError(alertType: MutableState<AlertType>) {
    LaunchedEffect(Unit) {
        delay(3000)
        App.alertType.value = AlertType.NULL
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(modifier = Modifier.weight(1f), painter = painterResource(id = R.drawable.ic_warningincon), contentDescription = "")
        Column(
            modifier = Modifier.weight(6f).padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = translation(R.string.no_insurance_error),
                color = ErrorDark,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.creato_display_light))
            )
        }
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextButton(
                onClick = remember(alertType) { { alertType.value = AlertType.NULL } },
                Modifier.align(Alignment.End).clip(RectangleShape)
            ) { Icon(Icons.Filled.Close, contentDescription = "", modifier = Modifier.size(20.dp)) }
        }
    }
}
/**
 * Error body for AlertType.RegisterError, and the only body that needs navController. Under the
 * message it adds a bold second line that works as a link back to the previous screen, as well as
 * the usual close button.
 */
@Composable fun NotificationRegisterError(alertType: MutableState<AlertType>, navController : NavHostController) {

    // koinViewModel resolves the instance scoped to the current ViewModelStoreOwner, so it is the
    // same object other composables under that owner receive.
    val authViewModel: AuthViewModel = koinViewModel()
    LaunchedEffect(Unit) {
        delay(3000)
        App.alertType.value = AlertType.NULL
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(modifier = Modifier.weight(1f), painter = painterResource(id = R.drawable.ic_warningincon), contentDescription = "")
        Column(
            modifier = Modifier.weight(6f).padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = translation(R.string.register_existing_email_error),
                color = ErrorDark,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.creato_display_light))
            )
            // Tapping this line first sets the passed state to NULL, then pops one destination.
            // popBackStack returns false and leaves the stack as is when nothing is below.
            // indication = null turns off the ripple, and the remembered interaction source keeps
            // one instance across recompositions.
            Text(
                text = translation(R.string.register_redirect_login),
                color = ErrorDark,
                fontSize =  16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable(
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    indication = null,
                    onClick = {
                        alertType.value = AlertType.NULL
                        navController.popBackStack()
                    }
                )
            )
        }
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextButton(
                onClick = remember(alertType) { { alertType.value = AlertType.NULL } },
                Modifier.align(Alignment.End).clip(RectangleShape)
            ) { Icon(Icons.Filled.Close, contentDescription = "", modifier = Modifier.size(20.dp)) }
        }
    }
}
/**
 * Confirmation body for AlertType.FavRemovedNotification. It uses the same 6:1 layout, gray text
 * and timer as NotificationFav, with no close button.
 */
@Composable fun NotificationRemovedFav(alertType: MutableState<AlertType>) {
    LaunchedEffect(Unit) {
        delay(3000)
        App.alertType.value = AlertType.NULL
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(6f).padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = translation(R.string.toast_offer_removed_favourites),
                color = Gray,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.creato_display_light))
            )
        }
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) { Text("") }
    }
}
/**
 * Error body for AlertType.FavRemovedErrorNotification. It has the 1:6:1 layout with a close
 * button, on the ColorSecondary card.
 */
@Composable fun NotificationRemovedFavError(alertType: MutableState<AlertType>) {
    LaunchedEffect(Unit) {
        delay(3000)
        App.alertType.value = AlertType.NULL
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(modifier = Modifier.weight(1f), painter = painterResource(id = R.drawable.ic_warningincon), contentDescription = "")
        Column(
            modifier = Modifier.weight(6f).padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = translation(R.string.fav_remove_error),
                color = ErrorDark,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.creato_display_light))
            )
        }
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextButton(
                onClick = remember(alertType) { { alertType.value = AlertType.NULL } },
                Modifier.align(Alignment.End).clip(RectangleShape)
            ) { Icon(Icons.Filled.Close, contentDescription = "", modifier = Modifier.size(20.dp)) }
        }
    }
}
/**
 * Confirmation body with the same 6:1 layout, shown for AlertType.SavedNotification.
 */
@Composable fun NotificationSaved(alertType: MutableState<AlertType>) {
    LaunchedEffect(Unit) {
        delay(3000)
        App.alertType.value = AlertType.NULL
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(6f).padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = translation(R.string.notifications_saved),
                color = Gray,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.creato_display_light))
            )
        }
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) { Text("") }
    }
}
/**
 * Error body for AlertType.ServerError, one of the three types defaultAlert draws on ErrorLight
 * with ErrorDark text.
 */
@Composable fun NotificationServerError(alertType: MutableState<AlertType>) {
    LaunchedEffect(Unit) {
        delay(3000)
        App.alertType.value = AlertType.NULL
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(modifier = Modifier.weight(1f), painter = painterResource(id = R.drawable.ic_warningincon), contentDescription = "")
        Column(
            modifier = Modifier.weight(6f).padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = translation(R.string.login_server_error),
                color = ErrorDark,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.creato_display_light))
            )
        }
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextButton(
                onClick = remember(alertType) { { alertType.value = AlertType.NULL } },
                Modifier.align(Alignment.End).clip(RectangleShape)
            ) { Icon(Icons.Filled.Close, contentDescription = "", modifier = Modifier.size(20.dp)) }
        }
    }
}
/**
 * Nothing is composed while the state is NULL, which also disposes any body still on screen and
 * cancels its timer. bottomBarStatus reaches defaultAlert as top and only changes the padding.
 */
@Composable fun Notifications(bottomBarStatus: Boolean, alertType: MutableState<AlertType>, navController: NavHostController) {
    if(alertType.value!= AlertType.NULL) {
        defaultAlert(modifier = Modifier, top = bottomBarStatus, alertType = alertType, navController = navController)
    }
}

@Composable fun defaultAlert(modifier: Modifier, top: Boolean, alertType: MutableState<AlertType>, navController: NavHostController) {

    // With top true the banner gets 10 dp on all four sides. With top false it gets no top padding
    // and 49 dp at the bottom. The caller's modifier is chained after the padding and
    // fillMaxWidth, so it applies inside them.
    val boxModifier = if(top) {
        Modifier.padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 10.dp).fillMaxWidth(1f).then(modifier)
    }
    else {
        Modifier.padding(start = 10.dp, end = 10.dp, bottom = 49.dp).fillMaxWidth(1f).then(modifier)
    }

    // Only LoginError, RegisterError and ServerError map to ErrorLight. Every other value,
    // including the other error types, maps to ColorSecondary. Example: CustomError shows
    // ErrorDark text on ColorSecondary, while LoginError with App.LastLogin "custom" shows the
    // same body on ErrorLight.
    var color: Color = when(alertType.value) {
        AlertType.LoginError -> ErrorLight
        AlertType.RegisterError -> ErrorLight
        AlertType.ServerError -> ErrorLight
        else -> ColorSecondary
    }

    Column(modifier= boxModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The when below looks up AlertType.values() by the ordinal of App.alertType, which gives
        // that same value back. The else branch composes nothing, so a type without a body leaves
        // an empty elevated card.
        Card(
            modifier = Modifier.fillMaxWidth(1f),
            shape = RectangleShape,
            backgroundColor = color,
            elevation = 2.dp
        ) {
            // Pick the notification body for the current alert type
            when(AlertType.values()[App.alertType.value.ordinal]) {
                // LoginError is split by App.LastLogin: "mail" gives the mail message, "custom"
                // the custom-message body, "favError" the favourite error body, and any other
                // value the general login message. All four sit on ErrorLight because the colour
                // was picked from LoginError.
                AlertType.LoginError -> if(App.LastLogin == "mail") { NotificationLoginError(alertType, true)
                } else if (App.LastLogin == "custom") {
                    NotificationCustomError(alertType)
                } else if (App.LastLogin == "favError") {
                    NotificationFavError(alertType)
                } else { NotificationLoginError(alertType) }
                AlertType.RegisterError -> NotificationRegisterError(alertType, navController)
                // Same body as LoginError with App.LastLogin "mail", but on ColorSecondary, since
                // LoginMailError is not in the ErrorLight list.
                AlertType.LoginMailError -> NotificationLoginError(alertType, true)
                AlertType.FavErrorNotification -> NotificationFavError(alertType)
                AlertType.ServerError -> NotificationServerError(alertType)
                AlertType.GlobalError -> NotificationGlobalError(alertType)
                AlertType.FacebookWrongUser -> NotificationFacebookLoginError(alertType)
                AlertType.FavNotification -> NotificationFav(alertType)
                AlertType.FavRemovedNotification -> NotificationRemovedFav(alertType)
                AlertType.FavRemovedErrorNotification -> NotificationRemovedFavError(alertType)
                AlertType.SavedNotification -> NotificationSaved(alertType)
                AlertType.NoInsuranceSelected -> NotificationNoInsuranceSelectedError(alertType)
                AlertType.NoBirthDateSelected -> NotificationNoBirthDateSelected(alertType)
                // ListLoad and LoginLoad have no timer or close button, so the code that sets them
                // must also clear them.
                AlertType.ListLoad -> NotificationMapLoad(alertType)
                AlertType.LoginLoad -> NotificationLoginLoad(alertType)
                AlertType.CustomError -> NotificationCustomError(alertType)
                else -> null
            }
        }
    }
}
