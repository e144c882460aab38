/*
 * Runs the app under Robolectric with the SDK that App starts, and checks its jobs one at a time:
 * user sync after sign-in, push-token registration, event recording, posting a notification from a
 * push, and logging a refused sync. Each test begins from freshApp(). It then drives the Compose
 * UI, a messaging service built by Robolectric, or the SDK instance directly. Finally it polls
 * with runUntil until the server object or the log shows the outcome. tearDown turns SDK logging
 * back off and stops Koin after every test.
 */
package com.syvovan.app.brivalix

import android.app.NotificationManager
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.dorsalin.sdk.Dorsalin
import com.syvovan.app.App
import com.syvovan.app.MainActivity
import com.syvovan.app.Servers
import com.syvovan.app.clickText
import com.syvovan.app.freshApp
import com.syvovan.app.utils.firebase.MyFirebaseMessagingService
import com.syvovan.app.waitForText
import com.syvovan.app.runUntil
import io.brivalix.Brivalix
import io.brivalix.models.Segment
import io.brivalix.services.BrivalixMessagingService
import io.brivalix.utils.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/** The embedded Brivalix SDK, started by App, against its stub server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BrivalixJobsTest {
    /**
     * The empty rule launches no activity, so tests that need screens start MainActivity
     * themselves through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Getters rather than stored values, so each access reads whatever instance exists at that
     * moment in the current test.
     */
    private val server get() = Servers.brivalix
    private val brivalix get() = Brivalix.getInstance()

    companion object {
        /** App starts the SDK before each test's own set-up, so the address setting is set first. */
        @JvmStatic
        @BeforeClass
        fun pointTheSdkHere() {
            Servers.fresh()
        }
    }

    @Before
    fun setUp() = freshApp()

    @After
    fun tearDown() {
        // Only the refusal test turns logging on; resetting it here keeps later tests from writing
        // SDK logs.
        Logger.showLogs = false
        stopKoin()
    }

    /**
     * Builds the app's own messaging service through onCreate and calls onNewToken directly, the
     * way a token refresh would reach it.
     */
    private fun newToken(token: String) =
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken(token)

    @Test
    fun signingInSavesTheUserOnTheServer() {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Create an account")
        compose.clickText("Log in")
        compose.waitForText("Forgot your password?")
        // Text fields are picked by on-screen order: the first takes the email, the second the
        // password.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("alice@example.com")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Secret123")
        // "Log in" matches more than one node once the form is open, so
        // filterToOne(hasClickAction()) picks the button, and it is scrolled into view before the
        // click.
        compose.onAllNodesWithText("Log in").filterToOne(hasClickAction()).performScrollTo().performClick()
        // The subscriber appears only after an asynchronous sync, so this polls for up to 40 s
        // instead of checking once.
        compose.runUntil(40_000) { server.subscriber("alice@example.com") != null }
        val alice = server.subscriber("alice@example.com")!!
        // Only email and password were typed, so these profile fields must come from the account
        // the sign-in returned.
        assertEquals("Alice", alice["first_name"].asString)
        assertEquals("Martin", alice["last_name"].asString)
        assertEquals("69002", alice["postal_code"].asString)
        assertEquals("612345678", alice["phone"].asString)
        assertEquals(true, alice["optin"].asBoolean)
        assertEquals("12/04/1988", alice["birthday"].asString)
        assertEquals("female", alice["sex"].asString) // her title is MRS
        // the server's id for the subscriber comes back to the SDK
        compose.runUntil(20_000) { brivalix.brivalixData.trid == alice["trid"].asString }
        scenario.close()
    }

    @Test
    fun aNewTokenIsRegisteredOnTheServer() {
        // Setting an email gives the sync a subscriber to name; the refusal test below leaves it
        // unset and gets HTTP 400.
        brivalix.getCurrentUser().email = "bob@example.com"
        newToken("fcm-token-bob")
        // the app's messaging service hands the token to both SDKs
        assertEquals("fcm-token-bob", Dorsalin.pushToken)
        // The safe calls keep the condition false, not throwing, until the subscriber record
        // exists.
        compose.runUntil(20_000) { server.subscriber("bob@example.com")?.get("push_token")?.asString == "fcm-token-bob" }
    }

    @Test
    fun anEventWithASegmentIsRecordedOnTheServer() {
        brivalix.getCurrentUser().email = "bob@example.com"
        val segment = Segment().apply {
            put("identifier", "SEASIDE")
            put("name", "By the sea")
        }
        brivalix.recordEvent("thematics", segment)
        compose.runUntil(20_000) { server.events().isNotEmpty() }
        // single() also fails if the event was sent twice.
        val event = server.events().single()
        assertEquals("bob@example.com", event["email"].asString)
        val userEvent = event.getAsJsonObject("user_event")
        assertEquals("thematics", userEvent["identifier"].asString)
        val segments = userEvent.getAsJsonObject("segments")
        assertEquals("SEASIDE", segments["identifier"].asString)
        // Only identifier and name were put into the segment, so "media" is added on the way to
        // the server.
        assertEquals("android_app", segments["media"].asString)
    }

    @Test
    fun aPushMessagePostsItsNotification() {
        // The SDK's own messaging service, not the app's, receives this push.
        val service = Robolectric.buildService(BrivalixMessagingService::class.java).create().get()
        val link = "https://www.travelbrand.example/fr/sejour/101"
        service.onMessageReceived(
            RemoteMessage.Builder("brivalix@fcm.googleapis.com")
                .addData("title", "Last rooms")
                .addData("message", "Lavender Bastide, -40% tonight")
                .addData("extra", """{"u": "$link", "nid": 7}""")
                .build()
        )
        val app = ApplicationProvider.getApplicationContext<App>()
        // single() fails on zero or several notifications.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Last rooms", shadowOf(posted).contentTitle)
        assertEquals("Lavender Bastide, -40% tonight", shadowOf(posted).contentText)
        // savedIntent is the Intent inside the PendingIntent, so the tap target is checked without
        // sending it.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(link, tap.dataString)
        // The extra JSON's "u" becomes the intent data and "nid" a long extra; the default 0 makes
        // a missing extra fail against 7.
        assertEquals(7L, tap.getLongExtra("nid", 0))
    }

    @Test
    fun theServersRefusalReachesTheErrorPath() {
        // Logging must be on for the SDK's error to reach ShadowLog.
        Logger.showLogs = true
        // no user, no advertising id: the sync names no subscriber, and the server refuses it
        newToken("fcm-token-nobody")
        compose.runUntil(20_000) { ShadowLog.getLogsForTag("BrivalixRequest").any { it.msg.startsWith("syncUser") } }
        // Only the first log starting with "syncUser" is checked.
        val error = ShadowLog.getLogsForTag("BrivalixRequest").first { it.msg.startsWith("syncUser") }
        assertEquals(android.util.Log.ERROR, error.type)
        assertTrue(error.msg, error.msg.contains("HTTP 400"))
        // With the sync refused, no server id ever reaches the SDK.
        assertNull(brivalix.brivalixData.trid)
    }
}
