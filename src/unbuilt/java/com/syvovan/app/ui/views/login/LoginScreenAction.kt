/*
 * Acts as a no-argument action for the login screen, with classId choosing between a back action
 * (0) and a reopen-login action (any other value). Both paths use the same navigation controller,
 * the auth view model and the MutableState that holds the currently shown bottom sheet.
 */
package com.syvovan.app.ui.views.login

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syvovan.app.AlertType
import com.syvovan.app.ui.composable.bottomsheets.`BottomSheetScreen$ScreenHelp`
import com.syvovan.app.viewmodels.AuthViewModel
import kotlin.jvm.internal.Lambda

public class `LoginKt$LoginScreen$1` : Lambda<Any?>, Function0<Any?> {
    @JvmField public val classId: Int
    @JvmField public val `$authViewModel`: AuthViewModel
    @JvmField public val `$navController`: NavHostController
    @JvmField public val `$currentBottomSheet$delegate`: MutableState<Any?>
    public constructor(
        classId: Int,
        currentBottomSheet: MutableState<Any?>,
        navController: NavHostController,
        authViewModel: AuthViewModel,
    ) : super(0) {
        this.classId = classId
        this.`$authViewModel` = authViewModel
        this.`$navController` = navController
        this.`$currentBottomSheet$delegate` = currentBottomSheet
    }

    public override fun invoke(): Any? {
        when (classId) {
            0 -> {
                // Clears the forced password change flag only when the help sheet is the one
                // showing. The back-stack pop below runs in every case.
                if (`$currentBottomSheet$delegate`.value == `BottomSheetScreen$ScreenHelp`.`INSTANCE$5`) {
                    `$authViewModel`._forcePasswordChange.value = false
                }

                `$navController`.popBackStack()
            }
            else -> {
                // Builds the route from the view model's current email, then navigates before
                // replacing the sheet state with AlertType.NULL.
                val route = "login?email=" + `$authViewModel`.email
                `$navController`.navigate(route)
                `$currentBottomSheet$delegate`.value = AlertType.NULL
            }
        }
        return Unit
    }
}
