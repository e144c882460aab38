/*
 * Two composable bottom-sheet bodies. BottomSheetAskEmail shows a Facebook-to-app logo row, a mail
 * image and text asking the user to share their email. Every action in it, including the header
 * close, only calls setDialogVisible(false), so the caller owns the visibility state and this code
 * just reports dismissal. BottomSheetChangePassword shows a lock icon and three translated texts.
 * Its single button runs the optional dismiss callback and then starts the password change through
 * AppUtils with the current Context.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.HeadBackTitle
import com.syvovan.app.ui.composable.PrimaryButton
import com.syvovan.app.ui.composable.SecondaryButton
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.Blacky
import com.syvovan.app.ui.style.Typography
import com.syvovan.app.ui.style.creato
import com.syvovan.app.utils.AppUtils
import com.syvovan.app.utils.translation
import com.syvovan.app.utils.constants.IconConstants

@Composable
fun BottomSheetAskEmail(setDialogVisible: (Boolean) -> Unit) {
    // Takes 96% of the height the sheet gives it, not all of it, after the 32dp top padding.
    Column(
        modifier = Modifier
            .padding(top = 32.dp)
            .fillMaxHeight(.96f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 28.dp)
                .padding(bottom = 28.dp), contentAlignment = Alignment.TopStart
        ) {
            HeadBackTitle(
                title = translation(R.string.REGISTER_TOP_BAR_TITLE),
                onClose = { setDialogVisible(false) }
            )
        }

        // The row runs left to right: Facebook image, a glyph drawn by CustomIcon, then the app
        // image. The 18dp padding sits on the side facing the glyph and comes out of each 66dp
        // square. For example, 66dp minus 18dp leaves a 48dp-wide slot, so each logo draws at
        // about 48dp.
        Row(
            modifier = Modifier
                .padding(vertical = 40.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Top logo bar
            Image(
                painter = painterResource(id = R.drawable.facebook_icon),
                contentDescription = "",
                modifier = Modifier
                    .width(66.dp)
                    .aspectRatio(1f)
                    .padding(end = 18.dp)
            )
            CustomIcon(icon = "\uEF43", size = 20, color = Black)
            Image(
                painter = painterResource(id = R.drawable.app_icon),
                contentDescription = "",
                modifier = Modifier
                    .width(66.dp)
                    .aspectRatio(1f)
                    .padding(start = 18.dp)
            )
        }

        // Vertical padding applied after aspectRatio shrinks the drawing area inside the 66dp
        // square. 66 minus 2×13 leaves about 40dp of height for the mail image.
        Image(
            painter = painterResource(id = R.drawable.ic_mail),
            contentDescription = "",
            modifier = Modifier
                .width(66.dp)
                .aspectRatio(1f)
                .padding(vertical = 13.dp)
        )

        Text(
            text = "Connexion via Facebook\n Veuillez autoriser le partage de votre adresse email.",
            modifier = Modifier
                .padding(bottom = 10.dp)
                .padding(horizontal = 32.dp),
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center,
            lineHeight = (18 * 1.2).sp,
            style = creato.h1
        )

        Text(
            text = translation(R.string.facebook_email_text),
            modifier = Modifier
                .padding(horizontal = 32.dp),
            color = Color.Gray,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraLight,
            textAlign = TextAlign.Center,
            lineHeight = 19.2.sp,
            style = creato.body1
        )

        // Stacks the two buttons with 17dp between them, left-aligned inside 32dp side margins.
        Column(
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .padding(top = 40.dp),
            verticalArrangement = Arrangement.spacedBy(17.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // Both buttons, like the header close, only hide the sheet through the callback.
            SecondaryButton(
                text = "Me connecter autrement",
                onClick = { setDialogVisible(false) }
            )

            PrimaryButton(
                text = "Ajouter mon email",
                onClick = { setDialogVisible(false) }
            )
        }

    }
}

@Composable
fun BottomSheetChangePassword(setDialogVisible: (() -> Unit)?) {
    // Read here in composable scope because a composition local such as LocalContext cannot be
    // read inside the onClick lambda, which is not composable.
    val context = LocalContext.current
    Column(
        modifier = Modifier.padding(43.dp),
        verticalArrangement = Arrangement.spacedBy(35.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // If the map has no "icon-lock" entry, an empty string is passed instead of throwing.
        CustomIcon(icon = IconConstants.mapIconSyvovan["icon-lock"] ?: "", 50, Black)
        Text(
            text = translation(R.string.mod_change_password_title),
            style = Typography.textStyle(R.font.creato_display, 28, Blacky),
            textAlign = TextAlign.Center
        )
        Text(
            text = translation(R.string.mod_change_password_text),
            style = Typography.textStyle(R.font.creato_display, 14, Black),
            textAlign = TextAlign.Center
        )
        Text(
            text = translation(R.string.mod_change_password_subtext),
            style = Typography.textStyle(R.font.creato_display_medium, 14, Black),
            textAlign = TextAlign.Center
        )
        // The nullable callback is skipped when absent. Otherwise the sheet is dismissed before
        // AppUtils.changePassword runs with the captured context.
        PrimaryButton(
            text = translation(R.string.mod_change_password_button),
            onClick = {
                setDialogVisible?.invoke()
                AppUtils.changePassword(context)
            },
        )
    }
}
