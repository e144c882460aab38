/*
 * Drives the signed-in account area of MainActivity under Robolectric against the stub server:
 * favourites, profile edits, call from abroad, cookie consent, web pages and logout. setUp resets
 * app and consent state, adds a java.util.logging handler that collects HTTP log messages, stores
 * bob's session built from the server's own profile, launches the activity and waits for the sales
 * list. Tests check results on screen and also where they are kept: the stub server read over
 * plain HTTP, the AuthRepository from Koin, PrefsUtils, the cookie preferences store and the
 * collected log lines. tearDown closes the activity, removes the handler, empties both stores and
 * stops Koin.
 */
package com.syvovan.app.account

import android.Manifest
import android.content.Intent
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.syvovan.app.AlertType
import com.syvovan.app.App
import com.syvovan.app.MainActivity
import com.syvovan.app.Servers
import com.syvovan.app.activity
import com.syvovan.app.clearPreferences
import com.syvovan.app.clickText
import com.syvovan.app.acceptCookies
import com.syvovan.app.freshApp
import com.syvovan.app.storeBobsSession
import com.syvovan.app.idle
import com.syvovan.app.data.repositories.AuthRepository
import com.syvovan.app.models.local.User
import com.syvovan.app.screenshot
import com.syvovan.app.view
import com.syvovan.app.shownTexts
import android.webkit.WebView
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.cookie.CookieHelper
import com.syvovan.app.utils.cookie.CookiePreferencesManager
import com.syvovan.app.waitForText
import com.syvovan.app.runUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.URL
import android.app.DatePickerDialog
import android.content.DialogInterface
import com.syvovan.app.clearConsent
import org.robolectric.shadows.ShadowDialog

/** Favourites, profile, call from abroad, cookie consent and logout of a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AccountJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Reassigned by the tests that relaunch the app, so tearDown always closes the scenario that
     * is current.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>
    /**
     * Looked up on each access rather than kept in a field.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun setUp() {
        freshApp()
        clearConsent()
        // Added before the launch so that the status lines of the first requests are collected as
        // well.
        java.util.logging.Logger.getLogger("").addHandler(httpLog)
        CookieHelper._showCookieSettings.value = false // the app-wide consent state outlives the activity too
        // bob's session with his profile as the server has it
        storeBobsSession(Gson().fromJson(profile(), User::class.java))
        // The session is stored before this launch, so the app opens signed in and goes straight
        // to the sales list instead of the welcome screen.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("LAVENDER BASTIDE", 40_000)
        compose.idle()
    }

    @After
    fun tearDown() {
        scenario.close()
        // The root logger is shared by the whole JVM; a handler left on it would keep adding to
        // this instance's list during later tests.
        java.util.logging.Logger.getLogger("").removeHandler(httpLog)
        clearPreferences()
        clearConsent()
        stopKoin()
    }

    /**
     * filterToOne fails unless exactly one clickable node has this exact text; the scroll brings
     * entries below the fold into view before the tap.
     */
    private fun scrollClick(text: String) = compose.onAllNodesWithText(text).filterToOne(hasClickAction()).performScrollTo().performClick()

    /** The status lines of the app's HTTP log (OkHttp's logging interceptor writes them to java.util.logging). */
    private val answers = java.util.concurrent.CopyOnWriteArrayList<String>()
    /**
     * Only the message is kept; flush and close have nothing to do. publish can run on whichever
     * thread logs while runUntil reads the list on the test thread, which is why the list is
     * copy-on-write.
     */
    private val httpLog = object : java.util.logging.Handler() {
        override fun publish(record: java.util.logging.LogRecord) { record.message?.let { answers.add(it) } }
        override fun flush() {}
        override fun close() {}
    }

    /**
     * Raw JSON text of bob's favourites as the stub server holds them, so checks on it are plain
     * substring matches.
     */
    private fun favourites() = get("user-info/bob@example.com/favourite/list.json?hashtag=htag-bob-0002")

    /**
     * Bob's profile as raw JSON from the server, used both to build the stored session and to
     * check that edits did or did not reach the server.
     */
    private fun profile() = get("account/profile.json?email=bob@example.com&hashtag=htag-bob-0002")

    /**
     * Unlike the shared extension, this one first waits for the banner, so it fails after the
     * default 20 s if the banner is already gone.
     */
    private fun acceptCookies() {
        compose.waitForText("ACCEPT ALL")
        compose.acceptCookies()
        compose.idle()
    }

    /** Opens the profile form from the account page and types this first name in place of the stored one. */
    private fun typeFirstNameInMyInformation(name: String) {
        openAccount()
        scrollClick("My information")
        compose.waitForText("First name")
        // The first editable field on the form is taken to be the first name.
        val firstName = compose.onAllNodes(hasSetTextAction())[0]
        firstName.performTextClearance()
        firstName.performTextInput(name)
    }

    /**
     * Accepts cookies on the way, so it works only while the banner is still up: a second call in
     * the same test would time out waiting for ACCEPT ALL.
     */
    private fun openAccount() {
        acceptCookies()
        compose.clickText("My account")
        compose.waitForText("Log out")
        compose.idle()
    }

    /**
     * Resolved from Koin's global context on each call, so it only works while the app's Koin is
     * running.
     */
    private fun repo() = GlobalContext.get().get<AuthRepository>()

    /**
     * A blocking GET made on the test thread; it throws if the server answers with an error
     * status.
     */
    private fun get(path: String) = URL(Servers.stub.apiUrl() + path).readText()

    @Test
    fun favouritesListTheUsersFavouritesAndARemovalReachesTheServer() {
        acceptCookies()
        compose.clickText("My favourites")
        compose.waitForText("My favourites")
        compose.waitForText("RIVE GAUCHE HOTEL")
        screenshot(scenario.activity(), "issue7_favourites")
        // Lavender Bastide is not one of bob's favourites at the start, so only the favourites
        // list is on screen and not the sales list.
        assertTrue(compose.onAllNodesWithText("LAVENDER BASTIDE").fetchSemanticsNodes().isEmpty())
        // the card's heart: the one tap target drawing the favourite glyph (the bottom bar's glyph is not itself clickable)
        compose.onAllNodes(hasText("\uea6c") and hasClickAction(), useUnmergedTree = true).onFirst().performClick()
        // Polls the server until "103" no longer appears anywhere in the favourites JSON, which
        // proves the removal was sent. The empty-state text that follows shows that the screen
        // emptied as well.
        compose.runUntil(20_000) { !favourites().contains("103") }
        compose.waitForText("You have no offers here yet")
    }

    /** The app reopened in a living process (here by a favourites link) asks the server for the favourites again. */
    @Test
    fun aReopenedAppListsTheFavouritesTheServerHasNow() {
        acceptCookies()
        compose.clickText("My favourites")
        compose.waitForText("RIVE GAUCHE HOTEL")
        // The first list is shown before the close. The server then changes between the two
        // launches, and reading responseCode is what actually sends the PUT.
        scenario.close()
        // meanwhile bob marks the Lavender Bastide on another device
        (URL(Servers.stub.apiUrl() + "user-info/bob@example.com/favourite/product/ORCHESTRA/101/WEB?hashtag=htag-bob-0002").openConnection() as java.net.HttpURLConnection)
            .apply { requestMethod = "PUT" }.responseCode
        // setClass aims the link's VIEW intent at MainActivity directly, so it does not depend on
        // intent-filter resolution.
        scenario = ActivityScenario.launch(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.travelbrand-uk.example/favoris")).setClass(app, MainActivity::class.java))
        // the relaunch reloads the list (stored, then empty, then the server's): wait for the server's whole list
        compose.runUntil(40_000) { compose.shownTexts().containsAll(listOf("Viewed", "RIVE GAUCHE HOTEL", "LAVENDER BASTIDE")) }
    }

    @Test
    fun profileEditSavesAndShowsTheNewName() {
        typeFirstNameInMyInformation("Robert")
        scrollClick("Save")
        // Waits for both sides: the server's profile and the locally stored user must each hold
        // the new first name.
        compose.runUntil(20_000) { profile().contains("Robert") && repo().getCurrentUser()!!.firstName == "Robert" }
        // Back from the form to the account page, whose header must show the saved name.
        scenario.activity().onBackPressedDispatcher.onBackPressed()
        compose.waitForText("Robert Smith")
        screenshot(scenario.activity(), "issue7_profile_saved")
    }

    @Test
    fun aBirthDateInTheFutureIsRefusedAndTheStoredProfileKept() {
        typeFirstNameInMyInformation("Robert")
        // the server takes birth dates in the past only
        compose.onAllNodes(hasText("DD/MM/YYYY") and hasSetTextAction()).onFirst().performScrollTo()
        compose.onAllNodes(hasText("DD/MM/YYYY") and hasSetTextAction()).onFirst().performClick()
        compose.idle()
        // The birth date field opens a platform DatePickerDialog, a separate window outside the
        // Compose tree, so it is reached through ShadowDialog.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months are zero-based here, so 3 is April and the field reads 12/04/2090.
        picker.updateDate(2090, 3, 12)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        compose.waitForText("12/04/2090")
        scrollClick("Save")
        // The refusal is detected through the collected OkHttp status line, "<-- 400" on the
        // profile-update call, because nothing on screen is checked for it.
        compose.runUntil(20_000) { answers.any { it.startsWith("<-- 400") && it.contains("account/profile-update") } }
        screenshot(scenario.activity(), "issue7_profile_refused")
        // After the refusal, neither the stored user nor the server has the typed name, and no app
        // alert is raised.
        assertEquals("Bob", repo().getCurrentUser()!!.firstName)
        assertFalse(profile().contains("Robert"))
        assertEquals(AlertType.NULL, App.alertType.value)
    }

    @Test
    fun callFromAbroadDialsTheChosenNumber() {
        // Granted before the tap because the assertions below expect a direct ACTION_CALL.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        openAccount()
        scrollClick("Call from abroad")
        compose.waitForText("+44 20 0000 0004")
        screenshot(scenario.activity(), "issue7_call_from_abroad")
        scrollClick("+44 20 0000 0004")
        compose.idle()
        // Takes the next intent that Robolectric recorded as started from the application.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, intent.action)
        assertEquals("tel:+44 20 0000 0004", intent.data.toString())
    }

    @Test
    fun acceptingAllCookiesHidesTheBannerAndTheSettingsChangeOneCategory() {
        // The banner is waited for here so the screenshot shows it.
        compose.waitForText("ACCEPT ALL")
        screenshot(scenario.activity(), "issue7_cookie_banner")
        acceptCookies()
        // A second manager over the same consent store, used to read back what the banner saved.
        val prefs = CookiePreferencesManager(app)
        assertTrue(runBlocking { prefs.cookieConsentGiven.first() })
        assertTrue(runBlocking { prefs.categoryPreferences.first() }.all { it.isEnabled })
        // Accepting everything also sets the tracking preference, which is read separately from
        // the consent store.
        assertTrue(PrefsUtils.readBoolean("tracking"))

        compose.clickText("My account")
        compose.waitForText("Log out")
        scrollClick("Privacy settings")
        compose.waitForText("Advertising")
        // the settings are a dialog: their own window
        ShadowDialog.getLatestDialog().window!!.decorView.let { v ->
            val b = android.graphics.Bitmap.createBitmap(v.width, v.height, android.graphics.Bitmap.Config.ARGB_8888)
            v.draw(android.graphics.Canvas(b))
            java.io.File("target/screenshots/issue7_cookie_settings.png").outputStream().use { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        // the switches follow res/raw/sdks_android.json: essential (fixed), audience, advertising
        compose.onAllNodes(isToggleable())[2].performClick()
        // Turning off advertising clears ad_storage and the tracking preference, while
        // analytics_storage stays on.
        compose.runUntil(20_000) { runBlocking { prefs.categoryPreferences.first() }.single { it.categoryId == "ad_storage" }.isEnabled.not() }
        assertTrue(runBlocking { prefs.categoryPreferences.first() }.single { it.categoryId == "analytics_storage" }.isEnabled)
        assertFalse(PrefsUtils.readBoolean("tracking"))

        // a new start shows the saved choices (audience measurement is off by default), and confirming closes them
        scenario.close()
        // A relaunch in the same process, so the choices must come back from the stored consent.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("LAVENDER BASTIDE", 40_000)
        compose.clickText("My account")
        compose.waitForText("Log out")
        scrollClick("Privacy settings")
        // runCatching lets the poll go on while assertIsOn throws, that is until the switches
        // exist and show the saved state.
        compose.runUntil(10_000) { runCatching { compose.onAllNodes(isToggleable())[1].assertIsOn() }.isSuccess }
        compose.onAllNodes(isToggleable())[2].assertIsOff()
        compose.clickText("Confirm my choices")
        // Confirming closes the settings, so the Advertising row disappears.
        compose.runUntil(10_000) { compose.onAllNodesWithText("Advertising").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun bookingsAndGiftCardsOpenTheirPagesInTheWebView() {
        acceptCookies()
        compose.clickText("My bookings")
        // The WebView is found by walking the activity's view tree, since it is not a Compose
        // node.
        compose.runUntil(10_000) { scenario.view(WebView::class.java) != null }
        // The bookings URL carries the stored email and token of the session.
        assertEquals("https://www.syvovan.co.uk/mes-reservations?email=bob@example.com&token=htag-bob-0002",
            shadowOf(scenario.view(WebView::class.java)).lastLoadedUrl)
        // the account offers gift cards in French
        PrefsUtils.writeString("Locale.Helper.Selected.Language", "fr")
        compose.clickText("My account")
        compose.waitForText("Cartes cadeaux")
        scrollClick("Cartes cadeaux")
        compose.runUntil(10_000) { scenario.view(WebView::class.java) != null }
        assertEquals("https://www.travelbrand.example/carte-cadeau", shadowOf(scenario.view(WebView::class.java)).lastLoadedUrl)
    }

    @Test
    fun logoutReturnsToTheWelcomeScreenWithTheSessionCleared() {
        openAccount()
        scrollClick("Log out")
        compose.waitForText("Create an account")
        screenshot(scenario.activity(), "issue7_logged_out")
        // Logging out also empties the repository's current user.
        assertNull(repo().getCurrentUser())
    }
}
