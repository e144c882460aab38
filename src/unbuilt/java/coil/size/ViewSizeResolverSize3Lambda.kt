/*
 * Stores an integer id and three untyped slots, and runs one of many unrelated one-argument
 * callbacks chosen by that id, casting the slots to whatever the chosen branch needs. The generic
 * invoke sends ids 0 and 7 to the throwable overload and ids 1, 2, 5, 6, 9 and 11 to the effect
 * overload. Every other id runs inline: text field updates, text drawing, back stack mapping,
 * navigation graph setup, overflow tracking, meal plan and transportation choice, and opening a
 * bottom sheet. Slots are cast only when a branch runs, so a wrong id and slot pairing fails with
 * ClassCastException at call time. All fields are read-only, so every change lands in objects held
 * by the slots.
 */
package coil.size

import _COROUTINE.`_CREATION$$ExternalSyntheticOutline0`
import android.util.Log
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.`BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`
import androidx.activity.compose.`BackHandlerKt$BackHandler$backCallback$1$1`
import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextPainter
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.emoji2.text.MetadataRepo
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.`NavController$restoreStateInternal$1`
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.compose.`DialogHostKt$DialogHost$1$2$1$invoke$$inlined$onDispose$1`
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.`NavHostKt$NavHost$16$1$invoke$$inlined$onDispose$1`
import com.batch.android.b.`f$$ExternalSyntheticLambda2`
import com.syvovan.app.`NavigatorKt$NavigationGraph$1$1`
import com.syvovan.app.`NavigatorKt$NavigationGraph$1$3`
import com.syvovan.app.`NavigatorKt$NavigationGraph$1$4`
import com.syvovan.app.`NavigatorKt$NavigationGraph$1$44`
import com.syvovan.app.`NavigatorKt$NavigationGraph$1$46`
import com.syvovan.app.`NavigatorKt$NavigationGraph$1$77`
import com.syvovan.app.TransportationType
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.booking.MealPlan
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.views.welcome.`WelcomeKt$WelcomeScreen$openSheet$1$1`
import com.syvovan.app.utils.DeepLink
import com.syvovan.app.utils.`DeepLink$Companion$listPatternSearch$1$1`
import com.syvovan.app.utils.TrackingUtil
import com.syvovan.app.viewmodels.ProductViewModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okio.Okio

/**
 * Several lambda bodies merged into one class; [classId] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class `ViewSizeResolver$size$3$1`(
    @JvmField val owner: Any?,
    @JvmField val classId: Int,
    @JvmField val viewTreeObserver: Any?,
    @JvmField val preDrawListener: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Runs the effect for classId 1, 2, 5, 6 and 9; any other id, such as 11 reaching here from
     * the generic invoke, takes the list-state branch.
     */
    fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Every branch casts its slots before doing anything else, so a slot of the wrong type
        // throws here and the branch registers nothing. Each branch then returns a dispose object
        // built from the exact instances it registered, which lets the effect runtime undo the
        // same registration when the effect leaves composition.
        when (classId) {
            1 -> {
                // If any of these three casts fails, the dispatcher is never touched, so no
                // half-registered callback is left behind.
                val dispatcher = owner as OnBackPressedDispatcher
                val lifecycleOwner = viewTreeObserver as LifecycleOwner
                val backCallback = preDrawListener as `BackHandlerKt$BackHandler$backCallback$1$1`
                // The callback is tied to the lifecycle owner; the dispose result holds the same
                // callback so it can be removed later.
                dispatcher.addCallback(lifecycleOwner, backCallback)
                // The same callback instance that was just added is passed in, with tag 0, so the
                // dispose side works on exactly this registration and not on another callback of
                // the same type.
                return `BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`(backCallback, 0)
            }
            2 -> {
                // Branch 2 changes nothing when the effect starts. It only packs the dialog list,
                // the transition scope and the untyped middle slot into the dispose object, so all
                // of its work happens on disposal.
                val dialogList = owner as SnapshotStateList<Any?>
                val transitionScope = preDrawListener as AnimatedContentTransitionScopeImpl<*>
                // The middle slot is passed without a cast, so any type reaches the dispose object
                // from here.
                return `DialogHostKt$DialogHost$1$2$1$invoke$$inlined$onDispose$1`(
                    dialogList,
                    viewTreeObserver,
                    transitionScope
                )
            }
            5 -> {
                // The state is cast before the observer is built, so a wrong slot type fails
                // before anything is observed.
                val state = preDrawListener as MutableState<*>
                // A new observer wrapping the state is built on each run of the effect, so every
                // start registers its own instance, and only that instance is later handed to the
                // dispose object.
                val observer = `f$$ExternalSyntheticLambda2`(state, 2)
                val liveData = owner as LiveData<Any?>
                // The observer is bound to the lifecycle owner; the dispose result keeps the same
                // LiveData and observer so it can detach exactly this pair.
                liveData.observe(viewTreeObserver as LifecycleOwner, observer)
                // The first argument, 9, selects how the shared dispose class behaves; the
                // LiveData and observer that follow are the exact pair registered just above.
                return `NavHostKt$NavHost$16$1$invoke$$inlined$onDispose$1`(9, liveData, observer)
            }
            6 -> {
                val stateHolder = owner as SaveableStateHolderImpl
                // The key is used uncast, so lookups in both maps rely on the key's own equals and
                // hashCode. Two keys that compare equal count as a duplicate even when they are
                // different objects.
                val key = viewTreeObserver
                // The check runs before any map is touched, so a duplicate key throws with both
                // maps unchanged.
                require(!stateHolder.registryHolders.containsKey(key)) {
                    "Key $key was used multiple times "
                }
                // Once a live registry holder owns the key, the saved entry for it is removed, so
                // the key is held in only one of the two maps while registered.
                stateHolder.savedStates.remove(key)
                // The holder is cast only after the saved state is dropped, and it is inserted
                // only after the duplicate check has passed, so this put never replaces an
                // existing holder for the key.
                val registryHolder = preDrawListener as SaveableStateHolderImpl.RegistryHolder
                stateHolder.registryHolders.put(key, registryHolder)
                // The dispose result receives the holder, the state holder and the key so it can
                // undo this registration for the same key.
                return `DialogHostKt$DialogHost$1$2$1$invoke$$inlined$onDispose$1`(registryHolder, 2, stateHolder, key)
            }
            9 -> {
                // The list is cast to entries of the navigation back stack; the entry comes from
                // the middle slot and the navigator from the last one.
                val backStack = owner as SnapshotStateList<NavBackStackEntry>
                val backStackEntry = viewTreeObserver as NavBackStackEntry
                // The entry is added when the effect starts; the dispose result receives the
                // navigator, entry and list to undo it.
                backStack.add(backStackEntry)
                // The navigator is cast after the entry has already been added, so a wrong slot
                // type here leaves the entry in the list without a dispose object to remove it.
                val navigator = preDrawListener as DialogNavigator
                return `DialogHostKt$DialogHost$1$2$1$invoke$$inlined$onDispose$1`(navigator, 0, backStackEntry, backStack)
            }
            else -> {
                // This fallback also serves id 11 and any id the generic invoke forwards without
                // its own case. Nothing happens when the effect starts; the list state and both
                // strings only reach the dispose object, built with tag 3.
                val lazyListState = owner as LazyListState
                val firstText = viewTreeObserver as String
                val secondText = preDrawListener as String
                return `DialogHostKt$DialogHost$1$2$1$invoke$$inlined$onDispose$1`(lazyListState, 3, firstText, secondText)
            }
        }
    }

    /**
     * Handles classId 0 and 7; 7 takes the channel branch.
     */
    fun invoke(e: Throwable?) {
        // Only ids 0 and 7 reach this overload from the generic invoke. Every id other than 0
        // takes the channel branch below, so a new id routed here would drain the channel too.
        when (classId) {
            0 -> {
                // Branch 0 detaches a pre-draw listener when the waiting ends, whatever the cause;
                // the throwable itself is not inspected.
                val observer = viewTreeObserver as ViewTreeObserver
                val listener = preDrawListener as `ViewSizeResolver$size$3$preDrawListener$1`
                // A ViewTreeObserver that is no longer alive throws IllegalStateException on any
                // call, so the dead one is skipped and the listener is removed through the
                // observer the view currently has.
                if (!observer.isAlive) {
                    (owner as ViewSizeResolver<*>).view.viewTreeObserver.removeOnPreDrawListener(listener)
                    return
                }
                // While the captured observer is still alive, the listener is removed from that
                // same observer it was added to.
                observer.removeOnPreDrawListener(listener)
            }
            else -> {
                (owner as (Throwable?) -> Unit).invoke(e)
                // The owner handler runs first, then the channel is closed with the same cause
                // before its remaining elements are handed out.
                val repo = viewTreeObserver as MetadataRepo
                (repo.mRootNode as Channel<Any?>).close(e)
                // Hand every element still buffered in the closed channel to the handler
                while (true) {
                    // Draining stops at the first failed receive, whether the channel is empty or
                    // closed.
                    val element = (repo.mRootNode as Channel<Any?>).tryReceive().getOrNull() ?: break
                    (preDrawListener as (Any?, Throwable?) -> Unit).invoke(element, e)
                }
            }
        }
    }

    /**
     * Dispatches on classId; 0 and 7 go to the throwable handler, and 1, 2, 5, 6, 9 and 11 go to
     * the effect handler.
     */
    override fun invoke(o: Any?): Any? {
        // Branches that only act return Unit; branch 8 returns a back stack entry or null, and the
        // caller sees that value as Any?.
        when (classId) {
            0 -> {
                // A null argument passes through as a null Throwable, and the throwable overload
                // handles both null and non-null causes the same way.
                invoke(o as Throwable?)
                return Unit
            }
            1 -> return invoke(o as DisposableEffectScope)
            2 -> return invoke(o as DisposableEffectScope)
            3 -> {
                // The full value, including selection and composition, is stored on every call.
                val newValue = o as TextFieldValue
                // Both states are written on every call, the full value first and the text second,
                // so readers of either state never see the text behind the value for long.
                val valueState = viewTreeObserver as MutableState<TextFieldValue>
                valueState.value = newValue
                val textState = preDrawListener as MutableState<String>
                // The comparison is made before the text state is overwritten; afterwards the two
                // would always be equal.
                val textChanged = textState.value != newValue.text
                // Example: the text state holds "ab" and the user types "c". The new text "abc"
                // differs from "ab", textChanged is true, the state becomes "abc" and the callback
                // receives "abc". If only the cursor moves, the texts match and no callback runs.
                textState.value = newValue.text
                // The callback fires only when the text changed, so moving the cursor or changing
                // the selection alone does not notify it.
                if (textChanged) {
                    (owner as (String) -> Unit).invoke(newValue.text)
                }
                return Unit
            }
            4 -> {
                // Branch 4 paints one text field frame: at most one highlight, then the text, onto
                // the canvas of the current draw scope.
                val drawScope = o as DrawScope
                val legacyTextFieldState = owner as LegacyTextFieldState
                // The layout result is read once into a local, so the null check and every later
                // use see the same object even if the field changes during drawing.
                val layoutResult = legacyTextFieldState.layoutResult
                // Without a layout result there is nothing to paint, and the call returns without
                // drawing.
                if (layoutResult != null) {
                    val textFieldValue = viewTreeObserver as TextFieldValue
                    val offsetMapping = preDrawListener as OffsetMapping
                    // Drawing goes straight to the underlying canvas of the draw context instead
                    // of through draw scope helpers, so paths and text share one canvas in call
                    // order.
                    val canvas = drawScope.drawContext.canvas
                    val selectionPreviewHighlightRange = legacyTextFieldState.selectionPreviewHighlightRange
                    val deletionPreviewHighlightRange = legacyTextFieldState.deletionPreviewHighlightRange
                    val selectionBackgroundColor = legacyTextFieldState.selectionBackgroundColor
                    val textLayoutResult = layoutResult.value
                    // One paint object from the field state is reused for every highlight; its
                    // color is overwritten before each drawPath, so no color carries over between
                    // frames or branches.
                    val highlightPaint = legacyTextFieldState.highlightPaint
                    // Only one highlight is drawn per frame, in this priority: selection preview,
                    // then deletion preview, then the field's real selection.
                    if (!selectionPreviewHighlightRange.collapsed) {
                        // The selection preview uses the same background color as a real
                        // selection, so it looks like one.
                        highlightPaint.color = selectionBackgroundColor
                        // Range ends are mapped through the offset mapping because the layout
                        // holds the transformed text, not the raw value.
                        val min = offsetMapping.originalToTransformed(selectionPreviewHighlightRange.min)
                        // min and max come from the range, so a backwards range still yields an
                        // ordered pair. Example: start 7, end 3 gives min 3 and max 7.
                        val max = offsetMapping.originalToTransformed(selectionPreviewHighlightRange.max)
                        // An empty mapped range has nothing to cover, so the path is skipped.
                        if (min != max) {
                            // getPathForRange returns the outline of the characters between the
                            // two transformed offsets, and the canvas fills it with the highlight
                            // paint.
                            canvas.drawPath(textLayoutResult.getPathForRange(min, max), highlightPaint)
                        }
                    } else if (!deletionPreviewHighlightRange.collapsed) {
                        // The text color is taken from the layout's input style, so the tint
                        // follows the style the text was laid out with.
                        val styleColor = textLayoutResult.layoutInput.style.color
                        // An unspecified style color falls back to black so the tint is still
                        // visible.
                        val textColor = if (styleColor != Color.Unspecified) styleColor else Color.Black
                        // The deletion tint is the text color at a fifth of its alpha; opaque
                        // black (alpha 1.0) becomes alpha 0.2.
                        highlightPaint.color = textColor.copy(alpha = textColor.alpha * 0.2f)
                        // Deletion preview ends go through the same original to transformed
                        // mapping as the selection preview, for the same reason.
                        val min = offsetMapping.originalToTransformed(deletionPreviewHighlightRange.min)
                        val max = offsetMapping.originalToTransformed(deletionPreviewHighlightRange.max)
                        // When the mapped ends are equal, for example when a transformation
                        // collapses the deleted characters, nothing is drawn and the tint color
                        // stays set on the paint.
                        if (min != max) {
                            canvas.drawPath(textLayoutResult.getPathForRange(min, max), highlightPaint)
                        }
                    } else if (!textFieldValue.selection.collapsed) {
                        // The real selection is drawn only when neither preview range is open, so
                        // an open preview hides the user's actual selection for that frame.
                        highlightPaint.color = selectionBackgroundColor
                        val selection = textFieldValue.selection
                        // Example: a selection from 5 back to 2 is read as min 2 and max 5 before
                        // mapping, so the path always runs forward.
                        val min = offsetMapping.originalToTransformed(selection.min)
                        val max = offsetMapping.originalToTransformed(selection.max)
                        if (min != max) {
                            canvas.drawPath(textLayoutResult.getPathForRange(min, max), highlightPaint)
                        }
                    }
                    // Text is painted after the highlight so the glyphs stay on top of the tinted
                    // area.
                    TextPainter.paint(canvas, textLayoutResult)
                }
                // When the layout result is null the text is not painted either, so that frame
                // draws nothing for the field.
                return Unit
            }
            5 -> return invoke(o as DisposableEffectScope)
            6 -> return invoke(o as DisposableEffectScope)
            7 -> {
                invoke(o as Throwable?)
                return Unit
            }
            8 -> {
                // Branch 8 maps one back stack entry to the entry that should stand after
                // navigating with the given options; a null return tells the caller to leave this
                // entry out.
                val backStackEntry = o as NavBackStackEntry
                // The result stays null unless the destination is of the expected type and the
                // navigator returns a destination.
                var result: NavBackStackEntry? = null
                // The safe cast yields null for a destination of another type, which also makes
                // the result null.
                val destination = backStackEntry.destination as? NavDestination
                if (destination != null) {
                    // The navigator and options are cast only when the destination is present; the
                    // options slot may hold null, which passes null options to navigate.
                    val navigator = owner as Navigator<NavDestination>
                    val navOptions = viewTreeObserver as NavOptions?
                    `_CREATION$$ExternalSyntheticOutline0`.m(preDrawListener)
                    // A null result from the navigator means the navigation did not happen, so
                    // null is returned and the entry is dropped.
                    val newDestination = navigator.navigate(destination, backStackEntry.arguments, navOptions, null)
                    // navigate receives the entry's own arguments and null as the last parameter,
                    // so only the stored arguments and the options shape this call.
                    if (newDestination != null) {
                        // If the navigator kept the same destination, the existing entry is
                        // reused; otherwise a new entry is built with the destination's default
                        // arguments merged into the old arguments.
                        result = if (newDestination == destination) {
                            // Keeping the same entry object preserves its identity and arguments,
                            // so no new entry is created when the destination did not change.
                            backStackEntry
                        } else {
                            // The new entry is created through the navigator's state, with the new
                            // destination's default arguments merged into the old entry's
                            // arguments.
                            navigator.state.createBackStackEntry(
                                newDestination,
                                newDestination.addInDefaultArgs(backStackEntry.arguments)
                            )
                        }
                    }
                }
                // Example: when navigate returns the same destination, the original entry comes
                // back; a different destination gives a fresh entry; null gives null.
                return result
            }
            9 -> return invoke(o as DisposableEffectScope)
            10 -> {
                // Branch 10 registers every screen route on the graph builder in order. Each
                // composable call receives the builder, a route, an argument list or null, a deep
                // link list or null, two optional transition objects, the screen content and a
                // trailing integer. Routes are matched as written, so "my_informations" and
                // "myInformation" remain two separate screens.
                val navGraphBuilder = o as NavGraphBuilder
                val viewModelStoreOwner = owner as ViewModelStoreOwner
                val navController = viewTreeObserver as NavHostController
                // The explorer route has no arguments and no deep links, so only its exact name
                // opens it.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "explorer",
                    null,
                    null,
                    `NavigatorKt$NavigationGraph$1$1`.INSTANCE,
                    `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$20`,
                    ComposableLambdaImpl(
                        -667335888,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 0),
                        true
                    ),
                    102
                )
                // These names are the placeholders used in the "all" route below.
                val list = listOf(
                    Okio.navArgument("thematic_code", `NavigatorKt$NavigationGraph$1$4`.INSTANCE),
                    Okio.navArgument("parameter_all", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$13`),
                    Okio.navArgument("thematic_label", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$19`),
                    Okio.navArgument("location", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$25`),
                    Okio.navArgument("key_searched", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$26`),
                    Okio.navArgument("date", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$27`),
                    Okio.navArgument("stay_type", `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$4`),
                    Okio.navArgument(
                        "destination_info_complementary",
                        `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$5`
                    ),
                    Okio.navArgument("id_complementary", `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$6`),
                    Okio.navArgument("adm_location", `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$7`),
                    Okio.navArgument(
                        "destination_deep_link",
                        `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$8`
                    ),
                    Okio.navArgument("location_type", `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$9`),
                    Okio.navArgument("key_type", `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$10`)
                )
                // The mutable lists are copied with toList before being passed, so the route gets
                // a read-only list.
                val arrayList = ArrayList<NavDeepLink>()
                // Each host in the deep link host list adds sixteen deep links to the "all" route;
                // with two hosts that is 32. An empty host list leaves the route with no deep
                // links.
                for (host in DeepLink.host as List<String>) {
                    // Each host gets nine links from one builder, tagged 0 to 8, and seven from
                    // another, tagged 23 to 29. The tag alone tells the links of one host apart.
                    arrayList.add(Okio.navDeepLink(`DeepLink$Companion$listPatternSearch$1$1`(host, 0)))
                    arrayList.add(Okio.navDeepLink(`DeepLink$Companion$listPatternSearch$1$1`(host, 1)))
                    arrayList.add(Okio.navDeepLink(`DeepLink$Companion$listPatternSearch$1$1`(host, 2)))
                    arrayList.add(Okio.navDeepLink(`DeepLink$Companion$listPatternSearch$1$1`(host, 3)))
                    arrayList.add(Okio.navDeepLink(`DeepLink$Companion$listPatternSearch$1$1`(host, 4)))
                    arrayList.add(Okio.navDeepLink(`DeepLink$Companion$listPatternSearch$1$1`(host, 5)))
                    arrayList.add(Okio.navDeepLink(`DeepLink$Companion$listPatternSearch$1$1`(host, 6)))
                    arrayList.add(Okio.navDeepLink(`DeepLink$Companion$listPatternSearch$1$1`(host, 7)))
                    arrayList.add(Okio.navDeepLink(`DeepLink$Companion$listPatternSearch$1$1`(host, 8)))
                    arrayList.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host, 23)))
                    arrayList.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host, 24)))
                    arrayList.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host, 25)))
                    arrayList.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host, 26)))
                    arrayList.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host, 27)))
                    arrayList.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host, 28)))
                    arrayList.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host, 29)))
                }
                // Every name in braces in this route must match a declared argument name above;
                // "date" is filled into two query keys.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "all?thematicCode={thematic_code}&thematicLabel={thematic_label}&location={location}&date={date}&date[]={date}&type={stay_type}&destinationComplementaryData={destination_info_complementary}&admLocation={adm_location}&destinationDeepLink={destination_deep_link}&parameters={parameter_all}&locationType={location_type}&keyType={key_type}&keySearched={key_searched}&idComplementary={id_complementary}",
                    list,
                    arrayList.toList(),
                    `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$11`,
                    `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$12`,
                    ComposableLambdaImpl(
                        -1067434535,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 1),
                        true
                    ),
                    96
                )
                // Two deep links per host for "favoris".
                val list2 = ArrayList<NavDeepLink>()
                // The host list is read again for every route that loops over it, so each route
                // sees the list as it stands at that moment.
                for (host2 in DeepLink.host as List<String>) {
                    list2.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host2, 13)))
                    list2.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host2, 14)))
                }
                // The content lambdas share one class and differ only by the index passed last;
                // across all routes the indexes run from 0 to 17 in registration order, skipping
                // the routes built with their own classes.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "favoris",
                    null,
                    list2.toList(),
                    `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$13`,
                    `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$14`,
                    ComposableLambdaImpl(
                        618465400,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 2),
                        true
                    ),
                    98
                )
                // Three deep links per host for "mes_resas".
                val list3 = ArrayList<NavDeepLink>()
                // Example: with two hosts this loop builds six links for the reservations route,
                // three per host.
                for (host3 in DeepLink.host as List<String>) {
                    list3.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host3, 10)))
                    list3.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host3, 11)))
                    list3.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host3, 12)))
                }
                // The deep links are copied with toList before registration, so later changes to
                // list3 cannot reach the route.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "mes_resas",
                    null,
                    list3.toList(),
                    `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$15`,
                    `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$16`,
                    ComposableLambdaImpl(
                        -1990601961,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 3),
                        true
                    ),
                    98
                )
                // Two deep links per host for "my_informations".
                val list4 = ArrayList<NavDeepLink>()
                // This loop uses builder tags 8 and 9, so those links are built independently of
                // the links tagged 8 to 9 elsewhere.
                for (host4 in DeepLink.host as List<String>) {
                    list4.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host4, 8)))
                    list4.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host4, 9)))
                }
                Okio.`composable$default`(
                    navGraphBuilder,
                    "my_informations",
                    null,
                    list4.toList(),
                    `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$17`,
                    `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$18`,
                    ComposableLambdaImpl(
                        -304702026,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 4),
                        true
                    ),
                    98
                )
                // The productId, source and previewMode arguments fill the placeholders in the
                // availability route below; the query key "preview" feeds the previewMode
                // placeholder.
                val list5 = listOf(
                    Okio.navArgument("productId", `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$19`),
                    Okio.navArgument("source", `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$21`),
                    Okio.navArgument("previewMode", `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$22`)
                )
                // Example: a route string with productId=12 and preview=true gives productId "12"
                // and previewMode "true" to the screen, subject to the types set in the argument
                // builders.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "product_availability?productId={productId}&source={source}&preview={previewMode}",
                    list5,
                    null,
                    `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$23`,
                    `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$24`,
                    ComposableLambdaImpl(
                        1381197909,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 5),
                        true
                    ),
                    100
                )
                // All four argument names appear as placeholders in the booking route, each under
                // a query key with the same name.
                val list6 = listOf(
                    Okio.navArgument("url", `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$25`),
                    Okio.navArgument("params", `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$26`),
                    Okio.navArgument("productId", `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$27`),
                    Okio.navArgument("source", `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$28`)
                )
                // This route mixes transition objects from two builder classes; only the content
                // index, 6, ties it to its screen.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "booking_webview?url={url}&params={params}&productId={productId}&source={source}",
                    list6,
                    null,
                    `NavigatorKt$NavigationGraph$1$1`.`INSTANCE$29`,
                    `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$1`,
                    ComposableLambdaImpl(
                        -1227869452,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 6),
                        true
                    ),
                    100
                )
                // Routes with no arguments, deep links or transitions pass null for all four,
                // leaving those settings to the library defaults.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "homepage_nonlogged",
                    null,
                    null,
                    null,
                    null,
                    ComposableLambdaImpl(
                        458030483,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 7),
                        true
                    ),
                    126
                )
                // The email argument fills the only placeholder in the login route.
                val list7 = listOf(Okio.navArgument("email", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$2`))
                // The cast runs here, after the earlier routes are registered, and only the login
                // and registration screens receive this callback.
                val onNavigate = preDrawListener as Function1<*, *>
                // The login and registration screens use their own content class, which also
                // receives the callback cast above, with indexes 0 and 1.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "login?email={email}",
                    list7,
                    null,
                    null,
                    null,
                    ComposableLambdaImpl(
                        2143930418,
                        `NavigatorKt$NavigationGraph$1$44`(viewModelStoreOwner, navController, onNavigate, 0),
                        true
                    ),
                    124
                )
                // Registration takes no arguments, so extra query text would not be passed to it
                // as arguments.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "registration",
                    null,
                    null,
                    null,
                    null,
                    ComposableLambdaImpl(
                        -465136943,
                        `NavigatorKt$NavigationGraph$1$44`(viewModelStoreOwner, navController, onNavigate, 1),
                        true
                    ),
                    126
                )
                // Two deep links per host for "launch".
                val list8 = ArrayList<NavDeepLink>()
                // Example: with two hosts this loop gives the launch route four deep links.
                for (host5 in DeepLink.host as List<String>) {
                    list8.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host5, 15)))
                    list8.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host5, 16)))
                }
                // The launch screen content receives only the view model store owner, not the
                // navigation controller.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "launch",
                    null,
                    list8.toList(),
                    null,
                    null,
                    ComposableLambdaImpl(
                        -1550449597,
                        `NavigatorKt$NavigationGraph$1$46`(viewModelStoreOwner, 0),
                        true
                    ),
                    122
                )
                // The route below maps query keys to these names: hotelName fills hotel_name,
                // productIdDeeplink fills productSourceDeeplink, and preview fills previewMode.
                val list9 = listOf(
                    Okio.navArgument("productId", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$3`),
                    Okio.navArgument("hotel_name", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$4`),
                    Okio.navArgument(
                        "productSourceDeeplink",
                        `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$5`
                    ),
                    Okio.navArgument("brivalix_data", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$6`),
                    Okio.navArgument("previewMode", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$7`)
                )
                // Six deep links per host for the product route.
                val arrayList2 = ArrayList<NavDeepLink>()
                // Six links per host, tagged 17 to 22; an empty host list leaves the product route
                // reachable only by its route string.
                for (host6 in DeepLink.host as List<String>) {
                    arrayList2.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host6, 17)))
                    arrayList2.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host6, 18)))
                    arrayList2.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host6, 19)))
                    arrayList2.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host6, 20)))
                    arrayList2.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host6, 21)))
                    arrayList2.add(Okio.navDeepLink(`NavController$restoreStateInternal$1`(host6, 22)))
                }
                // The product route declares five arguments, all optional query parameters, so
                // each may be left out of a route string.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "product?productId={productId}&hotelName={hotel_name}&productIdDeeplink={productSourceDeeplink}&brivalixData={brivalix_data}&preview={previewMode}",
                    list9,
                    arrayList2.toList(),
                    `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$8`,
                    `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$9`,
                    ComposableLambdaImpl(
                        135450338,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 8),
                        true
                    ),
                    96
                )
                // The map screen takes no arguments, so it can only read its product from shared
                // state, not from the route.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "product_map",
                    null,
                    null,
                    null,
                    null,
                    ComposableLambdaImpl(
                        1821350273,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 9),
                        true
                    ),
                    126
                )
                // A single productId argument serves the gallery route below.
                val list10 = listOf(Okio.navArgument("productId", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$10`))
                Okio.`composable$default`(
                    navGraphBuilder,
                    "gallery_picture?productId={productId}",
                    list10,
                    null,
                    `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$11`,
                    `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$12`,
                    ComposableLambdaImpl(
                        -787717088,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 10),
                        true
                    ),
                    100
                )
                // Only imageUrl is declared here, and it fills the imageUrl placeholder of the
                // zoom gallery route.
                val list11 = listOf(Okio.navArgument("imageUrl", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$14`))
                Okio.`composable$default`(
                    navGraphBuilder,
                    "zoomgallery?imageUrl={imageUrl}&productId={productId}",
                    list11,
                    null,
                    null,
                    null,
                    ComposableLambdaImpl(
                        898182847,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 11),
                        true
                    ),
                    124
                )
                // Permissions, loginLoader and callFromAbroad all register bare route names with
                // no extras.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "permissions",
                    null,
                    null,
                    null,
                    null,
                    ComposableLambdaImpl(
                        -1710884514,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 12),
                        true
                    ),
                    126
                )
                // This argument list is separate from the zoom gallery one, although both declare
                // imageUrl.
                val list12 = listOf(Okio.navArgument("imageUrl", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$15`))
                Okio.`composable$default`(
                    navGraphBuilder,
                    "zoomimage?imageUrl={imageUrl}",
                    list12,
                    null,
                    null,
                    null,
                    ComposableLambdaImpl(
                        -24984579,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 13),
                        true
                    ),
                    124
                )
                // The loader screen is a plain route, reached only by navigating to its exact
                // name.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "loginLoader",
                    null,
                    null,
                    null,
                    null,
                    ComposableLambdaImpl(
                        1660915356,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 14),
                        true
                    ),
                    126
                )
                // The video URL travels as a route argument, so a caller must encode it before
                // placing it into the route string.
                val list13 = listOf(Okio.navArgument("videoUrl", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$16`))
                Okio.`composable$default`(
                    navGraphBuilder,
                    "video?videoUrl={videoUrl}",
                    list13,
                    null,
                    null,
                    null,
                    ComposableLambdaImpl(
                        -948152005,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 15),
                        true
                    ),
                    124
                )
                // This route has transitions but no arguments or deep links.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "myInformation",
                    null,
                    null,
                    `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$17`,
                    `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$18`,
                    ComposableLambdaImpl(
                        737747930,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 16),
                        true
                    ),
                    102
                )
                Okio.`composable$default`(
                    navGraphBuilder,
                    "callFromAbroad",
                    null,
                    null,
                    null,
                    null,
                    ComposableLambdaImpl(
                        -827159164,
                        `NavigatorKt$NavigationGraph$1$3`(viewModelStoreOwner, navController, 17),
                        true
                    ),
                    126
                )
                // url, title and backTo fill the webview route's three placeholders under query
                // keys of the same names.
                val list14 = listOf(
                    Okio.navArgument("url", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$20`),
                    Okio.navArgument("title", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$21`),
                    Okio.navArgument("backTo", `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$22`)
                )
                // The webview screen content uses its own class, which receives the owner and
                // controller without an index.
                Okio.`composable$default`(
                    navGraphBuilder,
                    "webview?url={url}&title={title}&backTo={backTo}",
                    list14,
                    null,
                    `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$23`,
                    `NavigatorKt$NavigationGraph$1$4`.`INSTANCE$24`,
                    ComposableLambdaImpl(
                        858740771,
                        `NavigatorKt$NavigationGraph$1$77`(viewModelStoreOwner, navController),
                        true
                    ),
                    100
                )
                // Registration only records routes; no screen is shown until the controller
                // navigates to one.
                return Unit
            }
            11 -> return invoke(o as DisposableEffectScope)
            12 -> {
                // Branch 12 watches text layouts, and it writes the two other states only once the
                // text overflows while the owner flag is false.
                val textLayoutResult = o as TextLayoutResult
                // Runs only while the owner flag is false and the text overflows its bounds.
                if (!(owner as MutableState<Boolean>).value && textLayoutResult.hasVisualOverflow) {
                    // getLineEnd takes a zero-based line index, so 3 asks for the end offset of
                    // the fourth line; a layout that cannot serve that line throws into the catch.
                    try {
                        (viewTreeObserver as MutableState<Boolean>).value = true
                        (preDrawListener as MutableState<Int>).value = textLayoutResult.getLineEnd(3)
                    } catch (e: Exception) {
                        // An exception here is printed and the overflow is otherwise ignored.
                        e.printStackTrace()
                    }
                }
                // The flag written in the try is separate from the flag checked in the condition,
                // so this branch never clears the condition by itself.
                return Unit
            }
            13 -> {
                // Branch 13 toggles a meal plan choice and then runs the callback in the middle
                // slot, in both cases.
                val selectedPlanState = preDrawListener as MutableState<MealPlan?>
                val mealPlan = owner as MealPlan
                // Picking the plan that is already selected clears the selection; picking another
                // one replaces it.
                if (selectedPlanState.value != mealPlan) {
                    selectedPlanState.value = mealPlan
                } else {
                    selectedPlanState.value = null
                }
                (viewTreeObserver as () -> Unit).invoke()
                return Unit
            }
            14 -> {
                // Branch 14 applies a transportation choice: it stores the type's code id, updates
                // the related product and the selected transportation in the view model, then may
                // log an event.
                val transportationType = o as TransportationType
                val transportationTypeState = owner as MutableState<Int?>
                transportationTypeState.value = transportationType.codeId
                val productViewModel = viewTreeObserver as ProductViewModel
                val productRelatedSelected = productViewModel.productRelatedSelected
                // The code id is read back from the state just written, so it always matches the
                // chosen type's code id.
                val codeId = transportationTypeState.value
                // The related product is looked up only when a code id is present; a type with a
                // null code id clears the related selection.
                val relatedProduct = if (codeId != null) {
                    val product = preDrawListener as Product
                    // These two debug logs fire only on the non-null path, before the lookup.
                    Log.d("SELCTOR", "code id = $codeId")
                    Log.d("product", " id = " + product.product_id)
                    // The related product is resolved from the product in the last slot by code
                    // id; whatever that lookup returns, null included, becomes the related
                    // selection.
                    product.getRelatedProductFromTransportationTypeCodeId(codeId)
                } else {
                    null
                }
                productRelatedSelected.value = relatedProduct
                // The selected transportation is set after the related product, so both are
                // updated before any tracking call.
                productViewModel.selectedTransportation.value = transportationType
                when (transportationType) {
                    // runBlocking blocks the calling thread until its block finishes; the event is
                    // logged only when the result is true.
                    TransportationType.HOTEL_ONLY ->
                        if (runBlocking(block = `_CREATION$$ExternalSyntheticOutline0`.m("tracking", "key", "tracking", false, null)) as Boolean) {
                            TrackingUtil.mFirebaseAnalytics.logEvent("hotelOnly", null)
                        }
                    TransportationType.FLIGHT_INCLUDED ->
                        if (runBlocking(block = `_CREATION$$ExternalSyntheticOutline0`.m("tracking", "key", "tracking", false, null)) as Boolean) {
                            TrackingUtil.mFirebaseAnalytics.logEvent("hotelFlight", null)
                        }
                    // Flight included and optional flight both log the same event name.
                    TransportationType.OPTIONAL_FLIGHT ->
                        if (runBlocking(block = `_CREATION$$ExternalSyntheticOutline0`.m("tracking", "key", "tracking", false, null)) as Boolean) {
                            TrackingUtil.mFirebaseAnalytics.logEvent("hotelFlight", null)
                        }
                    else -> {}
                }
                // Every path of this branch returns Unit, whether or not tracking ran.
                return Unit
            }
            else -> {
                // The screen is stored before the coroutine launches, so the sheet opens with its
                // content already chosen.
                val screen = o as BottomSheetScreen
                (viewTreeObserver as MutableState<BottomSheetScreen>).value = screen
                (owner as CoroutineScope).launch(
                    block = `WelcomeKt$WelcomeScreen$openSheet$1$1`(preDrawListener as BottomSheetScaffoldState, null)
                )
                // Ids 15 and above all land here.
                return Unit
            }
        }
    }
}
