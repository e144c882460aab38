/*
 * Compose building blocks for social features: a row of four icon links that open external pages,
 * and a column of provider sign-in buttons followed by a separator label. SociaLinks looks up each
 * link's URL from a translated string resource and hands it to SocialLink. SocialLink draws a 40dp
 * tappable image that passes the URL to the platform URI handler. SocialLoginButtons forwards each
 * provider's text, click action and loading flag to SecondaryButton, one button per provider.
 */
package com.syvovan.app.ui.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.R
import com.syvovan.app.utils.translation

/**
 * With SpaceBetween, the first and last icons sit against the 73dp side insets and the two middle
 * icons split the remaining gap evenly.
 */
@Composable
fun SociaLinks(
    navController: NavHostController
) {
    // The context is read once from the composition and reused for all four URL lookups, because
    // this translation overload takes a context argument.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .padding(start = 73.dp, end = 73.dp, top = 28.dp, bottom = 10.dp)
            .fillMaxWidth(1f),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        SocialLink(
            R.drawable.facebook,
            translation(context, R.string.myaccount_facebook_url),
            navController,
            "Facebook",
        )
        SocialLink(
            R.drawable.instagram,
            translation(context, R.string.myaccount_instagram_url),
            navController,
            "Instagram",
        )
        SocialLink(
            R.drawable.pinterest,
            translation(context, R.string.myaccount_pinterest_url),
            navController,
            "Pinterest",
        )
        SocialLink(
            R.drawable.linkedin,
            translation(context, R.string.myaccount_linkedin_url),
            navController,
            "Linkedin",
        )
    }
}

/**
 * The URL is opened exactly as given, so a resource that holds a malformed address is passed
 * straight to openUri.
 */
@Composable
fun SocialLink(
    @DrawableRes icon: Int,
    url: String,
    navController: NavHostController,
    title: String
) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        val uriHandler = LocalUriHandler.current
        val painterSocialIcon = painterResource(id = icon)
        // The remember call keeps the same interaction source across recompositions, so a press
        // that is still in progress is not tracked on a new object.
        val interactionSource = remember { MutableInteractionSource() }
        // Tapping the icon opens the social page without a ripple
        Image(
            painter = painterSocialIcon,
            contentDescription = "",
            modifier = Modifier
                .height(40.dp)
                .width(40.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { uriHandler.openUri(url) }
                )
        )
    }
}


/**
 * Each loading flag is passed to SecondaryButton as isSelected, so the button's selected
 * appearance follows that provider's loading state.
 */
@Composable
fun SocialLoginButtons(
    googleText: String,
    googleAction: () -> Unit,
    isGoogleLoading: Boolean,
    faceBookText: String,
    faceBookAction: () -> Unit,
    isFaceBookLoading: Boolean,
    appleText: String?,
    appleAction: () -> Unit,
    isAppleLoading: Boolean

) {
    Column(
        modifier = Modifier
            .padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        SecondaryButton(
            text = googleText,
            leadingIcon = R.drawable.ic_googleicon,
            onClick = googleAction,
            isSelected = isGoogleLoading
        )
        SecondaryButton(
            text = faceBookText,
            leadingIcon = R.drawable.ic_facebookicon,
            onClick = faceBookAction,
            isSelected = isFaceBookLoading
        )

        // This label uses the translation overload without a context, unlike the URL lookups in
        // SociaLinks.
        Text(
            text = translation(R.string.register_separator_label),
            modifier = Modifier.padding(top = 18.dp)
        )
    }
}
