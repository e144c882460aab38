package com.syvovan.app.old

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.syvovan.app.R
import com.syvovan.app.Servers
import com.syvovan.app.activities.ContentBlockActivity
import com.syvovan.app.activities.HistoryActivity
import com.syvovan.app.activities.HowToGoActivity
import com.syvovan.app.activities.MainActivity
import com.syvovan.app.activities.MyReservationsActivity
import com.syvovan.app.activities.OpinionsActivity
import com.syvovan.app.activities.ProductDetailActivity
import com.syvovan.app.activities.ProductRoomsActivity
import com.syvovan.app.activities.ReservationDetailActivity
import com.syvovan.app.activities.SearchActivity
import com.syvovan.app.activities.SearchResultActivity
import com.syvovan.app.activity
import com.syvovan.app.screenshot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Issue 17: the older View version's screens, each started as the old code starts it (its class and
 * extras), on the old services' data, Alice signed in with the catalogue loaded. One class a job, so
 * that each runs in a JVM of its own: the old clients' answers to one screen never reach the next.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
abstract class OldScreenTest {
    companion object {
        /** The old clients read their addresses once, when the app first creates them: point them before. */
        @BeforeClass
        @JvmStatic
        fun pointTheOldClients() {
            Servers.fresh()
        }
    }

    @Before
    fun setUp() {
        freshOldApp()
        aliceWithTheCatalogue()
    }

    @After
    fun tearDown() = stopKoin()
}

class OldHomeTest : OldScreenTest() {
    @Test
    fun theHomeListsThematicsAndTheirSales() {
        val home = launch<MainActivity>().activity()
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)!!
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertTrue(titles.toString(), titles.containsAll(listOf("Exclusive", "Last minute", "Permanent collection")))

        tabs.getTabAt(titles.indexOf("Permanent collection"))!!.select()
        home.waitForText("Oia Cliff Suites")
        screenshot(home, "old-home")
    }
}

class OldProductPageTest : OldScreenTest() {
    @Test
    fun aSaleOpensItsPageWithRoomsOpinionsDirectionsAndContentBlocks() {
        val page = launch<ProductDetailActivity>("uid" to "HTL_101").activity()
        page.waitForText("How to get there")
        screenshot(page, "old-product")

        page.tap("Rooms")
        val rooms = page.nextScreen().activity()
        assertTrue(rooms is ProductRoomsActivity)
        rooms.waitForText("Lavender Suite")

        page.tap("Reviews")
        val opinions = page.nextScreen().activity()
        assertTrue(opinions is OpinionsActivity)
        assertTrue(opinions.shownTexts().containsAll(listOf("9.1", "9.4")))
        screenshot(opinions, "old-opinions")

        page.tap("How to get there")
        val directions = page.nextScreen().activity()
        assertTrue(directions is HowToGoActivity)
        directions.waitForText("Route de Murs\n84220 Gordes, France")
        directions.findViewById<RecyclerView>(R.id.howtogo_recycler)!!.scrollToPosition(2)
        waitUntil { directions.shownTexts().any { "Avignon" in it } }
        screenshot(directions, "old-directions")

        val pack = launch<ProductDetailActivity>("uid" to "PCK_302").activity()
        pack.waitForText("Itinerary")
        pack.tap("The price includes")
        val block = pack.nextScreen().activity()
        assertTrue(block is ContentBlockActivity)
        screenshot(block, "old-content-block")
    }
}

class OldReservationsTest : OldScreenTest() {
    @Test
    fun theReservationsListOpensOneReservation() {
        val list = launch<MyReservationsActivity>().activity()
        list.waitForText("Villa Chianti")
        screenshot(list, "old-reservations")

        list.tap("Villa Chianti")
        val detail = list.nextScreen().activity()
        assertTrue(detail is ReservationDetailActivity)
        detail.waitForText("VRC-2041")
        assertTrue(detail.shownTexts().contains("Confirmed"))
        screenshot(detail, "old-reservation")
    }
}

class OldSearchTest : OldScreenTest() {
    @Test
    fun aSearchSuggestsAndShowsItsResults() {
        val search = launch<SearchActivity>().activity()
        val field = search.findViewById<android.widget.EditText>(R.id.searchField)!!
        field.setText("go") // too short: the popular places stay
        waitUntil { true }
        assertTrue(search.findViewById<android.view.View>(R.id.search_pager)!!.isShown)

        field.setText("gordes")
        search.waitForText("Lavender Bastide")
        screenshot(search, "old-search")

        search.tap("Gordes")
        val results = search.nextScreen().activity()
        assertTrue(results is SearchResultActivity)
        results.waitForText("Lavender Bastide")
        screenshot(results, "old-search-results")
    }
}

class OldHistoryTest : OldScreenTest() {
    @Test
    fun theHistoryListsFavouritesAndViewedOffers() {
        val favourites = launch<HistoryActivity>("history_type" to "favorites").activity()
        favourites.waitForText("Quinta do Mar")
        screenshot(favourites, "old-favourites")

        val viewed = launch<HistoryActivity>("history_type" to "history").activity()
        viewed.waitForText("Casa del Azahar")
        assertEquals(null, viewed.viewWithText("Quinta do Mar"))
        screenshot(viewed, "old-viewed")
    }
}
