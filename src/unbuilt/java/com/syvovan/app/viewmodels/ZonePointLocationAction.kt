/*
 * Packs many small UI callbacks into one callable object: the type fixed at construction picks a
 * branch of invoke, which casts receiver, action and block to the types that branch expects and
 * runs it. The secondary constructors fix the type and reorder their arguments, so a
 * SearchViewModel, a LatLng and a callback become type 0 with the model as receiver. Branches
 * change view-model or Compose state, sort products, start coroutines, navigate, log analytics
 * events or build layout objects. Types 2, 3 and 4 return the value they build, and every other
 * branch returns Unit. A value of the wrong type makes invoke throw ClassCastException.
 */
package com.syvovan.app.viewmodels

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.widget.Toast

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutNearestRangeState
import androidx.compose.foundation.pager.PagerLayoutIntervalContent
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DerivedSnapshotState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.util.fastForEach
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutParentData
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.State
import androidx.fragment.app.DefaultSpecialEffectsController.TransitionEffect
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import coil3.`RealImageLoader$execute$2`
import coil3.network.`NetworkFetcher$fetch$2`

import com.google.android.gms.maps.model.LatLng
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView
import com.syvovan.app.App
import com.syvovan.app.`App$$ExternalSyntheticOutline0`
import com.syvovan.app.`App$setupKoin$1`
import com.syvovan.app.MainActivity.MyWebChromeClient
import com.syvovan.app.R
import com.syvovan.app.models.local.CustomDate
import com.syvovan.app.models.local.sortByDistance
import com.syvovan.app.models.local.SearchParameter
import com.syvovan.app.models.local.User
import com.syvovan.app.models.local.booking.InsuranceInfoType
import com.syvovan.app.models.local.booking.MealPlan
import com.syvovan.app.models.local.cookie.CookieCategory
import com.syvovan.app.models.local.explore.ExploreSection
import com.syvovan.app.models.local.product.CMSContent
import com.syvovan.app.models.local.product.Experience
import com.syvovan.app.models.local.product.VeryFlexibleService
import com.syvovan.app.ui.composable.`ComposableHelpKt$BlockHelp$2$2`
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen.ScreenHelp
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen.SheetRoomsDetails
import com.syvovan.app.ui.views.booking.productEngine.resetAllValues
import com.syvovan.app.ui.views.login.`LoginKt$LoginScreen$openSheet$1$1`
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.`PrefsUtils$Companion$readLong$1`
import com.syvovan.app.utils.translation
import com.syvovan.app.utils.TrackingUtil
import com.syvovan.app.utils.bloomreach.BloomReachManager
import com.syvovan.app.viewmodels.cookieBanner.CookieBannerViewModel
import com.syvovan.app.viewmodels.cookieBanner.`CookieBannerViewModel$acceptAllCookies$1`

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.brotli.dec.HuffmanTreeGroup

/**
 * Several no-argument actions sharing one class; [type] selects which one runs
 * with the captured [receiver], [action] and [block].
 */
class ZonePointLocationAction(val receiver: Any?, val type: Int, val action: Any?, val block: Any?) : () -> Any? {

    /**
     * Becomes type 4, with the coordinates as action and the rect supplier as block.
     */
    constructor(node: BringIntoViewResponderNode, coordinates: LayoutCoordinates, function: () -> Any?) :
        this(node, 4, coordinates, function)

    /**
     * Becomes type 9; the model goes into receiver and the help block into action, so the stored
     * order differs from the parameter order.
     */
    constructor(helpBlock: `ComposableHelpKt$BlockHelp$2$2`, state: MutableState<*>, model: SearchViewModel) :
        this(model, 9, helpBlock, state)

    /**
     * Becomes type 0, with the point as action and the callback as block.
     */
    constructor(model: SearchViewModel, lng: LatLng, function: () -> Any?) :
        this(model, 0, lng, function)

    /**
     * Becomes type 23; the model goes into receiver, the scope into action and the state into
     * block.
     */
    constructor(scope: CoroutineScope, model: SearchViewModel, state: MutableState<*>) :
        this(model, 23, scope, state)

    override fun invoke(): Any? =
        when (type) {
            // Switches the search to a single point: zoneRectangle is cleared before zonePoint is
            // set, so only the point stays as the zone, and then the callback runs. Both writes
            // change the SearchParameter already held in the state; the state itself is not given
            // a new value.
            0 -> {
                ((receiver as SearchViewModel)._searchParameter.value as SearchParameter).zoneRectangle = null
                ((receiver)._searchParameter.value as SearchParameter).zonePoint = (action as LatLng)
                (block as (() -> Unit)).invoke()
                Unit
            }

            1 -> {
                // Settles pending bring-into-view requests from the newest end. A request whose
                // bounds are gone or already fully visible is removed and resumed. The first
                // request still out of view stops the loop, so the older requests behind it keep
                // waiting.
                with(receiver as ContentInViewNode) {
                    while (bringIntoViewRequests.requests.isNotEmpty()) {
                        val last = bringIntoViewRequests.requests.last()
                        val boundsNow = last.currentBounds()
                        if (boundsNow == null || isMaxVisible(boundsNow, viewportSize)) {
                            // The request removed is the same last element just checked, and
                            // resuming its continuation lets the suspended caller go on.
                            bringIntoViewRequests.requests.removeAt(bringIntoViewRequests.requests.size - 1).continuation.resume(Unit)
                        } else {
                            break
                        }
                    }

                    // Focus tracking ends once the focused child's bounds fit the viewport.
                    // Afterwards the scroll delta from the given spec becomes the animation's new
                    // target value.
                    if (trackingFocusedChild) {
                        getFocusedChildBounds()?.let {
                            if (isMaxVisible(it, viewportSize)) {
                                trackingFocusedChild = false
                            }
                        }
                    }

                    (action as UpdatableAnimationState).value = calculateScrollDelta(block as BringIntoViewSpec)
                }
                Unit
            }

            2 -> {
                // Builds a lazy-list item provider from the current interval content. The nearest
                // range is read from the list state's scroll position, paired with the content in
                // a HuffmanTreeGroup and passed to the provider as its fourth argument.
                val content = (receiver as DerivedSnapshotState<*>).value as LazyListIntervalContent
                val state = action as LazyListState
                val nearestRange = HuffmanTreeGroup(
                    (state.scrollPosition.`this$0` as LazyLayoutNearestRangeState).value as IntRange,
                    content
                )
                LazyListItemProviderImpl(state, content, block as LazyItemScopeImpl, nearestRange)
            }

            3 -> {
                // Builds pager content from the current page lambda, the optional key function and
                // the page count, which block supplies at the moment of this call.
                PagerLayoutIntervalContent(
                    (receiver as MutableState<@Composable PagerScope.(Int) -> Unit>).value,
                    (action as MutableState<((Int) -> Any)?>).value,
                    (block as () -> Int).invoke()
                )
            }

            4 -> {
                val node = receiver as BringIntoViewResponderNode
                // Gets the rect to bring into view in the node's local space. A null rect makes
                // the branch return null without touching the responder.
                val rect = BringIntoViewResponderNode.`access$bringChildIntoView$localRect`(
                    node,
                    action as LayoutCoordinates,
                    block as (() -> Rect?)
                )
                if (rect != null) {
                    val responder = node.responder
                    // A zero viewport means the parents are not placed yet, so the request fails
                    // instead of computing an offset against a 0x0 size.
                    if (responder.viewportSize == IntSize.Zero) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Shifts the rect by the negated relocation offset. For example, an offset of
                    // (0, 120) moves a rect with top 300 to top 180.
                    rect.translate(-responder.relocationOffset(rect, responder.viewportSize))
                } else {
                    null
                }
            }

            5 -> {
                val state = action as State
                // Runs each measurable's constrain block on a fresh ConstrainScope keyed by its
                // reference id, then runs that scope's tasks against the shared state.
                with(block as ConstraintSetForInlineDsl) {
                    (receiver as List<Measurable>).fastForEach {
                        val parentData = it.parentData as? ConstraintLayoutParentData
                        if (parentData != null) {
                            with(ConstrainScope(parentData.ref.id)) {
                                parentData.constrain(this)
                                tasks.fastForEach { task ->
                                    task.invoke(state)
                                }
                            }
                        }
                        // The parent data is added even when it is null, so previousDatas gets
                        // exactly one entry per measurable, in measurable order.
                        previousDatas.add(parentData)
                    }
                }
                Unit
            }

            6 -> {
                (receiver as TransitionEffect).transitionImpl.beginDelayedTransition(action as ViewGroup, block)
                Unit
            }

            7 -> {
                // Sets up the legacy player's web view. It installs the init listener, turns on
                // JavaScript and playback without a user gesture, exposes the bridge to page
                // scripts, and then loads the player HTML.
                val player = (receiver as LegacyYouTubePlayerView).webViewYouTubePlayer
                val initListener = `App$setupKoin$1`(block as AbstractYouTubePlayerListener, 3)
                val options = action as IFramePlayerOptions?
                player.youTubePlayerInitListener = initListener
                // A null options argument falls back to the default options.
                val playerOptions = options ?: IFramePlayerOptions.default
                with(player.settings) {
                    javaScriptEnabled = true
                    mediaPlaybackRequiresUserGesture = false
                    cacheMode = WebSettings.LOAD_DEFAULT
                }

                // The interface is added before the page is loaded, because a web view exposes
                // injected objects to the next page it loads.
                player.addJavascriptInterface(YouTubePlayerBridge(player), "YouTubePlayerBridge")
                val html =
                    player.resources.openRawResource(R.raw.ayp_youtube_player).use { inputStream ->
                        try {
                            BufferedReader(
                                InputStreamReader(
                                    inputStream,
                                    charset("utf-8")
                                )
                            ).readLines().joinToString("\n")
                        } catch (e: Exception) {
                            throw RuntimeException("Can't parse HTML file.")
                        }
                    }
                // Puts the string form of the options where the injected-variables placeholder
                // was.
                val layout = html.replace("<<injectedPlayerVars>>", playerOptions.toString())

                // The origin from the options becomes the page's base URL, so scripts run under
                // that origin; no history URL is given.
                player.loadDataWithBaseURL(
                    playerOptions.playerOptions.getString("origin"), layout,
                    "text/html",
                    "utf-8",
                    null
                )

                // The chrome client is set after the load call has been issued.
                player.webChromeClient = MyWebChromeClient(player, 1)
                Unit
            }

            8 -> {
                val date = receiver as CustomDate
                // Inactive dates are ignored. A selected date goes to action and an unselected one
                // goes to block.
                if (date.isActive) {
                    if (date.isSelected) {
                        (action as ((CustomDate) -> Unit)).invoke(date)
                    } else {
                        (block as ((CustomDate) -> Unit)).invoke(date)
                    }
                }
                Unit
            }

            9 -> {
                (block as MutableState<List<Nothing>?>).value?.toList()?.let { criterias ->
                    val sp = (receiver as SearchViewModel)
                    // If the state holds a list, a copy of the applied filters has its contents
                    // replaced by those criteria, and the copy is assigned back. When the applied
                    // filters are null, they stay null. The action runs whether or not the state
                    // held a list.
                    val oldResults = sp._filterApplied.value?.toMutableList()?.apply {
                        clear()
                        addAll(criterias)
                    }
                    sp._filterApplied.value = oldResults
                }
                (action as (() -> Unit)).invoke()
                Unit
            }

            10 -> {
                // Logs the event only when the blocking call returns true; runBlocking holds the
                // calling thread until that call finishes. After that, the model's date is removed
                // and the callback gets the date read from the state.
                if (runBlocking(block = `App$$ExternalSyntheticOutline0`.m("tracking", "key", "tracking", null)) as Boolean) {
                    mFirebaseAnalytics.logEvent("selectedClearDate", null)
                }
                (receiver as SearchViewModel).removeDate()
                (action as ((Any?) -> Unit)).invoke(
                    ((block as MutableState<*>).value as SearchParameter).date
                )
                Unit
            }

            11 -> {
                val model = receiver as SearchViewModel
                // Re-sorts the current products by distance to the selected zone point. A null
                // list stays null, and the callback runs afterwards.
                model._products.value = (model.products.value)?.sortByDistance(
                    ((block as MutableState<*>).value as SearchParameter).zonePoint
                )
                (action as (() -> Unit)).invoke()
                Unit
            }

            12 -> {
                val pair = action as Pair<*, *>
                val model = receiver as SearchViewModel
                // Uses the same sort, but the point comes from a pair with the latitude first and
                // the longitude second. For example, (48, 2.35) becomes LatLng(48.0, 2.35).
                model._products.value = (model.products.value)?.sortByDistance(
                    LatLng((pair.first as Number).toDouble(), (pair.second as Number).toDouble())
                )
                (block as (() -> Unit)).invoke()
                Unit
            }

            13 -> {
                val section = receiver as ExploreSection
                // Logs the merch tap with the section's position and id. An absent id is sent as
                // an empty string.
                TrackingUtil.logEventWithAdditionalInfo(
                    "merch",
                    mapOf<String, String>(
                        Pair(first = "position", second = "${section.position}"),
                        Pair(first = "merchId", second = (section.id ?: ""))
                    )
                )
                // A section without a button link stops after logging.
                section.buttonLink?.let {
                    val controller = action as NavHostController
                    val context = block as Context
                    Log.d("explore", "uri=${Uri.parse(it)}")
                    // Tries the link as a navigation deep link first. If navigate throws, the link
                    // is opened with a browsable text/html view intent. If that also throws, a
                    // translated error toast is shown.
                    try {
                        controller.navigate(Uri.parse(it))
                    } catch (e: Exception) {
                        try {
                            val i = Intent(Intent.ACTION_VIEW)
                            // guessUrl turns a bare link into a full URL before it is parsed.
                            i.setDataAndType(Uri.parse(URLUtil.guessUrl(it)), "text/html")
                            i.addCategory(Intent.CATEGORY_BROWSABLE)
                            context.startActivity(i)
                        } catch (e: Exception) {
                            Toast.makeText(
                                context, context.translation(R.string.error_urlcant_open),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                Unit
            }

            14 -> {
                (receiver as BookingViewModel).veryFlexibleInfoClicked.value =
                    (action as VeryFlexibleService)
                (block as () -> Unit).invoke()
                Unit
            }

            15 -> {
                (receiver as BookingViewModel).insuranceTierInfoClicked.value =
                    (action as InsuranceInfoType)
                (block as () -> Unit).invoke()
                Unit
            }

            16 -> {
                (block as MutableState<MealPlan?>).apply {
                    value =
                        (receiver as MealPlan).takeIf { value != receiver }
                }
                (action as () -> Unit).invoke()
                Unit
            }

            17 -> {
                (receiver as BookingViewModel).mealPlanInfoClicked.value = (action as MealPlan)
                (block as () -> Unit).invoke()
                Unit
            }

            18 -> {
                (receiver as MutableState<Any?>).value = null
                (action as MutableState<Any?>).value = null
                (block as MutableState<Any?>).value = null
                Unit
            }

            19 -> {
                (receiver as ProductViewModel).fromEngine.value = true
                resetAllValues(action as BookingViewModel)
                (block as NavHostController).popBackStack()
                Unit
            }

            20 -> {
                (receiver as CoroutineScope).launch(
                    block = `NetworkFetcher$fetch$2`(action as ModalBottomSheetState, block as MutableState<*>, null, 26)
                )
                Unit
            }

            21 -> {
                val model = receiver as CookieBannerViewModel
                // Starts accepting all cookies in the view model's scope without waiting for it. A
                // non-null user is identified through BloomReachManager, and then the callback
                // runs.
                model.viewModelScope.launch(block = `CookieBannerViewModel$acceptAllCookies$1`(model, null, 0))
                (block as User?)?.let {
                    BloomReachManager.instance.identifyCustomer(it)
                }
                (action as (() -> Unit)).invoke()
                Unit
            }

            22 -> {
                (action as androidx.compose.runtime.State<List<CookieCategory>>).let {
                    // Maps each category id to its enabled flag; when ids repeat, the last
                    // category wins.
                    val consents = it.value.associateBy(CookieCategory::id, CookieCategory::isEnabled)
                    // The user is identified only when an ad_storage category exists and is
                    // enabled. The consent map goes to receiver either way.
                    if (it.value.find { category -> category.id == "ad_storage" }?.isEnabled == true) {
                        (block as User?)?.let { user ->
                            BloomReachManager.instance.identifyCustomer(user)
                        }
                    }
                    (receiver as ((Map<String, Boolean>) -> Unit)).invoke(consents)
                }
                Unit
            }

            23 -> {
                // Logs the where-filter event only when the blocking call returns true, then
                // starts the filter work in the given scope without waiting for it.
                if (runBlocking(block = `App$$ExternalSyntheticOutline0`.m("tracking", "key", "tracking", null)) as Boolean) {
                    mFirebaseAnalytics.logEvent("filterApplicationWhere", null)
                }
                val scope = action as CoroutineScope
                scope.launch(
                    block = `RealImageLoader$execute$2`(receiver as SearchViewModel, scope, block as MutableState<*>, null, 20)
                )
                Unit
            }

            24 -> {
                val model = receiver as ProductViewModel
                // A null content clears both show-more fields before the help sheet opens.
                val content = action as CMSContent?
                model.customShowMore.value = content?.expandedText
                model.customShowMoreTitle.value = content?.title
                (block as (Any) -> Unit).invoke(ScreenHelp.`INSTANCE$27`)
                Unit
            }

            25 -> {
                (receiver as ProductViewModel).serviceUsed.value =
                    (action as List<Nothing>)
                // Here the call's result is cast to Boolean directly, without runBlocking, before
                // the services sheet opens.
                if (`App$$ExternalSyntheticOutline0`.m("tracking", null, null, 1, null) as Boolean) {
                    mFirebaseAnalytics.logEvent("moreContent", null)
                }
                Log.d("PRODUCTPAGE", "openHotelServices")
                (block as (Any) -> Unit).invoke(SheetRoomsDetails.`INSTANCE$1`)
                Unit
            }

            26 -> {
                // Logs only when the blocking call returns true, then stores the experience before
                // its sheet opens.
                if (runBlocking(block = `App$$ExternalSyntheticOutline0`.m("tracking", "key", "tracking", null)) as Boolean) {
                    mFirebaseAnalytics.logEvent("moreContent", null)
                }
                Log.d("PRODUCTPAGE", "openExperience")
                (receiver as ProductViewModel).experienceUsed.value = (action as Experience)
                (block as (Any) -> Unit).invoke(ScreenHelp.`INSTANCE$28`)
                Unit
            }

            27 -> {
                (receiver as () -> Unit)()
                App.lastProductTracked.value = ""
                (action as (() -> Unit)).invoke()
                if (runBlocking(block = `PrefsUtils$Companion$readLong$1`(1, "tracking", null)) as Boolean) {
                    mFirebaseAnalytics.logEvent("closeProduct", null)
                }
                (block as NavHostController).popBackStack()
                Unit
            }

            else -> {
                (receiver as CoroutineScope).launch(
                    block = `LoginKt$LoginScreen$openSheet$1$1`(
                        action as SoftwareKeyboardController,
                        block as ModalBottomSheetState,
                        null,
                        2
                    )
                )
                Unit
            }
        }
}
