/*
 * Wraps a call to one of many composables as a Function2<Composer, Int, Unit> so it can be stored
 * and invoked later. The three Any? slots icon, title and onClick hold that composable's
 * arguments, and changed holds the caller's Compose change flags. classId picks which composable
 * is called and how the slots are cast. The secondary constructors reorder their arguments into
 * these slots for two cases. Every cast is unchecked, so a slot of the wrong type throws
 * ClassCastException only when invoked.
 */
package com.syvovan.app.ui.views.myAccount

import android.content.Context
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.selection.HandlePopup
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.syvovan.app.BlockInputType
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.explore.ExploreSection
import com.syvovan.app.models.local.product.Experience
import com.syvovan.app.models.local.product.VeryFlexibleService
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetChildBirthday
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetVeryFlexibleDetails
import com.syvovan.app.ui.composable.explore.BlocCarouselSmall
import com.syvovan.app.ui.views.booking.productEngine.BlockCalendar
import com.syvovan.app.ui.views.booking.productEngine.ProductEngineHeader
import com.syvovan.app.ui.views.cookieTrust.CategorySDKListScreen
import com.syvovan.app.ui.views.cookieTrust.ErrorScreen
import com.syvovan.app.ui.views.explore.ExploreOpenSheet
import com.syvovan.app.ui.views.privateSales.SelectableLocation
import com.syvovan.app.ui.views.product.ExperienceBlock
import com.syvovan.app.ui.views.welcome.WelcomeCloseSheet
import com.syvovan.app.viewmodels.BookingViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.SearchViewModelSetZonePointLocation
import java.time.LocalDate
import okhttp3.Handshake

@Suppress("UNCHECKED_CAST")
class LinkElementLambda(val icon: Any?, val title: Any?, val onClick: Any?, val changed: Int, val classId: Int) : Function2<Composer, Int, Unit> {

    // Birthday sheet: the int is passed on to the sheet itself, not used as changed flags
    constructor(context: Context, index: Int, state: MutableState<*>, onSave: Function0<*>, ignored: Int) :
        this(context, state, onSave, index, 7)

    /**
     * Puts viewModel in title and onBack in onClick, with classId 14; case 14 casts them back that
     * way and passes onBack before viewModel.
     */
    constructor(modifier: Modifier, onBack: Function0<*>, viewModel: SearchViewModel, changed: Int) :
        this(modifier, viewModel, onBack, changed, 14)

    /**
     * Every branch except 4 and 7 passes updateChangedFlags(changed or 1), setting bit 0, which
     * Compose uses to force the call so the wrapped composable does not skip on unchanged
     * arguments.
     */
    override fun invoke(composer: Composer, force: Int) {
        when (classId) {
            // LinkElement takes its flags and composer first, then the icon text, title text and
            // click callback.
            0 -> LinkElement(
                updateChangedFlags(changed or 1),
                composer,
                icon as String,
                title as String,
                onClick as () -> Unit
            )

            // Cases 1 and 5 pass title as the state key and onClick as the composable content to a
            // state holder's SaveableStateProvider.
            1 -> (icon as LazySaveableStateHolder).SaveableStateProvider(title, onClick as Function2<Composer, Int, Unit>, composer, updateChangedFlags(changed or 1))
            // Title holds an array spread into StyleAnnotation's varargs, and onClick serves as
            // the style applicator.
            2 -> (icon as TextLinkScope).StyleAnnotation(*(title as Array<out Any?>), styleApplicator = onClick as Function1<Any?, Unit>, composer = composer, changed = updateChangedFlags(changed or 1))
            3 -> HandlePopup(
                icon as OffsetProvider,
                title as Alignment,
                onClick as ComposableLambdaImpl,
                composer,
                updateChangedFlags(changed or 1)
            )

            // Invokes a stored composable lambda with title and onClick as its two arguments; here
            // bit 0 is set on the result of updateChangedFlags rather than on its input.
            4 -> (icon as ComposableLambdaImpl).invoke(title, onClick, composer, updateChangedFlags(changed) or 1)
            5 -> (icon as SaveableStateHolderImpl).SaveableStateProvider(title, onClick as Function2<Composer, Int, Unit>, composer, updateChangedFlags(changed or 1))
            6 -> Handshake.Companion.IconMarker(
                icon as LatLng,
                title as BitmapDescriptor,
                onClick as Function1<Any?, Unit>,
                composer,
                updateChangedFlags(changed or 1)
            )

            // Built by the five-argument constructor, so changed carries the index for
            // BottomSheetChildBirthday and the flags are the constant 9 through
            // updateChangedFlags; for example, index 2 arrives as the sheet's second argument, not
            // as flags.
            7 -> BottomSheetChildBirthday(
                icon as Context,
                changed,
                title as MutableState<LocalDate?>,
                onClick as () -> Unit,
                composer,
                updateChangedFlags(9)
            )

            // Cases 8 through 13 and the fallback pass icon, title and onClick in order as the
            // composable's first three arguments.
            8 -> BottomSheetVeryFlexibleDetails(
                icon as Context,
                title as VeryFlexibleService,
                onClick as SearchViewModelSetZonePointLocation,
                composer,
                updateChangedFlags(changed or 1)
            )

            9 -> BlocCarouselSmall(
                icon as ExploreSection,
                title as ExploreOpenSheet,
                onClick as NavHostController,
                composer,
                updateChangedFlags(changed or 1)
            )

            10 -> BlockCalendar(
                icon as Modifier,
                title as BlockInputType,
                onClick as BookingViewModel,
                composer,
                updateChangedFlags(changed or 1)
            )

            11 -> ProductEngineHeader(
                icon as NavHostController,
                title as Product,
                onClick as Function1<@ParameterName(name = "state") Boolean, Unit>,
                composer,
                updateChangedFlags(changed or 1)
            )

            12 -> CategorySDKListScreen(
                icon as String,
                title as List<*>,
                onClick as () -> Unit,
                composer,
                updateChangedFlags(changed or 1)
            )

            13 -> ErrorScreen(
                icon as String,
                title as () -> Unit,
                onClick as WelcomeCloseSheet,
                composer,
                updateChangedFlags(changed or 1)
            )

            // Uses the swapped layout from the four-argument constructor; any classId below 0 or
            // above 14 falls through to ExperienceBlock.
            14 -> SelectableLocation(
                icon as Modifier,
                onClick as () -> Unit,
                title as SearchViewModel,
                composer,
                updateChangedFlags(changed or 1)
            )

            else -> ExperienceBlock(
                icon as Product,
                title as Experience,
                onClick as SearchViewModelSetZonePointLocation,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
