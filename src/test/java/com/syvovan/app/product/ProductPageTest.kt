/*
 * Robolectric tests that drive MainActivity through Compose semantics as a signed-in user and
 * check the product page, booking flow and checkout against what the stub server serves. setUp
 * starts a fresh app, resets the fake map engine and stores bob's session. It then launches the
 * activity and waits for the sales list, and tearDown undoes those steps. Expected values are not
 * hard-coded: helpers fetch the same JSON straight from the stub server. Some tests also record
 * the app's outgoing GET URLs, through a handler on the root java.util.logging logger, to compare
 * request counts or reread the last booking answer. The booking tests share chooseFirstStay, which
 * leaves the engine showing a total.
 */
package com.syvovan.app.product

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.google.android.gms.maps.model.LatLng
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.syvovan.app.FakeMapEngine
import com.syvovan.app.ShadowMapView
import com.syvovan.app.MainActivity
import com.syvovan.app.Servers
import com.syvovan.app.activity
import com.syvovan.app.view
import com.syvovan.app.clearPreferences
import com.syvovan.app.clickText
import com.syvovan.app.acceptCookies
import com.syvovan.app.freshApp
import com.syvovan.app.storeBobsSession
import com.syvovan.app.idle
import com.syvovan.app.models.local.User
import com.syvovan.app.screenshot
import com.syvovan.app.shownTexts
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.waitForText
import com.syvovan.app.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.webkit.WebView
import androidx.compose.ui.test.performScrollTo
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The product page, gallery, favourite and booking, as a signed-in user opens them from the sales list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowMapView::class], instrumentedPackages = ["com.google.android.gms.maps.MapView"])
class ProductPageTest {
    /**
     * An empty compose rule has no activity of its own; it sees whatever the scenario launched in
     * setUp shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Set in setUp before any test body runs and closed in tearDown.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        freshApp()
        // The fake map engine keeps its listener and markers outside the activity, so they are
        // reset before each test.
        FakeMapEngine.reset()
        // The session is stored before launch so the app opens already signed in as bob.
        storeBobsSession(User().apply {
            email = "bob@example.com"; hashtag = "htag-bob-0002"; firstName = "Bob"; language = "en"; country = "GB"; currency = "GBP"
        })
        // GBP matches the currency bob's session has and the currency stubDetails asks for, so
        // shown prices and stub prices agree.
        PrefsUtils.writeString("CURRENCY", "GBP")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The sales list can take long on first launch, hence the 40 s limit.
        compose.waitForText("LAVENDER BASTIDE", 40_000)
        // the cookie banner shows once per run of the app's consent store
        compose.acceptCookies()
    }

    @After
    fun tearDown() {
        scenario.close()
        // Preferences and the global Koin context outlive the activity, so both are cleared for
        // the next test.
        clearPreferences()
        stopKoin()
    }

    /** The product's details as the stub server answers them to the app (bob's currency and language). */
    private fun stubDetails(id: Int): com.google.gson.JsonObject = com.google.gson.JsonParser.parseString(
        java.net.URL(Servers.stub.apiUrl() + "hotel/ORCHESTRA/$id.json?currency=GBP&language=en&publishingStatus=NONEXPIRED").readText()
    ).asJsonObject

    /**
     * The list card shows the name in capitals and the product page in mixed case, so waiting for
     * the mixed-case name and "Book" means the page has loaded.
     */
    private fun openLavenderBastide() {
        compose.onAllNodesWithText("LAVENDER BASTIDE").onFirst().performClick()
        compose.waitForText("Lavender Bastide", 30_000)
        compose.waitForText("Book", 30_000)
        compose.idle()
    }

    @Test
    fun openingASaleShowsItsNamePriceAndBlocks() {
        openLavenderBastide()
        screenshot(scenario.activity(), "issue6_product")
        val details = stubDetails(101)
        val texts = compose.shownTexts()
        assertTrue(texts.contains(details["name"].asString))
        // The page writes the price as "£ " followed by the whole number.
        assertTrue(texts.contains("£ " + details["price"].asInt))
        assertTrue(texts.contains(details["opinions"].asJsonObject["generalGrade"].asString + "/10"))
        assertTrue(texts.containsAll(listOf("YOUR ADVANTAGES", "ROOMS", "RATING", "LOCATION", "CONDITIONS")))
        // a strict bound: 44 days and some hours left read "Less than 45 days"
        val end = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(details["offerEndDate"].asString)!!
        // The texts are passed as the failure message, so a failed match prints everything on
        // screen.
        assertTrue(texts.toString(), texts.contains("Less than ${(end.time - System.currentTimeMillis()) / 86_400_000 + 1} days"))
    }

    /** The rating block names the grade's band: the Rive Gauche Hotel's 8.6 is "Remarkable", below "Exceptional". */
    @Test
    fun theRatingNamesTheBandOfTheGrade() {
        // The Rive Gauche Hotel is reached through the favourites tab, not through the sales list.
        compose.clickText("My favourites")
        compose.waitForText("RIVE GAUCHE HOTEL")
        compose.onAllNodesWithText("RIVE GAUCHE HOTEL").onFirst().performClick()
        compose.waitForText("Rive Gauche Hotel", 30_000)
        // The RATING block is scrolled into view and tapped before its grade and band are looked
        // for.
        compose.onAllNodesWithText("RATING").onFirst().performScrollTo().performClick()
        compose.waitForText("8.6/10")
        compose.waitForText("REMARKABLE")
        // Only the expected band may appear, so no node may read EXCEPTIONAL.
        assertTrue(compose.onAllNodesWithText("EXCEPTIONAL").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun galleryOpensOnTheTappedImage() {
        openLavenderBastide()
        // The stub's gallery size is the reference for both the wait and the expected counter.
        val gallery = stubDetails(101)["gallery"].asJsonArray
        compose.onAllNodesWithText("Tap to view the gallery").onFirst().performClick()
        compose.idle()
        // the gallery lists the product's images, each a click target, under the back button
        compose.runUntil(10_000) { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size > gallery.size() }
        // Tapping the third click target must open the gallery at position 3 of the product's
        // image count.
        compose.onAllNodes(hasClickAction())[2].performClick()
        compose.waitForText("3/${gallery.size()}")
        screenshot(scenario.activity(), "issue6_zoomgallery")
    }

    @Test
    fun aFavouriteSetOnThePageShowsInTheFavouritesList() {
        // The handler is installed before the page opens so the detail fetch made on opening is
        // counted.
        java.util.logging.Logger.getLogger("").addHandler(okHttpLog)
        openLavenderBastide()
        // Number of detail fetches once the page is open, compared again after the favourites list
        // shows.
        val detailsFetched = requests.count { it.contains("ORCHESTRA/101.json") }
        // The favourite toggle is found by its single icon-font glyph text.
        compose.onAllNodesWithText("\uea6c").onFirst().performClick()
        compose.waitForText("Offer added to your favourites")
        // Back closes the product page before the favourites tab is opened.
        androidx.test.espresso.Espresso.pressBack()
        compose.idle()
        compose.clickText("My favourites")
        compose.waitForText("My favourites")
        compose.waitForText("LAVENDER BASTIDE")
        // the page that back closes fetches and stores its product no more, so the mark stays
        assertEquals(detailsFetched, requests.count { it.contains("ORCHESTRA/101.json") })
        screenshot(scenario.activity(), "issue6_favourites")
        java.util.logging.Logger.getLogger("").removeHandler(okHttpLog)
    }

    /** Opens the booking engine of the Lavender Bastide and picks its first departure and the first return the calendar offers. */
    private fun chooseFirstStay(adults: Int = 2) {
        openLavenderBastide()
        compose.clickText("Book")
        compose.waitForText("Select your dates", 30_000)
        // Two travellers are the default, so only extra adults are added; each round opens
        // Travellers, taps the first "+" and confirms with the last Continue. A count of 2 or less
        // runs no rounds.
        repeat(adults - 2) {
            compose.clickText("Travellers")
            compose.idle()
            compose.onAllNodesWithText("+").onFirst().performClick()
            compose.onAllNodesWithText("Continue").onLast().performClick()
            compose.idle()
        }
        compose.clickText("Departure")
        compose.idle()
        // Calendar days the server prices show a "£" and can be clicked.
        val priced = hasText("£", substring = true) and hasClickAction()
        // The departure's position is kept because, once it is picked, the grid is searched for
        // the next priced day after it.
        val departure = compose.onAllNodes(priced).fetchSemanticsNodes().first().boundsInRoot
        compose.onAllNodes(priced).onFirst().performClick()
        // the calendar then prices the check-out days the server offers after that departure
        compose.runUntil(10_000) {
            // "After" follows reading order: a lower row, or the same row further right.
            compose.onAllNodes(priced).fetchSemanticsNodes().any { it.boundsInRoot.top > departure.top || (it.boundsInRoot.top == departure.top && it.boundsInRoot.left > departure.left) }
        }
        val returns = compose.onAllNodes(priced).fetchSemanticsNodes()
        // The index counts within the same priced list, so it addresses that node for the click.
        val index = returns.indexOfFirst { it.boundsInRoot.top > departure.top || (it.boundsInRoot.top == departure.top && it.boundsInRoot.left > departure.left) }
        compose.onAllNodes(priced)[index].performClick()
        compose.waitForText("Total price", 20_000)
        compose.idle()
    }

    /** The request the app sent for booking options, answered again by the stub server. */
    private fun lastBookingOptions(): com.google.gson.JsonObject {
        // Needs okHttpLog installed before the booking steps; last throws NoSuchElementException
        // when no booking-options request was recorded.
        val url = requests.last { it.contains("booking-options.json") }
        return com.google.gson.JsonParser.parseString(java.net.URL(url).readText()).asJsonObject
    }

    /**
     * Log records may be published on threads other than the test's, so a copy-on-write list is
     * used.
     */
    private val requests = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val okHttpLog = object : java.util.logging.Handler() {
        override fun publish(record: java.util.logging.LogRecord) {
            record.message?.takeIf { it.startsWith("--> GET ") }?.let { requests.add(it.removePrefix("--> GET ").substringBefore(" ")) }
        }
        // Nothing is buffered, so flush and close have no work.
        override fun flush() {}
        override fun close() {}
    }

    @Test
    fun choosingDatesRoomsAndTravellersGivesTheComputedTotal() {
        java.util.logging.Logger.getLogger("").addHandler(okHttpLog)
        // Three adults make chooseFirstStay add one traveller, which the request below must carry.
        chooseFirstStay(adults = 3)
        val options = lastBookingOptions()
        assertTrue(requests.last { it.contains("booking-options.json") }.contains("adults=3"))
        // the recommended rooms are chosen: each configuration's count times its price
        var total = 0f
        // Each key names a room configuration, and the part before "#" is its room; counts 1 at
        // 80.4 and 1 at 60.3 sum to 140.7.
        options["recommendedDistribution"].asJsonObject.entrySet().forEach { (key, count) ->
            total += count.asInt * options["rooms"].asJsonObject[key.substringBefore("#")].asJsonObject["roomConfigs"].asJsonObject[key].asJsonObject["price"].asFloat
        }
        screenshot(scenario.activity(), "issue6_total")
        // The total is rounded up and written with a trailing sign: 140.7 gives "141£".
        assertTrue(compose.shownTexts().contains(kotlin.math.ceil(total).toInt().toString() + "£"))
        java.util.logging.Logger.getLogger("").removeHandler(okHttpLog)
    }

    @Test
    fun anUnavailableChoiceIsRefused() {
        chooseFirstStay()
        // all the rooms, then the recommended one taken back: no room holds the travellers
        compose.onAllNodesWithText("See more rooms").onFirst().performScrollTo().performClick()
        compose.idle()
        // Exact "-" text, so labels merely containing a dash are not matched.
        val minus = hasText("-") and hasClickAction()
        // The count is taken once, then each minus is fetched again by index and scrolled into
        // view before its tap.
        compose.onAllNodes(minus).fetchSemanticsNodes().indices.forEach { compose.onAllNodes(minus)[it].performScrollTo().performClick() }
        compose.waitForText("This combination is not available")
        screenshot(scenario.activity(), "issue6_unavailable")
        compose.onAllNodesWithText("Continue").onFirst().performClick()
        compose.idle()
        // Neither the payment WebView nor a total may appear once the refused choice is confirmed.
        assertTrue(webView() == null)
        assertTrue(compose.onAllNodesWithText("Total price", substring = true).fetchSemanticsNodes().isEmpty())
    }

    /**
     * Null until the checkout puts a WebView in the activity's views.
     */
    private fun webView(): WebView? = scenario.view(WebView::class.java)

    @Test
    fun theVideoThumbnailOpensThePlayer() {
        openLavenderBastide()
        // No player view exists before the thumbnail is tapped.
        assertTrue(scenario.view(YouTubePlayerView::class.java) == null)
        // The video thumbnail is the first node described as "info".
        compose.onAllNodesWithContentDescription("info").onFirst().performScrollTo().performClick()
        compose.runUntil(10_000) { scenario.view(YouTubePlayerView::class.java) != null }
        // The page's GALLERY label disappears once the player has taken over.
        compose.runUntil(10_000) { compose.onAllNodesWithText("GALLERY").fetchSemanticsNodes().isEmpty() }
        screenshot(scenario.activity(), "issue6_video")
    }

    /** The location block's map, tapped as Play services would report it, opens the product's own map with its card. */
    @Test
    fun theLocationMapOpensTheProductMap() {
        openLavenderBastide()
        // The tap position doubles as the expected marker position, compared with == on LatLng.
        val bastide = LatLng(43.9116, 5.2003)
        compose.onAllNodesWithText("LOCATION").onFirst().performScrollTo()
        // A registered click listener means the location block's map has been set up on the fake
        // engine.
        compose.runUntil(10_000) { FakeMapEngine.mapClickListener != null }
        // Markers from the location block are cleared so only the product map's markers are
        // counted.
        FakeMapEngine.markers.clear()
        // The tap is delivered on the main thread, as a real map click would be.
        scenario.onActivity { FakeMapEngine.tapMapAt(bastide) }
        compose.runUntil(10_000) { FakeMapEngine.markers.any { it.first.position == bastide } }
        compose.waitForText("LAVENDER BASTIDE")
        screenshot(scenario.activity(), "issue6_product_map")
    }

    @Test
    fun theCheckoutLoadsThePaymentPageBuiltFromTheChoice() {
        chooseFirstStay()
        // the first insurance offered, labelled from the insurer's bundle in the app's language
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToIndex(1)
        compose.onAllNodesWithText("Cancellation insurance").onFirst().performClick()
        compose.idle()
        // The shown total is the text right after the "Total price" label, such as "141£".
        val total = compose.shownTexts().let { it[it.indexOfFirst { t -> t.startsWith("Total price") } + 1] }
        compose.onAllNodesWithText("Continue").onFirst().performClick()
        // The payment WebView appears only after the server answers the checkout request.
        compose.runUntil(20_000) { webView() != null }
        compose.idle()
        val web = webView()!!
        // Robolectric's WebView loads nothing; its shadow only records the last URL passed to it.
        val url = shadowOf(web).lastLoadedUrl
        // the page the server answered for this stay, its amount the total shown for the choice
        assertTrue(url, url.startsWith(Servers.stub.origin() + "/checkout/R"))
        // amount=140.70 parses to 140.7, rounds up to 141 and must match "141£".
        val amount = url.substringAfter("amount=").substringBefore("&").toDouble()
        assertEquals(total, kotlin.math.ceil(amount).toInt().toString() + "£")
        // the client shows the loader while the payment page loads
        shadowOf(web).webViewClient.onPageStarted(web, url, null)
        compose.waitForText("Loading your booking")
        // Robolectric's WebView runs no page lifecycle, so the client's callbacks are called by
        // hand to show and then hide the loader.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        compose.runUntil(5_000) { compose.onAllNodesWithText("Loading your booking", substring = true).fetchSemanticsNodes().isEmpty() }
        screenshot(scenario.activity(), "issue6_checkout")
    }
}
