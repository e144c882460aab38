package com.syvovan.app.ui.views.cookieTrust

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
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
 * Shared composable lambdas used by the cookie settings dialog.
 */
object `ComposableSingletons$CookieSettingsDialogKt` {
    // Lambdas
    @JvmField
    val lambda_1: ComposableLambda = composableLambdaInstance(
        -1540499634,
        false,
        @Composable {
            // The spoken label is a fixed English literal, not a string resource, so it does not
            // follow the device locale.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                tint = GrayLight
            )    }
    )
    /**
     * lambda_2, lambda_3 and lambda_4 share one style and differ only in the label resource.
     */
    @JvmField
    val lambda_2: ComposableLambda = composableLambdaInstance(
        815894168,
        false,
        @Composable fun RowScope.() {
            Text(
                text = stringResource(id = R.string.cookie_accept_all),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = White
            )    }
    )
    @JvmField
    val lambda_3: ComposableLambda = composableLambdaInstance(
        -1921920881,
        false,
        @Composable fun RowScope.() {
            Text(
                text = stringResource(id = R.string.cookie_reject_all),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = White
            )    }
    )
    @JvmField
    val lambda_4: ComposableLambda = composableLambdaInstance(
        -985503683,
        false,
        @Composable fun RowScope.() {
            Text(
                text = stringResource(id = R.string.cookie_confirm_selection),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = White
            )    }
    )
    /**
     * lambda_5 and lambda_6 render the same back icon but are separate instances with distinct
     * keys, so each use keeps its own identity.
     */
    @JvmField
    val lambda_5: ComposableLambda = composableLambdaInstance(
        -918084036,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back",
                tint = Black
            )    }
    )
    @JvmField
    val lambda_6: ComposableLambda = composableLambdaInstance(
        -255191295,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back",
                tint = Black
            )    }
    )
    @JvmField
    val lambda_7: ComposableLambda = composableLambdaInstance(
        -746082865,
        false,
        @Composable fun RowScope.() {
            // Fixed French literal with Text defaults for size, weight and colour, unlike the
            // resource-backed labels above.
            Text("Fermer")    }
    )
    @JvmField
    val lambda_8: ComposableLambda = composableLambdaInstance(
        1861898769,
        false,
        @Composable fun RowScope.() {
            // Also a fixed literal; only the colour is set, so size and weight come from
            // LocalTextStyle.
            Text("Réessayer", color = White)    }
    )
}
