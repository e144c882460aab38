/*
 * Packs twelve different composable calls into one two-argument lambda class. Each instance keeps
 * up to four captured values in the generic slots $authViewModel, $defEmail, $openSheet and
 * $onSuccess, plus an int of flags, and classId records which call to make. The constructors
 * differ mainly in which slot each argument lands in. invoke then casts every slot back to the
 * type the chosen call expects, and passes along the composer and the adjusted flags.
 */
package com.syvovan.app.ui.views.login

import android.app.Activity
import androidx.compose.foundation.contextmenu.ContextMenuPopup
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.PopupPositionProvider
import androidx.navigation.NavHostController
import androidx.navigation.`Navigator$navigate$1`
import androidx.navigation.compose.`NavHostKt$NavHost$10`
import com.syvovan.app.`App$setupKoin$1`
import com.syvovan.app.models.local.booking.BookingOptions
import com.syvovan.app.models.remote.Filter
import com.syvovan.app.ui.composable.BlockHelp
import com.syvovan.app.ui.composable.HeadTitle
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.composable.bottomsheets.GroupFilter
import com.syvovan.app.ui.views.booking.productEngine.BlockOptionsMeal
import com.syvovan.app.ui.views.booking.productEngine.BlockRooms
import com.syvovan.app.ui.views.booking.productEngine.`ProductBookingEngineKt$ProductEngineScreen$6$3$2$1$1`
import com.syvovan.app.ui.views.cookieTrust.CookieSettingsDialog
import com.syvovan.app.ui.views.privateSales.mapProduct.`MapProductKt$LocationMeMap$3`
import com.syvovan.app.ui.views.register.RegisterSocialRegister
import com.syvovan.app.ui.views.welcome.`WelcomeKt$WelcomeScreen$closeSheet$1`
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.BookingViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.`SearchViewModel$setZonePointLocation$1`
import com.syvovan.app.viewmodels.cookieBanner.CookieBannerViewModel
import java.util.Currency
import kotlinx.coroutines.CoroutineScope
import unnamed.LocationHelper
import kotlin.jvm.internal.Lambda

// Several composable call sites share this class; classId selects which one runs.
public class `LoginKt$LoginManual$2` : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Each constructor sets this, either to a fixed value (3, 4, 8 or 10) or to the value passed
     * in. Any value outside 0 to 10 falls to the else branch and runs RegisterSocialRegister.
     */
    @JvmField public val classId: Int
    /**
     * The four slots are typed Any? because what they hold depends on classId, and their names do
     * not describe that content. Each constructor must fill them with the types the matching
     * branch of invoke casts to, otherwise invoke throws ClassCastException.
     */
    @JvmField public val `$authViewModel`: Any?
    @JvmField public val `$openSheet`: Any?
    @JvmField public val `$defEmail`: Any?
    @JvmField public val `$onSuccess`: Any?
    @JvmField public val `$$changed`: Int

    /**
     * Sets up the BlockHelp call (classId 3). The activity goes into $authViewModel, the
     * controller into $openSheet, and the two texts into $defEmail and $onSuccess, which is the
     * layout branch 3 reads.
     */
    public constructor(
        activity: Activity,
        navController: NavHostController,
        firstText: String?,
        secondText: String?,
        authViewModel: AuthViewModel,
        exploreViewModel: ExploreViewModel,
        changed: Int,
    ) : super(2) {
        this.classId = 3
        this.`$authViewModel` = activity
        this.`$openSheet` = navController
        this.`$defEmail` = firstText
        this.`$onSuccess` = secondText
        this.`$$changed` = changed
    }

    /**
     * Sets up the CookieSettingsDialog call (classId 8). The navigate action goes into $defEmail,
     * the close action into $openSheet, and the two view models into $onSuccess and
     * $authViewModel.
     */
    public constructor(
        navigateAction: `Navigator$navigate$1`,
        closeSheet: `WelcomeKt$WelcomeScreen$closeSheet$1`,
        cookieBannerViewModel: CookieBannerViewModel,
        authViewModel: AuthViewModel,
        changed: Int,
    ) : super(2) {
        this.classId = 8
        this.`$defEmail` = navigateAction
        this.`$openSheet` = closeSheet
        this.`$onSuccess` = cookieBannerViewModel
        this.`$authViewModel` = authViewModel
        this.`$$changed` = changed
    }

    /**
     * Sets up the SheetLayoutProduct call (classId 10). Screen, controller, sheet state and
     * location callback fill $authViewModel, $defEmail, $openSheet and $onSuccess, in the order
     * branch 10 casts them.
     */
    public constructor(
        screen: BottomSheetScreen,
        navController: NavHostController,
        sheetState: ModalBottomSheetState,
        onLocation: `SearchViewModel$setZonePointLocation$1`,
        productViewModel: ProductViewModel,
        changed: Int,
    ) : super(2) {
        this.classId = 10
        this.`$authViewModel` = screen
        this.`$defEmail` = navController
        this.`$openSheet` = sheetState
        this.`$onSuccess` = onLocation
        this.`$$changed` = changed
    }

    /**
     * Puts the dialog setup in $authViewModel and the scope in $defEmail, which is the layout that
     * branch 9 (LoginSocial) and the else branch (RegisterSocialRegister) cast from. The caller's
     * classId picks between those two branches.
     */
    public constructor(
        authViewModel: AuthViewModel,
        setupAppleWebviewDialog: `App$setupKoin$1`,
        coroutineScope: CoroutineScope,
        openSheet: Function1<*, *>,
        onSuccess: Lambda<*>,
        changed: Int,
        classId: Int,
    ) : super(2) {
        this.classId = classId
        this.`$authViewModel` = setupAppleWebviewDialog
        this.`$defEmail` = coroutineScope
        this.`$openSheet` = openSheet
        this.`$onSuccess` = onSuccess
        this.`$$changed` = changed
    }

    /**
     * General form: the four values fill $authViewModel, $defEmail, $openSheet and $onSuccess in
     * argument order. Branches 0, 1, 2, 5, 6, 7, 9 and else read the slots in that same order.
     */
    public constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        changed: Int,
        classId: Int,
    ) : super(2) {
        this.classId = classId
        this.`$authViewModel` = first
        this.`$defEmail` = second
        this.`$openSheet` = third
        this.`$onSuccess` = fourth
        this.`$$changed` = changed
    }

    /**
     * Sets up the HeadTitle call (classId 4). The title goes into $defEmail and the subtitle into
     * $authViewModel, and $$changed keeps the defaults argument, which branch 4 passes as
     * HeadTitle's last parameter.
     */
    public constructor(
        title: String?,
        subtitle: String?,
        onFirstClick: Function0<*>,
        onSecondClick: Function0<*>,
        changed: Int,
        defaults: Int,
    ) : super(2) {
        this.classId = 4
        this.`$defEmail` = title
        this.`$authViewModel` = subtitle
        this.`$openSheet` = onFirstClick
        this.`$onSuccess` = onSecondClick
        this.`$$changed` = defaults
    }

    /**
     * Casts to function types and to List<Nothing> check only the erased type. A wrong parameter
     * or element type is therefore not caught here, and only fails later when the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        when (classId) {
            // Every branch except 2 and 4 sets the low bit of the stored flags before
            // updateChangedFlags. For example, stored flags 6 become 7 before the update.
            0 -> LoginManual(
                `$authViewModel` as AuthViewModel,
                `$defEmail` as String?,
                `$openSheet` as `LoginKt$LoginScreen$openSheet$1`,
                `$onSuccess` as `NavHostKt$NavHost$10`,
                composer,
                updateChangedFlags(`$$changed` or 0b1),
            )
            1 -> ContextMenuPopup(
                `$authViewModel` as PopupPositionProvider,
                `$defEmail` as () -> Unit,
                `$openSheet` as Modifier,
                `$onSuccess` as `Latch$await$2$2`,
                composer,
                updateChangedFlags(`$$changed` or 0b1),
            )
            // Calls the stored ComposableLambdaImpl directly, with the other three slots as its
            // three arguments, followed by the composer and the flags.
            2 -> {
                val impl = `$authViewModel` as ComposableLambdaImpl
                // here the default bit is added after the flags are updated
                val changed = updateChangedFlags(`$$changed`) or 0b1
                impl.invoke(`$defEmail`, `$openSheet`, `$onSuccess`, composer, changed)
            }
            3 -> BlockHelp(
                `$authViewModel` as Activity,
                `$openSheet` as NavHostController,
                `$defEmail` as String?,
                `$onSuccess` as String?,
                composer,
                updateChangedFlags(`$$changed` or 0b1),
            )
            // HeadTitle receives fixed changed flags, updateChangedFlags(0b1), whatever was
            // stored. The stored int travels instead as the separate last argument.
            4 -> HeadTitle(
                `$defEmail` as String?,
                `$authViewModel` as String?,
                `$openSheet` as () -> Unit,
                `$onSuccess` as () -> Unit,
                composer,
                updateChangedFlags(0b1),
                `$$changed`,
            )
            5 -> GroupFilter(
                `$authViewModel` as SearchViewModel,
                `$defEmail` as Modifier,
                `$openSheet` as Filter,
                `$onSuccess` as `MapProductKt$LocationMeMap$3`,
                composer,
                updateChangedFlags(`$$changed` or 0b1),
            )
            6 -> BlockOptionsMeal(
                `$authViewModel` as List<Nothing>,
                `$defEmail` as `ProductBookingEngineKt$ProductEngineScreen$6$3$2$1$1`,
                `$openSheet` as () -> Unit,
                `$onSuccess` as Currency,
                composer,
                updateChangedFlags(`$$changed` or 0b1),
            )
            7 -> BlockRooms(
                `$authViewModel` as BookingOptions,
                `$defEmail` as `ProductBookingEngineKt$ProductEngineScreen$6$3$2$1$1`,
                `$openSheet` as () -> Unit,
                `$onSuccess` as BookingViewModel,
                composer,
                updateChangedFlags(`$$changed` or 0b1),
            )
            8 -> CookieSettingsDialog(
                `$defEmail` as `Navigator$navigate$1`,
                `$openSheet` as `WelcomeKt$WelcomeScreen$closeSheet$1`,
                `$onSuccess` as CookieBannerViewModel,
                `$authViewModel` as AuthViewModel,
                composer,
                updateChangedFlags(`$$changed` or 0b1),
            )
            9 -> LoginSocial(
                `$authViewModel` as `App$setupKoin$1`,
                `$defEmail` as CoroutineScope,
                `$openSheet` as (Any?) -> Unit,
                `$onSuccess` as `NavHostKt$NavHost$10`,
                composer,
                updateChangedFlags(`$$changed` or 0b1),
            )
            10 -> LocationHelper.SheetLayoutProduct(
                `$authViewModel` as BottomSheetScreen,
                `$defEmail` as NavHostController,
                `$openSheet` as ModalBottomSheetState,
                `$onSuccess` as `SearchViewModel$setZonePointLocation$1`,
                composer,
                updateChangedFlags(`$$changed` or 0b1),
            )
            else -> RegisterSocialRegister(
                `$authViewModel` as `App$setupKoin$1`,
                `$defEmail` as CoroutineScope,
                `$openSheet` as (Any?) -> Unit,
                `$onSuccess` as `NavHostKt$NavHost$10`,
                composer,
                updateChangedFlags(`$$changed` or 0b1),
            )
        }
        return Unit
    }
}
