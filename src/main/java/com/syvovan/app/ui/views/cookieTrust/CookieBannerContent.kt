/*
 * Draws a full-screen cookie consent banner in Jetpack Compose: a half-transparent black layer
 * with a white scrolling panel on top, holding a logo header with a close button, the banner
 * message and two full-width action buttons. The composable keeps no state of its own. Each user
 * choice goes straight to one of three caller-supplied callbacks (accept all, settings or
 * dismiss), and the caller decides what happens next.
 */
package com.syvovan.app.ui.views.cookieTrust

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.ui.style.AppSpacing
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.White

/**
 * Nothing here hides the banner; it stays on screen for as long as the caller keeps composing it,
 * so each callback usually has to change caller state that removes it.
 */
@Composable
fun CookieBannerContent(
    onAcceptAll: () -> Unit,
    onSettings: () -> Unit,
    onDismiss: () -> Unit,
) {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Modifier order matters here: background comes before padding, so white also fills the
        // padded margin, and verticalScroll comes before padding, so the margin scrolls with the
        // content and long message text on small screens can still reach the buttons.
        Column(
            modifier =
                Modifier
                    .background(White)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(AppSpacing.large),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth(1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Balances the close button so the logo stays centered
                Spacer(Modifier.width(AppSpacing.large))

                // weight(1f) gives the logo all the width left after the fixed-size spacer and
                // close button, so SpaceBetween has no spare room to spread and the logo sits
                // centered between two equal side widths.
                Image(
                    painter = painterResource(id = R.drawable.ic_logo),
                    contentDescription = "",
                    modifier = Modifier.weight(1f),
                )
                // The close button's size must stay equal to the leading spacer's width; if either
                // changes alone, the weighted logo shifts off center.
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.size(AppSpacing.large),
                ) {
                    // The icon is fixed at 24dp inside the button, whose own size follows
                    // AppSpacing.large.
                    Icon(Icons.Default.Close, contentDescription = "Close", modifier = Modifier.size(24.dp))
                }
            }
            Spacer(Modifier.height(AppSpacing.large))
            Text(
                text = stringResource(R.string.cookie_banner_message),
                color = Black,
                fontSize = 14.sp,
                textAlign = TextAlign.Justify,
                lineHeight = 20.sp,
            )
            Spacer(Modifier.height(AppSpacing.extraLarge))
            // Both action buttons share the same height and corner shape, so they line up as a
            // matched pair.
            Button(
                onClick = onAcceptAll,
                modifier =
                    Modifier
                        .fillMaxWidth(1f)
                        .height(AppSpacing.extraLarge2x),
                shape = RoundedCornerShape(AppSpacing.small),
                colors =
                    ButtonDefaults.buttonColors(
                        backgroundColor = Black,
                    ),
            ) {
                Text(
                    text = "ACCEPT ALL",
                    color = White,
                    fontSize = 14.sp,
                )
            }
            Spacer(Modifier.height(AppSpacing.smallMedium))
            OutlinedButton(
                onClick = onSettings,
                modifier =
                    Modifier
                        .fillMaxWidth(1f)
                        .height(AppSpacing.extraLarge2x),
                shape = RoundedCornerShape(AppSpacing.small),
                border = BorderStroke(AppSpacing.one, ButtonDefaults.outlinedBorder.brush),
                colors =
                    ButtonDefaults.outlinedButtonColors(
                        backgroundColor = White,
                        contentColor = Black,
                    ),
            ) {
                Text(
                    text = "SETTINGS",
                    color = Black,
                    fontSize = 14.sp,
                )
            }
            // The trailing spacer adds room below the last button inside the scroll area, so the
            // button can scroll clear of the bottom edge.
            Spacer(Modifier.height(AppSpacing.extraLarge3x))
        }
    }
}
