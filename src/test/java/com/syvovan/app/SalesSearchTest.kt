package com.syvovan.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.google.android.gms.maps.model.LatLng
import com.syvovan.app.utils.constants.Constants
import java.util.Calendar
import java.util.Locale
import com.syvovan.app.models.local.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Explorer, sales list, search, filters, map and search links as a signed-in user (bob) runs them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowMapView::class], instrumentedPackages = ["com.google.android.gms.maps.MapView"])
class SalesSearchTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        freshApp()
        App.booleanFocusMap.value = false
        FakeMapEngine.reset()
        storeBobsSession(User().apply { email = "bob@example.com"; firstName = "Bob" })
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("LAVENDER BASTIDE", 40_000)
        compose.idle()
        // the cookie banner shows until a choice is stored
        compose.acceptCookies()
    }

    @After
    fun tearDown() {
        scenario.close()
        clearPreferences()
        stopKoin()
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** The user taps a search link while the app runs: the VIEW intent reaches the activity. */
    private fun openLink(link: String) {
        scenario.onActivity {
            MainActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }
                .invoke(it, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
        compose.idle()
    }

    private fun screen(name: String) = screenshot(scenario.activity(), "issue5_$name")

    private fun clickAny(text: String) = compose.onAllNodesWithText(text, substring = true, ignoreCase = true)
        .filter(hasClickAction()).onFirst().performClick()

    /** Taps this entry of a sheet's list, scrolled into view first. */
    private fun clickEntry(text: String) = compose.onAllNodesWithText(text).filter(hasClickAction()).onFirst()
        .performScrollTo().performClick()

    /** These texts in their top-to-bottom order on screen. */
    private fun order(vararg texts: String): List<String> {
        val shown = compose.shownTexts()
        return texts.sortedBy { shown.indexOf(it) }
    }

    /** Opens the date sheet and taps the day this many days from today in the calendar. */
    private fun pickDay(fromToday: Int) {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, fromToday) }
        val month = Constants.MONTHSEN[day.get(Calendar.MONTH)] + " " + day.get(Calendar.YEAR)
        val number = String.format(Locale.US, "%02d", day.get(Calendar.DAY_OF_MONTH))
        clickAny("Date")
        compose.waitForText("Mon.")
        compose.onAllNodes(hasScrollAction() and hasAnyDescendant(hasText("Mon."))).onFirst()
            .performScrollToNode(hasText(month))
        compose.idle()
        val top = compose.onAllNodesWithText(month).onFirst().fetchSemanticsNode().boundsInRoot.top
        val days = compose.onAllNodes(hasText(number) and hasClickAction())
        val index = days.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top > top }
            .minBy { it.value.boundsInRoot.top }.index
        days[index].performClick()
        compose.idle()
    }

    @Test
    fun explorerShowsTheCarouselsAndThematics() {
        compose.clickText("Explore")
        compose.waitForText("WINTER SUN", 30_000)
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToIndex(2) // the thematics carousel
        compose.idle()
        compose.waitForText("SEASIDE", 10_000)
        screen("explorer")
        assertTrue(shows("THEMES"))
    }

    @Test
    fun searchByDestinationAndDateListsTheMatchingSalesInTheChosenOrder() {
        clickAny("Where do you want to go?")
        compose.waitForText("Offers by country")
        clickEntry("Italy")
        compose.runUntil(20_000) { !shows("LAVENDER BASTIDE") && shows("PALAZZO ETNA") }
        assertTrue(shows("Italy")) // in the search bar
        assertEquals(listOf("VILLA CHIANTI", "PALAZZO ETNA"), order("PALAZZO ETNA", "VILLA CHIANTI")) // popular first
        clickAny("Sort")
        compose.waitForText("Price ascending")
        clickAny("Price ascending")
        compose.runUntil(20_000) { order("VILLA CHIANTI", "PALAZZO ETNA").first() == "PALAZZO ETNA" }
        // in 20 days Palazzo Etna has a departure, Villa Chianti none
        pickDay(20)
        compose.runUntil(20_000) { !shows("VILLA CHIANTI") && shows("PALAZZO ETNA") }
        screen("search_italy_date")
    }

    @Test
    fun filterChangesTheCountersAndTheList() {
        clickAny("Filter")
        compose.waitForText("Mountain")
        assertTrue(shows("Romantic"))
        clickEntry("Mountain")
        // the counters now count the mountain sales only: none of them is a romantic stay
        compose.runUntil(20_000) { !shows("Romantic") }
        screen("filter_mountain")
        compose.clickText("Save")
        compose.runUntil(20_000) { shows("AIGUILLES CHALET") && !shows("LAVENDER BASTIDE") }
        assertFalse(shows("RIVE GAUCHE HOTEL"))
    }

    @Test
    fun aTypedPlaceIsSuggestedAndItsPickSearchesThatPlace() {
        clickAny("Where do you want to go?")
        compose.waitForText("Offers by country")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Sevil")
        compose.waitForText("Seville")
        screen("suggestions")
        clickEntry("Seville")
        compose.runUntil(20_000) { shows("CASA DEL AZAHAR") && !shows("LAVENDER BASTIDE") }
    }

    /** A reopened app's search bar and sales list agree: the last search is not kept under an empty bar. */
    @Test
    fun aReopenedAppShowsTheSalesItsSearchBarSays() {
        clickAny("Where do you want to go?")
        compose.waitForText("Offers by country")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Chamo")
        compose.waitForText("Chamonix")
        clickEntry("Chamonix")
        compose.runUntil(20_000) { shows("AIGUILLES CHALET") && !shows("LAVENDER BASTIDE") }
        scenario.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.runUntil(40_000) { shows("Where do you want to go?") }
        compose.runUntil(20_000) { shows("LAVENDER BASTIDE") }
        screen("reopened")
    }

    /**
     * Play services draw no map here: ShadowMapView hands maps-compose a GoogleMap over FakeMapEngine,
     * which records the markers the screen adds and taps one through the listener maps-compose sets.
     */
    @Test
    fun markerTapOnTheMapOpensThatSalesCard() {
        clickAny("See the map")
        val chianti = LatLng(43.7696, 11.2558)
        compose.runUntil(20_000) { FakeMapEngine.markers.any { it.first.position == chianti } }
        assertTrue(FakeMapEngine.markers.any { it.first.position == LatLng(43.9116, 5.2003) }) // Lavender Bastide
        assertFalse(shows("VILLA CHIANTI"))
        scenario.onActivity { assertTrue(FakeMapEngine.tapMarkerAt(chianti)) }
        compose.waitForText("VILLA CHIANTI")
        screen("map_card")
    }

    @Test
    fun searchWithNothingFoundShowsTheEmptyState() {
        openLink("https://www.travelbrand-uk.example/search?destination=EUROPE.NOWHERE")
        compose.waitForText("No offers found", 30_000)
        screen("empty")
        assertFalse(shows("LAVENDER BASTIDE"))
    }
}
