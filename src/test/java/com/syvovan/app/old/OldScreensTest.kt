/*
 * Drives the older View screens end to end under Robolectric, one test class a flow, all sharing
 * the set-up in OldScreenTest. Before each test the app and Realm are reset, Alice is signed in
 * and the catalogue is loaded; after each test Koin is stopped. A test starts a screen with
 * launch, finds views by their exact text, taps them, and follows the intent the tap started with
 * nextScreen. Between steps it waits on the main looper with waitUntil, checks texts, shadows or
 * stub records, and takes screenshots. Steps inside a test depend on their order, because each
 * screen reads the session and Realm data the earlier steps left.
 */
package com.syvovan.app.old

import android.app.DialogFragment
import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.syvovan.app.R
import com.syvovan.app.Servers
import com.syvovan.app.activities.BookActivity
import com.syvovan.app.activities.BookCalendarActivity
import com.syvovan.app.activities.BookPPActivity
import com.syvovan.app.activities.BookPaymentActivity
import com.syvovan.app.activities.ContentBlockActivity
import com.syvovan.app.activities.HistoryActivity
import com.syvovan.app.activities.HowToGoActivity
import com.syvovan.app.activities.LoginActivity
import com.syvovan.app.activities.MainActivity
import com.syvovan.app.activities.MyAccountActivity
import com.syvovan.app.activities.MyReservationsActivity
import com.syvovan.app.activities.OpinionsActivity
import com.syvovan.app.activities.ProductDetailActivity
import com.syvovan.app.activities.ProductRoomsActivity
import com.syvovan.app.activities.ReservationDetailActivity
import com.syvovan.app.activities.SearchActivity
import com.syvovan.app.activities.SearchResultActivity
import com.syvovan.app.activities.TonightActivity
import com.syvovan.app.activities.TonightDatesActivity
import com.syvovan.app.activities.TonightFilterActivity
import com.syvovan.app.activities.TonightMapActivity
import com.syvovan.app.activities.BookRoomDetailActivity
import com.syvovan.app.activities.CgvActivity
import com.syvovan.app.activities.ContactActivity
import com.syvovan.app.activities.ExperienceActivity
import com.syvovan.app.activities.SplashscreenActivity
import com.syvovan.app.activities.TransportActivity
import com.syvovan.app.fragments.WebViewFragment
import com.syvovan.app.activity
import com.syvovan.app.activities.FilterResultActivity
import com.syvovan.app.FakeMapEngine
import com.syvovan.app.fragments.ProductMapFragment
import com.syvovan.app.helpers.ProductHelper
import com.syvovan.app.helpers.UserHelper
import com.syvovan.app.models.Disponibility
import com.syvovan.app.models.Filter
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import com.syvovan.app.screenshot
import com.syvovan.app.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The older View version's screens, each started as the old code starts it (its class and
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

    /**
     * The order matters: freshOldApp empties the Realm first, so the login and the catalogue
     * update write into a clean store, and each test begins signed in with the products already
     * saved.
     */
    @Before
    fun setUp() {
        freshOldApp()
        // The returned User is dropped; later steps read the session through UserHelper.
        aliceWithTheCatalogue()
    }

    /**
     * Stopping the global Koin context after each test leaves none running when the next setUp
     * begins.
     */
    @After
    fun tearDown() = stopKoin()
}

class OldHomeTest : OldScreenTest() {
    @Test
    fun theHomeListsThematicsAndTheirSales() {
        val home = launch<MainActivity>().activity()
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)!!
        // The tab titles are read by index; containsAll lets extra tabs, or another order, pass.
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertTrue(titles.toString(), titles.containsAll(listOf("Exclusive", "Last minute", "Permanent collection")))

        // indexOf cannot give -1 here, because the assertion above has already checked that the
        // title is present.
        tabs.getTabAt(titles.indexOf("Permanent collection"))!!.select()
        // This polls until some visible TextView has exactly this text, so the sales of the
        // selected tab have been drawn before the screenshot.
        home.waitForText("Oia Cliff Suites")
        screenshot(home, "old-home")
    }
}

class OldProductPageTest : OldScreenTest() {
    @Test
    fun aSaleOpensItsPageWithRoomsOpinionsDirectionsAndContentBlocks() {
        val page = launch<ProductDetailActivity>("uid" to "HTL_101").activity()
        page.waitForText("How to get there")
        // The drawable stays null until the picture has loaded, so the screenshot is taken with
        // the image in place.
        waitUntil { page.findViewById<ImageView>(R.id.product_image)?.drawable != null } // the first picture
        screenshot(page, "old-product")

        page.tap("Rooms")
        // Robolectric's nextStartedActivity removes the intent from the queue, so each later tap's
        // intent is the next one read here.
        val rooms = page.nextScreen().activity()
        assertTrue(rooms is ProductRoomsActivity)
        rooms.waitForText("Lavender Suite")

        page.tap("Reviews")
        val opinions = page.nextScreen().activity()
        assertTrue(opinions is OpinionsActivity)
        // There is no wait here: both scores must already be shown once nextScreen returns.
        assertTrue(opinions.shownTexts().containsAll(listOf("9.1", "9.4")))
        screenshot(opinions, "old-opinions")

        page.tap("How to get there")
        val directions = page.nextScreen().activity()
        assertTrue(directions is HowToGoActivity)
        // viewWithText compares the whole text, so the line break in the address is part of the
        // match.
        directions.waitForText("Route de Murs\n84220 Gordes, France")
        // A RecyclerView only lays out the rows near the screen, and visibleViews walks only
        // those, so the third row is scrolled in before its city can be found.
        directions.findViewById<RecyclerView>(R.id.howtogo_recycler)!!.scrollToPosition(2)
        waitUntil { directions.shownTexts().any { "Avignon" in it } }
        screenshot(directions, "old-directions")

        val pack = launch<ProductDetailActivity>("uid" to "PCK_302").activity()
        pack.waitForText("Itinerary")
        pack.tap("The price includes")
        val block = pack.nextScreen().activity()
        assertTrue(block is ContentBlockActivity)
        val paragraph = block.findViewById<WebView>(R.id.commonContentBlockWebView)!!
        // Robolectric draws no web content, so the check reads the HTML handed to
        // loadDataWithBaseURL from the shadow.
        assertTrue("Flights, ferries and 7 nights with breakfast." in shadowOf(paragraph).lastLoadDataWithBaseURL.data)
        screenshot(block, "old-content-block")
    }
}

class OldReservationsTest : OldScreenTest() {
    @Test
    fun theReservationsListOpensOneReservation() {
        val list = launch<MyReservationsActivity>().activity()
        list.waitForText("Villa Chianti")
        screenshot(list, "old-reservations")

        // The row title is a TextView; tap climbs from it to the first parent with a click
        // listener, which is the row.
        list.tap("Villa Chianti")
        val detail = list.nextScreen().activity()
        assertTrue(detail is ReservationDetailActivity)
        detail.waitForText("VRC-2041")
        // contains needs a TextView whose whole text is "Confirmed".
        assertTrue(detail.shownTexts().contains("Confirmed"))
        screenshot(detail, "old-reservation")
    }
}

class OldSearchTest : OldScreenTest() {
    @Test
    fun aSearchSuggestsAndShowsItsResults() {
        val search = launch<SearchActivity>().activity()
        val field = search.findViewById<EditText>(R.id.searchField)!!
        field.setText("go") // too short: the popular places stay
        // The condition is already true, so this only lets the main looper run what the text
        // change queued before the pager is checked.
        waitUntil { true }
        assertTrue(search.findViewById<View>(R.id.search_pager)!!.isShown)

        field.setText("gordes")
        search.waitForText("Lavender Bastide")
        screenshot(search, "old-search")

        // The suggestion row is tapped through its place name, and the screen it starts is the
        // results list.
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
        // The history_type extra picks which list HistoryActivity shows; the same activity class
        // is launched twice.
        val favourites = launch<HistoryActivity>("history_type" to "favorites").activity()
        favourites.waitForText("Quinta do Mar")
        screenshot(favourites, "old-favourites")

        val viewed = launch<HistoryActivity>("history_type" to "history").activity()
        viewed.waitForText("Casa del Azahar")
        // A favourite that was not viewed must not show up in the viewed list, and neither may the
        // empty-list message.
        assertEquals(null, viewed.viewWithText("Quinta do Mar"))
        assertEquals(null, viewed.viewWithText(viewed.getString(R.string.no_offers_history)))
        screenshot(viewed, "old-viewed")
    }
}

class OldHotelBookingTest : OldScreenTest() {
    @Test
    fun aHotelBookingPicksDatesRoomsTravellersAndMealPlanAndReachesPayment() {
        // The scenario is kept, not just its activity, so that the booking can be paused and
        // resumed later when the calendar closes.
        val booking = launch<BookActivity>("uid" to "HTL_101")
        val book = booking.activity()
        // The validate button being shown is taken as the sign that the booking data has arrived.
        waitUntil { book.findViewById<View>(R.id.bookValidateBtn)!!.isShown }

        book.tap("Dates")
        val calendar = book.nextScreen().activity()
        assertTrue(calendar is BookCalendarActivity)
        // At least two open days are needed, because indexes 1 and 0 are used below.
        waitUntil { calendar.tappable(R.id.date_item).size > 1 }
        // no date chosen yet: the open days do not look chosen (white on the chosen background)
        assertTrue(calendar.tappable(R.id.date_item).none { it.findViewById<TextView>(R.id.date)!!.currentTextColor == android.graphics.Color.WHITE })
        // The second open day is the check-in; the check-out must be picked after it.
        calendar.tappable(R.id.date_item)[1].performClick() // check-in
        // A check-out value of "-" marks the wait for the second pick; tappable is read again
        // because the days that listen for taps may change after the check-in.
        waitUntil { calendar.findViewById<TextView>(R.id.checkoutDateValue)!!.text == "-" && calendar.tappable(R.id.date_item).isNotEmpty() }
        calendar.tappable(R.id.date_item)[0].performClick() // check-out
        // The calendar finishes itself once both dates are chosen.
        waitUntil { calendar.isFinishing }
        // Going from RESUMED to STARTED pauses the booking and going back resumes it, which
        // replays its return from the calendar.
        booking.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED) // back on the booking
        val dates = book.findViewById<TextView>(R.id.bookDatesValue)!!
        waitUntil { dates.text.isNotEmpty() && book.findViewById<View>(R.id.bookValidateBtn)!!.isShown }

        book.tap("Travellers")
        // The travellers dialog is a framework DialogFragment, found by its tag in the framework
        // fragmentManager, not the support one.
        val travellers = (book.fragmentManager.findFragmentByTag("travelersDialogFragment") as DialogFragment).dialog!!
        travellers.findViewById<View>(R.id.addChildBtn)!!.performClick()
        // button1 is the dialog's positive button, which confirms the count.
        travellers.findViewById<View>(android.R.id.button1)!!.performClick()
        book.waitForText("2 adults - 1 child")
        waitUntil { book.findViewById<View>(R.id.bookValidateBtn)!!.isShown }
        val price = book.findViewById<TextView>(R.id.bookValidateBtn)!!
        val rooms = book.findViewById<RecyclerView>(R.id.bookRoomList)!!
        book.tap("Show more rooms") // the recommended room set aside: each room with its count
        // The two first laid-out rows each carry a count spinner; after "Show more rooms" they are
        // the classic room and the suite.
        val counts = (0..1).map { rooms.getChildAt(it).findViewById<Spinner>(R.id.configSpinner)!! }
        // setSelection only reaches the booking once each spinner has its listener, so the wait
        // comes first.
        waitUntil { counts.all { it.onItemSelectedListener != null } }
        counts[0].setSelection(0)
        counts[1].setSelection(1) // the suite instead of the classic room
        // No price is computed here: the test only compares the button label with the expected
        // total for the chosen rooms.
        waitUntil { price.text == "Book for 525 € (2 nights)" }
        book.findViewById<RecyclerView>(R.id.bookOptionsMealList)!!.findViewById<View>(R.id.mealPlanCheckbox)!!.performClick()
        // Worked through: 2 × 38 + 19 = 95 € a night, times 2 nights is 190 €, and 525 + 190 = 715
        // €.
        waitUntil { price.text == "Book for 715 € (2 nights)" } // half board: 2 × 38 € + 19 € a night

        price.performClick() // no insurance chosen: asked for one
        waitUntil { true }
        assertTrue(book.findViewById<View>(R.id.insurancePleaseSelect)!!.isShown)
        book.findViewById<View>(R.id.insuranceNoneCheck)!!.performClick()
        price.performClick()
        // peekNextStartedActivity does not remove the intent, so nextScreen below still receives
        // it.
        waitUntil { shadowOf(book).peekNextStartedActivity() != null }
        screenshot(book, "old-hotel-booking")
        val payment = book.nextScreen().activity()
        assertTrue(payment is BookPaymentActivity)
        waitUntil { Servers.stub.reservations().isNotEmpty() } // the payment page's address asked for this booking
        // single() fails if the stub recorded more than one reservation; the total may differ from
        // 715 by at most 0.5.
        assertEquals(715.0, Servers.stub.reservations().single()["total"].asDouble, 0.5)
        screenshot(payment, "old-payment")
    }
}

class OldPackageBookingTest : OldScreenTest() {
    @Test
    fun aPackageBookingPicksDepartureCityDurationAndDate() {
        // BookPPActivity is the package booking, started with the package's uid.
        val book = launch<BookPPActivity>("uid" to "PCK_302").activity()
        book.waitForText("Departure city")

        // tap still waits on the looper, so an intent started late would be seen by the peek
        // below.
        book.tap("Length of stay") // no departure city yet: nothing opens
        assertEquals(null, shadowOf(book).peekNextStartedActivity())

        // The steps run in this order because each choice unlocks the next one.
        for (step in listOf("Departure city", "Length of stay", "Dates")) {
            book.tap(step)
            val list = book.nextScreen().activity()
            // The list id is looked up for the current step; a step missing from the map would
            // throw at the !!.
            val rows = list.findViewById<RecyclerView>(
                mapOf("Departure city" to R.id.departureCityList, "Length of stay" to R.id.tripDurationList, "Dates" to R.id.dateList)[step]!!)!!
            waitUntil { rows.childCount > 0 }
            // The step name becomes part of the file name: "Length of stay" gives
            // "old-package-length-of-stay".
            screenshot(list, "old-package-" + step.lowercase().replace(' ', '-'))
            // The first row is chosen, and the list screen finishes itself once a row is picked.
            rows.getChildAt(0).performClick()
            waitUntil { list.isFinishing }
        }
        val values = listOf(R.id.bookDepartureCityValue, R.id.bookTripDurationValue, R.id.bookDatesValue).map { book.findViewById<TextView>(it)!! }
        // No lifecycle step is replayed here; the test only waits until all three chosen values
        // are filled in.
        waitUntil { values.all { it.text.isNotEmpty() } }
        screenshot(book, "old-package-booking")
    }
}

class OldAccountTest : OldScreenTest() {
    private fun loginScreen(): LoginActivity {
        // setUp leaves Alice signed in, so the session is cleared first to make the login screen
        // start signed out.
        UserHelper.destroySession() // as the account menu's logout does
        return launch<LoginActivity>().activity()
    }

    @Test
    fun theLoginAndTheSubscriptionRefuseAnEmptyFieldAndTheAccountIsEdited() {
        val login = loginScreen()
        login.tap("Sign in")
        // findViewById also finds views that are not shown, so this waits for the sign-in form to
        // be inflated, not for it to be visible.
        waitUntil { login.findViewById<View>(R.id.submitSignInBtn) != null }
        login.findViewById<EditText>(R.id.enterEmailField)!!.setText("alice@example.com")
        login.findViewById<View>(R.id.submitSignInBtn)!!.performClick()
        // No wait before the check: the missing password is reported as soon as the button is
        // clicked.
        assertEquals(login.getString(R.string.error, login.getString(R.string.error_enter_password)), latestDialogMessage())
        login.findViewById<EditText>(R.id.enterPasswordField)!!.setText("Secret123")
        login.findViewById<View>(R.id.submitSignInBtn)!!.performClick()
        // Leaving the login screen for another screen is the sign that the sign-in succeeded.
        waitUntil { shadowOf(login).nextStartedActivity != null }
        assertEquals("alice@example.com", UserHelper.getCurrentUser().email)

        val subscribe = loginScreen()
        subscribe.tap("Sign up")
        waitUntil { subscribe.findViewById<View>(R.id.submitSignUpBtn) != null }
        // Every field except the title is filled, so the only error expected is the missing title.
        mapOf(R.id.enterEmailField to "carol@example.com", R.id.firstnameField to "Carol", R.id.lastnameField to "Petit",
            R.id.postalcodeField to "75011", R.id.enterPasswordField to "Secret456").forEach { (id, text) -> subscribe.findViewById<EditText>(id)!!.setText(text) }
        subscribe.findViewById<View>(R.id.privacyPolicyCheck)!!.performClick()
        subscribe.findViewById<View>(R.id.submitSignUpBtn)!!.performClick() // no title chosen
        // The error message is built as a bullet, the text and a newline, one such line per
        // missing field.
        assertEquals("\u2022 " + subscribe.getString(R.string.error_title_empty) + "\n", latestDialogMessage())
        subscribe.findViewById<View>(R.id.civilityBtn)!!.performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        screenshot(subscribe, "old-subscribe")
        subscribe.findViewById<View>(R.id.submitSignUpBtn)!!.performClick()
        waitUntil { shadowOf(subscribe).nextStartedActivity != null }
        assertEquals("carol@example.com", UserHelper.getCurrentUser().email)

        // The account screen shows the user that the sign-up has just created.
        val account = launch<MyAccountActivity>().activity()
        account.waitForText("carol@example.com")
        assertEquals(listOf("Carol", "Petit"), listOf(R.id.firstnameField, R.id.lastnameField).map { account.findViewById<EditText>(it)!!.text.toString() })
        account.findViewById<EditText>(R.id.firstnameField)!!.setText("Caroline")
        screenshot(account, "old-account")
        // Saving finishes the screen; the new first name is then read back from the session.
        account.tap(account.getString(R.string.save_btn))
        waitUntil { account.isFinishing }
        assertEquals("Caroline", UserHelper.getCurrentUser().name)
    }
}

class OldTonightTest : OldScreenTest() {
    @Test
    fun tonightsOffersTheirFilterDatesAndMap() {
        // The scenario is kept so the offers screen can be paused and resumed each time a filter
        // screen closes.
        val tonight = launch<TonightActivity>()
        val offers = tonight.activity()
        offers.waitForText("Rive Gauche Hotel")
        // only the offers the old data sells for tonight, and their cities to filter by
        assertEquals(3, offers.findViewById<RecyclerView>(R.id.tonightOffers)!!.adapter!!.itemCount)

        // The filter buttons are found by their label strings, which hold while no filter is
        // chosen.
        offers.tap(offers.getString(R.string.tonight_filter_destination))
        val filter = offers.nextScreen().activity()
        assertTrue(filter is TonightFilterActivity)
        waitUntil { filter.viewWithText("Marrakesh") != null }
        // Chamonix is absent from the list, which holds only cities that have tonight offers.
        assertEquals(null, filter.viewWithText("Chamonix"))
        filter.tap("Gordes")
        screenshot(filter, "old-tonight-filter")
        filter.tap(filter.getString(R.string.ok))
        // Pausing and resuming replays the return from the filter screen.
        tonight.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        waitUntil { offers.viewWithText("Rive Gauche Hotel") == null }
        offers.waitForText("Lavender Bastide")
        screenshot(offers, "old-tonight")

        offers.tap(offers.getString(R.string.tonight_filter_dates))
        val dates = offers.nextScreen().activity()
        assertTrue(dates is TonightDatesActivity)
        // More than three days are needed, because index 3 is picked.
        waitUntil { dates.tappable(R.id.dateLayout).size > 3 }
        dates.tappable(R.id.dateLayout)[3].performClick() // the day after tomorrow: no one-night stay in Gordes then
        screenshot(dates, "old-tonight-dates")
        dates.tap(dates.getString(R.string.ok))
        tonight.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        // Once a date is chosen the button's text starts with "From ".
        waitUntil { offers.findViewById<TextView>(R.id.tonightDateFilterBtn)!!.text.startsWith("From ") }
        offers.waitForText(offers.getString(R.string.no_result_for_filter_with_date))
        assertEquals(null, offers.viewWithText("Lavender Bastide"))

        // any date again (the first row): Gordes' stays come back and the message leaves; then the same day again
        for (row in listOf(0, 3)) {
            // The date button's label changed when the date was chosen, so it is clicked by id,
            // not by text.
            offers.findViewById<View>(R.id.tonightDateFilterBtn)!!.performClick()
            val again = offers.nextScreen().activity()
            waitUntil { again.tappable(R.id.dateLayout).size > 3 }
            again.tappable(R.id.dateLayout)[row].performClick()
            again.tap(again.getString(R.string.ok))
            tonight.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
            // Only the pass that picks any date checks that Gordes' stays are back; the second
            // pass ends on the empty day again.
            if (row == 0) {
                offers.waitForText("Lavender Bastide")
                assertEquals(null, offers.viewWithText(offers.getString(R.string.no_result_for_filter_with_date)))
            }
        }
        offers.waitForText(offers.getString(R.string.no_result_for_filter_with_date))

        // on the same day Paris has a one-night stay, and the message leaves
        offers.tap("Gordes")
        val paris = offers.nextScreen().activity()
        paris.tap("Gordes")
        // Gordes is tapped again before Paris, so that the filter ends on Paris.
        paris.tap("Paris")
        paris.tap(paris.getString(R.string.ok))
        tonight.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        offers.waitForText("Rive Gauche Hotel")
        assertEquals(null, offers.viewWithText(offers.getString(R.string.no_result_for_filter_with_date)))
        screenshot(offers, "old-tonight-after-empty")

        // The map button is clicked by id, and the screen it starts is TonightMapActivity.
        offers.findViewById<View>(R.id.tonightShowMapBtn)!!.performClick()
        val map = offers.nextScreen().activity()
        assertTrue(map is TonightMapActivity)
        screenshot(map, "old-tonight-map")
    }
}

class OldFilterResultTest : OldScreenTest() {
    /** The map of a dated filter's offers, left while the day's availabilities are asked: their answer comes to a map no longer shown. */
    @Test
    fun theMapLeftBeforeTheDaysAnswerDrawsNothing() {
        // The date is tomorrow: 86_400_000 ms is 24 hours, with the time of day then cut off by
        // getDateWithoutTime.
        val day = ProductHelper.getDateWithoutTime(java.util.Date(System.currentTimeMillis() + 86_400_000))
        val realm = ProductHelper.getRealm()
        // Realm accepts writes only inside a transaction; the filter row is committed before the
        // screen reads it.
        realm.beginTransaction()
        realm.createObject(Filter::class.java).apply { type = "common"; date = day }
        realm.commitTransaction()
        // The cast to ProductMapFragment below relies on this mode being set before the screen is
        // built.
        ProductHelper.setCurrentProductDisplayMode(1)
        // setup() takes the activity through create, start and resume in one call.
        val screen = Robolectric.buildActivity(FilterResultActivity::class.java).setup()
        waitUntil { true }
        // The outer fragment sits in the framework fragmentManager, and the map in that fragment's
        // child manager.
        val collection = screen.get().fragmentManager.findFragmentById(R.id.filter_result_frame)!!
        val map = collection.childFragmentManager.findFragmentById(R.id.productCollectionFrame) as ProductMapFragment
        // The fake engine is reset before the map is handed over.
        FakeMapEngine.reset()
        map.onMapReady(FakeMapEngine.map) // as Play services' engine hands the map
        // the main looper's tasks one at a time, up to the one that asks for the day and shows the wait
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20_000
        // The loop stops at the first task that shows a dialog, taken as the wait for the day's
        // availabilities; check throws "timed out" after 20 seconds.
        while (ShadowDialog.getLatestDialog()?.isShowing != true) {
            check(System.currentTimeMillis() < end) { "timed out" }
            main.runOneTask()
            Thread.sleep(1)
        }
        // The screen is paused, stopped and destroyed while the request for the day is still
        // pending.
        screen.pause().stop().destroy()
        // The test ends when the day's availability is stored in Realm, which shows that the
        // answer was handled after the map had gone.
        waitUntil { realm.where(Disponibility::class.java).equalTo("date", day).findFirst() != null }
    }
}

/** The old start sets up the app rater, and the old home offers its dialog once the server's conditions are met. */
class OldAppRaterTest : OldScreenTest() {
    @Test
    fun theSplashScreenSetsUpTheRaterThatTheHomeOffers() {
        // The server's rater settings are set to 0 install days and 1 launch before the splash
        // screen starts.
        Servers.old.appRater("install_days", 0)
        Servers.old.appRater("launch_times", 1)
        val splash = launch<SplashscreenActivity>().activity()
        // The splash screen gets a longer limit than the other waits before it starts the next
        // screen.
        waitUntil(60_000) { shadowOf(splash).peekNextStartedActivity() != null }
        val home = splash.nextScreen().activity()
        assertTrue(home is MainActivity)
        // The rate library's own dialog message must be the latest dialog shown on the home.
        assertEquals(home.getString(hotchemi.android.rate.R.string.rate_dialog_message), latestDialogMessage())
    }
}

/** Contact us, the privacy page of the terms and the bookings of a user who has none show their texts. */
class OldInformationPagesTest : OldScreenTest() {
    @Test
    fun contactPrivacyAndAnEmptyBookingsListShowTheirTexts() {
        val contact = launch<ContactActivity>().activity()
        contact.waitForText("+44 20 7946 0123")
        screenshot(contact, "old-contact")
        // Tapping the number starts a tel: intent with the number unchanged.
        contact.tap("+44 20 7946 0123")
        assertEquals("tel:+44 20 7946 0123", shadowOf(contact).nextStartedActivity.dataString)

        // The mode value is passed as an extra, so it must be a String, Int or Long, which is all
        // launch accepts.
        val terms = launch<CgvActivity>("mode" to WebViewFragment.CONFIDENTIALITY_MODE).activity()
        // The file name follows the default locale's language: "en" gives confidentiality_en.html.
        val page = "confidentiality_" + java.util.Locale.getDefault().language + ".html"
        waitUntil { terms.visibleViews().any { it is WebView && shadowOf(it).lastLoadedUrl == "file:///android_asset/$page" } }
        // The page is also read straight from the assets, and it must hold a heading.
        assertTrue(terms.assets.open(page).reader().readText().contains("<h1>"))

        // Bob's sign-in replaces Alice's session, so the bookings list is his, and it is empty.
        oldLogin("bob@example.com", "Password1") // bob, who has never booked
        val bookings = launch<MyReservationsActivity>().activity()
        bookings.waitForText(bookings.getString(R.string.no_booking))
        screenshot(bookings, "old-no-bookings")
    }
}

/** A hotel's experience, what we love and things not to miss, a room's details and a package's transport open with their content. */
class OldProductExtrasTest : OldScreenTest() {
    @Test
    fun theProductPagesExtraScreensOpenWithTheirContent() {
        val page = launch<ProductDetailActivity>("uid" to "HTL_101").activity()
        page.waitForText(page.getString(R.string.we_love_block))
        // The section is opened through its label string, which is the same text the screen shows.
        page.tap(page.getString(R.string.we_love_block))
        val weLove = page.nextScreen().activity()
        weLove.waitForText("Upgrade subject to availability")
        screenshot(weLove, "old-we-love")

        page.tap(page.getString(R.string.experience_block))
        val experience = page.nextScreen().activity()
        assertTrue(experience is ExperienceActivity)
        experience.waitForText("Lavender Bastide")
        val story = experience.visibleViews().filterIsInstance<WebView>().first()
        assertTrue("An 18th-century bastide among lavender fields" in shadowOf(story).lastLoadDataWithBaseURL.data)
        // The experience page's HTML must link style sheets that exist in the assets.
        story.styleSheetsLoad()
        screenshot(experience, "old-experience")
        // The second tab shows the next story, found by its title.
        experience.findViewById<TabLayout>(R.id.experience_tab_layout)!!.getTabAt(1)!!.select()
        experience.waitForText("Sénanque Abbey and its lavender fields")

        page.tap(page.getString(R.string.dont_miss))
        val dontMiss = page.nextScreen().activity()
        dontMiss.waitForText("Sénanque Abbey and its lavender fields")
        // the pager under the map has room, and its second tab shows the second activity
        dontMiss.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        // getGlobalVisibleRect is true only once part of the view is on screen, which shows the
        // pager has room under the map.
        waitUntil { dontMiss.viewWithText("The ochre trails of Roussillon")?.getGlobalVisibleRect(Rect()) == true }
        screenshot(dontMiss, "old-dont-miss")

        val book = launch<BookActivity>("uid" to "HTL_101").activity()
        waitUntil { book.findViewById<View>(R.id.bookValidateBtn)!!.isShown }
        // The room name in the booking's list opens that room's details.
        book.tap("Classic Room")
        val room = book.nextScreen().activity()
        assertTrue(room is BookRoomDetailActivity)
        // A BitmapDrawable in a visible ImageView shows that the room's picture has loaded.
        waitUntil { room.visibleViews().any { it is ImageView && it.drawable is android.graphics.drawable.BitmapDrawable } }
        screenshot(room, "old-room")

        val pack = launch<ProductDetailActivity>("uid" to "PCK_302").activity()
        pack.waitForText(pack.getString(R.string.transport_block))
        pack.tap(pack.getString(R.string.transport_block))
        val transport = pack.nextScreen().activity()
        assertTrue(transport is TransportActivity)
        transport.waitForText("Cyclades island hopping")
        // Only a WebView that has been given HTML has a lastLoadDataWithBaseURL; first throws if
        // there is none.
        transport.visibleViews().filterIsInstance<WebView>().first { shadowOf(it).lastLoadDataWithBaseURL != null }.styleSheetsLoad()
        screenshot(transport, "old-transport")
    }
}

/** Each style sheet the page links is in the app's assets, where the page's base URL resolves it. */
private fun WebView.styleSheetsLoad() {
    // This is the last HTML loaded with a base URL, as the shadow recorded it.
    val page = shadowOf(this).lastLoadDataWithBaseURL
    // The base must be the asset root, since the links below are opened relative to it.
    assertEquals("file:///android_asset/", page.baseUrl)
    // This captures each double-quoted href that ends in .css: href="css/page.css" gives
    // css/page.css.
    val sheets = Regex("href=\"([^\"]+\\.css)\"").findAll(page.data).map { it.groupValues[1] }.toList()
    // A page without any style sheet fails, with its HTML as the message.
    assertTrue(page.data, sheets.isNotEmpty())
    // open throws if an asset is missing; each stream is closed right away, since only its
    // existence is checked.
    sheets.forEach { context.assets.open(it).close() }
}
