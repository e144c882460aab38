/*
 * Produces a Modifier extension lambda that makes an element clickable. The click runs the action
 * that MyAccountMainContentClick builds from the context, auth view model and navigation
 * controller.
 */
package com.syvovan.app.ui.views.welcome

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syvovan.app.ui.views.myAccount.MyAccountMainContentClick
import com.syvovan.app.viewmodels.AuthViewModel
import androidx.navigation.NavHostController

/**
 * Clickable modifier without indication that remembers its own interaction source.
 */
@Composable
private fun saleProductRow(
    context: Context, authViewModel: AuthViewModel, navController: NavHostController
): @Composable Modifier.() -> Modifier = @Composable {
    val interactionSource = remember { MutableInteractionSource() }
    // MyAccountMainContentClick is called each time the lambda runs to get the handler; a null
    // onClickLabel gives accessibility services no custom label for the action.
    clickable(interactionSource = interactionSource,
        indication = null,
        onClickLabel = null,
        onClick = MyAccountMainContentClick( context, authViewModel, navController ))

}
