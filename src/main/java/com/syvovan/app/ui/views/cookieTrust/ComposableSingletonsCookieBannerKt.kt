/*
 * Holds three composable lambdas as static singleton fields: a light-gray close icon and two 16sp
 * medium-weight labels, white "accept all" and black "settings", with both texts taken from string
 * resources. Each instance is built once, when the object is initialized, and can then be passed
 * as ready-made slot content wherever these pieces are needed.
 */
package com.syvovan.app.ui.views.cookieTrust

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.GrayLight
import com.syvovan.app.ui.style.White

/**
 * Shared composable lambdas used by the cookie banner.
 */
object `ComposableSingletons$CookieBannerKt` {
    // Lambdas
    @JvmField
    val lambda_1: ComposableLambda = composableLambdaInstance(
        348440488,
        false,
        @Composable {
            // The content description is a fixed "Close" literal rather than a resource, so it
            // does not follow the app's locale.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                tint = GrayLight
            )    }
    )
    /**
     * The RowScope receiver lets this lambda fill slots typed as row content, the shape Material
     * Button uses for its content.
     */
    @JvmField
    val lambda_2: ComposableLambda = composableLambdaInstance(
        -1658211400,
        false,
        @Composable fun RowScope.() {
            // stringResource is read during composition, so the label follows the current
            // configuration's language.
            Text(
                text = stringResource(id = R.string.cookie_banner_accept_all),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = White
            )    }
    )
    /**
     * Same size and weight as lambda_2; only the string and the color differ.
     */
    @JvmField
    val lambda_3: ComposableLambda = composableLambdaInstance(
        -1954216714,
        false,
        @Composable fun RowScope.() {
            Text(
                text = stringResource(id = R.string.cookie_banner_settings),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = Black
            )    }
    )
}
