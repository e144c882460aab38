/*
 * Turns the login screen's main content into a two-argument composable lambda, which the Compose
 * runtime calls with a Composer and an int of changed flags. Each instance captures the Apple
 * webview dialog setup, a coroutine scope, the sheet opener, an optional default email and the
 * navigation controller, and invoke hands all five to LoginMainContent. The constructor used sets
 * classId, and classId picks one of two paths: a skippable call (0) or a call that always runs
 * with fixed flags (1).
 */
package com.syvovan.app.ui.views.login

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController
import com.syvovan.app.`App$setupKoin$1`
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

public class `LoginKt$LoginScreen$3` : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * The short constructor sets this to 0 and the long one to 1; invoke branches on it, and as a
     * val it never changes afterwards.
     */
    @JvmField public val classId: Int
    @JvmField public val `$setupAppleWebviewDialog`: `App$setupKoin$1`
    @JvmField public val `$coroutineScope`: CoroutineScope
    @JvmField public val `$openSheet`: `LoginKt$LoginScreen$openSheet$1`
    @JvmField public val `$defEmail`: String?
    @JvmField public val `$navController`: NavHostController

    public constructor(
        setupAppleWebviewDialog: `App$setupKoin$1`,
        coroutineScope: CoroutineScope,
        openSheet: `LoginKt$LoginScreen$openSheet$1`,
        authViewModel: AuthViewModel,
        launchViewModel: LaunchViewModel,
        productViewModel: ProductViewModel,
        thematicViewModel: ThematicViewModel,
        searchViewModel: SearchViewModel,
        exploreViewModel: ExploreViewModel,
        defEmail: String?,
        navController: NavHostController,
        changed: Int,
    ) : super(2) {
        this.classId = 1
        this.`$setupAppleWebviewDialog` = setupAppleWebviewDialog
        this.`$coroutineScope` = coroutineScope
        this.`$openSheet` = openSheet
        this.`$defEmail` = defEmail
        this.`$navController` = navController
    }

    public constructor(
        setupAppleWebviewDialog: `App$setupKoin$1`,
        coroutineScope: CoroutineScope,
        openSheet: `LoginKt$LoginScreen$openSheet$1`,
        defEmail: String?,
        navController: NavHostController,
    ) : super(2) {
        this.classId = 0
        this.`$setupAppleWebviewDialog` = setupAppleWebviewDialog
        this.`$coroutineScope` = coroutineScope
        this.`$openSheet` = openSheet
        this.`$defEmail` = defEmail
        this.`$navController` = navController
    }

    public override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        when (classId) {
            0 -> {
                // Skips only when the masked flags equal 2 and the composer permits skipping. For
                // example, flags 2 give 2 and 0xb = 2, so the previous output is kept, while flags
                // 1 or 3 give 1 or 3 and the content runs again.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val controller = `$navController`
                    // Passes 64 as the changed flags, a fixed value that does not depend on p2.
                    LoginMainContent(
                        `$setupAppleWebviewDialog`,
                        `$coroutineScope`,
                        `$openSheet`,
                        `$defEmail`,
                        controller,
                        composer,
                        64,
                    )
                }
            }
            else -> {
                // This path ignores p2 and never skips. 65 is 64 with the low bit set, and it goes
                // through updateChangedFlags before LoginMainContent receives it.
                val updateChangedFlags = updateChangedFlags(65)
                LoginMainContent(
                    `$setupAppleWebviewDialog`,
                    `$coroutineScope`,
                    `$openSheet`,
                    `$defEmail`,
                    `$navController`,
                    composer,
                    updateChangedFlags,
                )
            }
        }
        return Unit
    }
}
