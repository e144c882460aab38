/*
 * Wraps one of many composable calls in a single two-argument function object, so it can be passed
 * anywhere a (Composer, Int) -> Unit content block is expected. Each constructor stores a branch
 * number in classId and puts its arguments into the three untyped slots navController,
 * setupAppleWebviewDialog and defEmail, in the order that branch of invoke reads them back. On
 * invoke, classId picks the branch, the slots are cast to the types that branch needs, and the
 * target composable is called with the caller's composer. Branches 2, 15 and 20 can skip, filter
 * or remember before calling through; every other branch only casts and calls.
 */
package com.syvovan.app.ui.views.login

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.`IndicationKt$indication$2`
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.CoreTextFieldRootBox
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.datastore.core.`SimpleActor$1`
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.room.Room
import coil3.size.SheetLayoutBookingEngine
import com.syvovan.app.`App$setupKoin$1`
import com.syvovan.app.`NavigatorKt$NavigationGraph$1$3$1`
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.`ComposableHelpKt$BlockHelp$2$2`
import com.syvovan.app.ui.composable.ExpandableContainer
import com.syvovan.app.ui.composable.ExpandableState
import com.syvovan.app.ui.composable.ButtonImage
import com.syvovan.app.ui.composable.YoutubeScreen
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetResetPassword
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetTraveler
import com.syvovan.app.ui.composable.bottomsheets.`BottomSheetsKt$BottomSheetThematicPicker$2$2`
import com.syvovan.app.ui.composable.explore.HeaderImageExplore
import com.syvovan.app.ui.views.callFromAbroad.CallFromAbroad
import com.syvovan.app.ui.views.explore.`ExploreKt$ExplorerScreen$openSheet$1`
import com.syvovan.app.ui.views.myAccount.MyAccountMainContent
import com.syvovan.app.ui.views.myAccount.MyAccountSheetLayout
import com.syvovan.app.ui.views.privateSales.PrivateSalesScreen
import com.syvovan.app.ui.views.product.GalleryBlock
import com.syvovan.app.ui.views.product.`ProductViewKt$ProductDetailView$6$10$4$1$4$1$1$10$1`
import com.syvovan.app.ui.views.product.`ProductViewKt$ProductDetailView$6$10$4$1$4$1$1$10$2`
import com.syvovan.app.ui.views.product.RoomsBlock
import com.syvovan.app.ui.views.productMap.MapProductSpecific
import com.syvovan.app.ui.views.productMap.ProductMapCTA
import com.syvovan.app.ui.views.productMap.`ProductMapKt$MapProductSpecific$3$1$1`
import com.syvovan.app.ui.views.register.LineValidateRegex
import com.syvovan.app.ui.views.register.`RegisterKt$RegisterScreen$closeSheet$1`
import com.syvovan.app.ui.views.register.SheetLayout as RegisterSheetLayout
import com.syvovan.app.ui.views.search.ThematicCard
import com.syvovan.app.ui.views.welcome.WelcomeMainContent
import com.syvovan.app.utils.cookie.`CookieConsentManagerKt$CookieConsentManager$5`
import com.syvovan.app.utils.defaultMapMarker
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.BookingViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.`SearchViewModel$setZonePointLocation$1`
import com.syvovan.app.viewmodels.ThematicViewModel
import kotlin.jvm.internal.Lambda
import okhttp3.Cache
import okhttp3.Handshake

// One lambda class shared by several composables; classId selects which call is made.
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class `LoginKt$LoginScreen$4` private constructor(
    @JvmField val classId: Int,
    @JvmField val navController: Any?,
    @JvmField val setupAppleWebviewDialog: Any?,
    @JvmField val defEmail: Any?
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Branch 0: the controller goes to navController, setupKoin to setupAppleWebviewDialog and
     * email to defEmail, which is the order case 0 casts them back in to call LoginScreen.
     */
    constructor(
        controller: NavHostController,
        setupKoin: `App$setupKoin$1`,
        email: String,
        authViewModel: AuthViewModel,
        flags: Int
    ) : this(0, controller, setupKoin, email)

    /**
     * Branch 17 stores the Bundle in setupAppleWebviewDialog and text in defEmail. Case 17 then
     * passes text as the String and the bundle as the third argument. The bundle may be null
     * because that branch casts it to Bundle?.
     */
    constructor(
        controller: NavHostController,
        text: String,
        bundle: Bundle?,
        launchViewModel: LaunchViewModel,
        productViewModel: ProductViewModel,
        thematicViewModel: ThematicViewModel,
        searchViewModel: SearchViewModel,
        authViewModel: AuthViewModel,
        exploreViewModel: ExploreViewModel,
        flags: Int
    ) : this(17, controller, bundle, text)

    /**
     * Fixed to branch 16: screen and closeSheet take the second and third slots, matching the
     * BottomSheetScreen and RegisterKt closeSheet casts in case 16, which passes them to
     * MyAccountSheetLayout with the controller last.
     */
    constructor(
        screen: BottomSheetScreen,
        closeSheet: `RegisterKt$RegisterScreen$closeSheet$1`,
        controller: NavHostController,
        exploreViewModel: ExploreViewModel,
        flags: Int
    ) : this(16, controller, screen, closeSheet)

    /**
     * The caller picks the branch through id, so the concrete closeSheet type must agree with it.
     * Case 14 casts defEmail to the LoginKt closeSheet class, while cases 16 and 24 cast it to the
     * RegisterKt one. Any other pairing fails with a ClassCastException when invoke runs.
     */
    constructor(
        screen: BottomSheetScreen,
        closeSheet: Lambda<*>,
        controller: NavHostController,
        authViewModel: AuthViewModel,
        exploreViewModel: ExploreViewModel,
        flags: Int,
        id: Int
    ) : this(id, controller, screen, closeSheet)

    /**
     * Branch 15: the AuthViewModel sits in setupAppleWebviewDialog because case 15 reads its token
     * to decide whether to render, and openSheet sits in defEmail for MyAccountMainContent.
     */
    constructor(
        authViewModel: AuthViewModel,
        controller: NavHostController,
        openSheet: `ExploreKt$ExplorerScreen$openSheet$1`
    ) : this(15, controller, authViewModel, openSheet)

    /**
     * Generic form: arguments are stored in the order given, first to navController, second to
     * setupAppleWebviewDialog and third to defEmail. Nothing checks their types here, so a
     * mismatch with the branch named by id only shows up as a failed cast inside invoke.
     */
    constructor(first: Any?, second: Any?, third: Any?, flags: Int, id: Int) : this(id, first, second, third)

    /**
     * Same slot order as the constructor above, with the third value typed as a function, as cases
     * 1, 3, 4, 20 and 21 expect of defEmail.
     */
    constructor(first: Any?, second: Any?, function: Function<*>, id: Int) : this(id, first, second, function)

    /**
     * The String is the first parameter but lands in the third slot, defEmail, which is where
     * cases 5, 7 and 23 read their leading String argument.
     */
    constructor(text: String, first: Any?, second: Any?, flags: Int, id: Int) : this(id, first, second, text)

    /**
     * Argument order is crossed: function goes to navController, secondText to
     * setupAppleWebviewDialog and firstText to defEmail. Case 6 reads defEmail back as firstText,
     * so ButtonImage gets the texts in the order passed here; for example, (f, "A", "B") yields
     * firstText "A" and secondText "B".
     */
    constructor(function: () -> Unit, firstText: String, secondText: String, flags: Int) :
        this(6, function, secondText, firstText)

    /**
     * changed is the caller's change mask. Branches other than 2, 15 and 20 ignore it and pass a
     * fixed value through Updater.updateChangedFlags. Every cast here is unchecked against the
     * constructor, so a slot of the wrong type throws at this point, not at construction.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Each classId from 0 through 25 has its own branch; any other value falls to the else
        // branch and renders WelcomeMainContent.
        when (classId) {
            0 -> {
                LoginScreen(
                    navController as NavHostController,
                    setupAppleWebviewDialog as `App$setupKoin$1`,
                    defEmail as String,
                    composer,
                    Updater.updateChangedFlags(9)
                )
            }
            1 -> {
                ContextMenuColumn(
                    navController as ContextMenuColors,
                    setupAppleWebviewDialog as Modifier,
                    defEmail as ComposableLambdaImpl,
                    composer,
                    Updater.updateChangedFlags(385)
                )
            }
            2 -> {
                // Follows Compose's skip convention: if the masked changed bits equal 2 and
                // composer.skipping is true, the previous output is kept by jumping to the group
                // end, and nothing below runs.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The same colors instance is used both as the menu colours and inside the
                    // remembered content, so both see identical values.
                    val colors = navController as ContextMenuColors
                    // The content is wrapped with rememberComposableLambda under a fixed key, so
                    // the same wrapper is kept across recompositions rather than rebuilt each
                    // time.
                    ContextMenuColumn(
                        colors,
                        setupAppleWebviewDialog as Modifier,
                        rememberComposableLambda(
                            1156688164,
                            `IndicationKt$indication$2`(1, defEmail as `Latch$await$2$2`, colors),
                            composer
                        ),
                        composer,
                        384
                    )
                }
            }
            3 -> {
                CoreTextFieldRootBox(
                    navController as Modifier,
                    setupAppleWebviewDialog as TextFieldSelectionManager,
                    defEmail as ComposableLambdaImpl,
                    composer,
                    Updater.updateChangedFlags(385)
                )
            }
            4 -> {
                // The content slot must already be a (Composer, Int) -> Unit; it is forwarded
                // unchanged.
                Cache.Companion.LocalOwnersProvider(
                    navController as NavBackStackEntry,
                    setupAppleWebviewDialog as SaveableStateHolder,
                    defEmail as (Composer, Int) -> Unit,
                    composer,
                    Updater.updateChangedFlags(457)
                )
            }
            5 -> {
                // The String is read from defEmail and passed first, ahead of the state and
                // content held in the first two slots.
                ExpandableContainer(
                    defEmail as String,
                    navController as ExpandableState,
                    setupAppleWebviewDialog as ComposableLambdaImpl,
                    composer,
                    Updater.updateChangedFlags(385)
                )
            }
            6 -> {
                val onClick = navController as () -> Unit
                val firstText = defEmail as String
                val secondText = setupAppleWebviewDialog as String
                // ButtonImage takes the flags and composer first and the click handler last,
                // unlike the other calls here.
                ButtonImage(Updater.updateChangedFlags(385), composer, firstText, secondText, onClick)
            }
            7 -> {
                YoutubeScreen(
                    defEmail as String,
                    navController as Modifier,
                    setupAppleWebviewDialog as NavController,
                    composer,
                    Updater.updateChangedFlags(561)
                )
            }
            8 -> {
                BottomSheetResetPassword(
                    navController as Modifier,
                    setupAppleWebviewDialog as () -> Unit,
                    defEmail as AuthViewModel,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }
            9 -> {
                BottomSheetTraveler(
                    navController as BookingViewModel,
                    setupAppleWebviewDialog as Product,
                    defEmail as `ComposableHelpKt$BlockHelp$2$2`,
                    composer,
                    Updater.updateChangedFlags(9)
                )
            }
            10 -> {
                HeaderImageExplore(
                    navController as LazyListState,
                    setupAppleWebviewDialog as `ExploreKt$ExplorerScreen$openSheet$1`,
                    defEmail as String,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }
            11 -> {
                SheetLayoutBookingEngine(
                    navController as BottomSheetScreen,
                    setupAppleWebviewDialog as `SearchViewModel$setZonePointLocation$1`,
                    defEmail as BookingViewModel,
                    composer,
                    Updater.updateChangedFlags(513)
                )
            }
            12 -> {
                CallFromAbroad(
                    navController as NavHostController,
                    setupAppleWebviewDialog as ExploreViewModel,
                    defEmail as AuthViewModel,
                    composer,
                    Updater.updateChangedFlags(9)
                )
            }
            13 -> {
                // All three slots must hold instances of the same CookieConsentManager callback
                // class; they are passed in slot order.
                Room.CookieBanner(
                    navController as `CookieConsentManagerKt$CookieConsentManager$5`,
                    setupAppleWebviewDialog as `CookieConsentManagerKt$CookieConsentManager$5`,
                    defEmail as `CookieConsentManagerKt$CookieConsentManager$5`,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }
            14 -> {
                // Slot order is rotated for the sheet layouts: the screen comes from
                // setupAppleWebviewDialog, the close callback from defEmail, and the controller,
                // stored first, is passed last.
                SheetLayout(
                    setupAppleWebviewDialog as BottomSheetScreen,
                    defEmail as `LoginKt$LoginScreen$closeSheet$1`,
                    navController as NavHostController,
                    composer,
                    Updater.updateChangedFlags(513)
                )
            }
            15 -> {
                // Uses a mask of 0xb rather than the 3 used in case 2; otherwise the skip rule is
                // the same.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((setupAppleWebviewDialog as AuthViewModel).token != "token") {
                    MyAccountMainContent(
                        navController as NavHostController,
                        defEmail as `ExploreKt$ExplorerScreen$openSheet$1`,
                        composer,
                        8
                    )
                }
            }
            16 -> {
                // Same rotated slot order as case 14, with MyAccountSheetLayout as the target.
                MyAccountSheetLayout(
                    setupAppleWebviewDialog as BottomSheetScreen,
                    defEmail as `RegisterKt$RegisterScreen$closeSheet$1`,
                    navController as NavHostController,
                    composer,
                    Updater.updateChangedFlags(513)
                )
            }
            17 -> {
                // The Bundle cast is nullable, so a null bundle passes through, but the text in
                // defEmail must be non-null.
                PrivateSalesScreen(
                    navController as NavHostController,
                    defEmail as String,
                    setupAppleWebviewDialog as Bundle?,
                    composer,
                    Updater.updateChangedFlags(521)
                )
            }
            18 -> {
                // Both callback slots must hold the same NavigatorKt class; the Product comes from
                // navController.
                GalleryBlock(
                    navController as Product,
                    setupAppleWebviewDialog as `NavigatorKt$NavigationGraph$1$3$1`,
                    defEmail as `NavigatorKt$NavigationGraph$1$3$1`,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }
            19 -> {
                RoomsBlock(
                    navController as Product,
                    setupAppleWebviewDialog as `ProductViewKt$ProductDetailView$6$10$4$1$4$1$1$10$1`,
                    defEmail as `ProductViewKt$ProductDetailView$6$10$4$1$4$1$1$10$2`,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }
            20 -> {
                // onClick is cast before the skip test, so a defEmail that is not a () -> Unit
                // fails even when the group would have been skipped.
                val onClick = defEmail as () -> Unit
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The marker position comes from the Product, and its icon from
                    // defaultMapMarker, built from the Context in setupAppleWebviewDialog.
                    val latLng = (navController as Product).latLng
                    val descriptor = defaultMapMarker(setupAppleWebviewDialog as Context)
                    val impl = composer as ComposerImpl
                    // The replace group brackets the remember below so its slot stays at a fixed
                    // place. It is closed by end(false) before IconMarker is called, and the two
                    // calls must stay paired.
                    impl.startReplaceGroup(-397588958)
                    val onClickChanged = impl.changed(onClick)
                    var remembered = impl.rememberedValue()
                    // The wrapper is rebuilt only when onClick differs from the last composition
                    // or nothing has been stored yet (Composer.Empty). Otherwise the stored
                    // instance is reused, so IconMarker sees the same click handler across
                    // recompositions.
                    if (onClickChanged || remembered === Composer.Empty) {
                        remembered = `ProductMapKt$MapProductSpecific$3$1$1`(5, onClick)
                        impl.updateRememberedValue(remembered)
                    }
                    val onMarkerClick = remembered as Function1<*, *>
                    impl.end(false)
                    // The marker's click handler is the remembered wrapper around onClick, not
                    // onClick itself.
                    Handshake.Companion.IconMarker(latLng, descriptor, onMarkerClick, impl, 72)
                }
            }
            21 -> {
                // Both function slots must be () -> Unit; they are passed in slot order after the
                // Product.
                MapProductSpecific(
                    navController as Product,
                    setupAppleWebviewDialog as () -> Unit,
                    defEmail as () -> Unit,
                    composer,
                    Updater.updateChangedFlags(433)
                )
            }
            22 -> {
                ProductMapCTA(
                    navController as NavHostController,
                    setupAppleWebviewDialog as Modifier,
                    defEmail as Product,
                    composer,
                    Updater.updateChangedFlags(9)
                )
            }
            23 -> {
                // All three values are Strings, and the one in defEmail goes first.
                LineValidateRegex(
                    defEmail as String,
                    navController as String,
                    setupAppleWebviewDialog as String,
                    composer,
                    Updater.updateChangedFlags(49)
                )
            }
            24 -> {
                // Same rotated slot order as case 14, but defEmail must be the RegisterKt
                // closeSheet class.
                RegisterSheetLayout(
                    setupAppleWebviewDialog as BottomSheetScreen,
                    defEmail as `RegisterKt$RegisterScreen$closeSheet$1`,
                    navController as NavHostController,
                    composer,
                    Updater.updateChangedFlags(513)
                )
            }
            25 -> {
                // The slots must hold a List and a Map. Their element types are unchecked here, so
                // wrong contents only surface where ThematicCard reads them.
                ThematicCard(
                    navController as List<*>,
                    setupAppleWebviewDialog as Map<*, *>,
                    defEmail as `BottomSheetsKt$BottomSheetThematicPicker$2$2`,
                    composer,
                    Updater.updateChangedFlags(73)
                )
            }
            else -> {
                // Reached for any classId outside 0 to 25, including negative values.
                WelcomeMainContent(
                    navController as NavHostController,
                    setupAppleWebviewDialog as `ExploreKt$ExplorerScreen$openSheet$1`,
                    defEmail as `SimpleActor$1`,
                    composer,
                    Updater.updateChangedFlags(9)
                )
            }
        }
    }
}
