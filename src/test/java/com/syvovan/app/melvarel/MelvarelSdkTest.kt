/*
 * Drives the push and in-app messaging SDK that App starts, under Robolectric, against a server
 * object that keeps devices and their events. Tests cover registration, a push becoming a
 * notification, in-app messages by type, opt-in preferences, and a resend after the connection
 * returns. Most tests first get the device id from registeredDevice(). They then act through the
 * SDK's service, MainActivity launches or the notification preference screen. Finally waitFor
 * polls until the server records or the Android shadows show the result. The scenario field holds
 * the last launched activity, so tearDown, or the next launch in fetchWith, can close it.
 */
package com.syvovan.app.melvarel

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melvarel.sdk.SMDialogFragment
import com.melvarel.sdk.SMManager
import com.melvarel.sdk.SMMapActivity
import com.melvarel.sdk.SMMessagingService
import com.melvarel.sdk.SMViewActivity
import com.syvovan.app.App
import com.syvovan.app.MainActivity
import com.syvovan.app.R
import com.syvovan.app.Servers
import com.syvovan.app.acceptCookies
import com.syvovan.app.activity
import com.syvovan.app.clickText
import com.syvovan.app.freshApp
import com.syvovan.app.models.local.User
import com.syvovan.app.screenshot
import com.syvovan.app.storeBobsSession
import com.syvovan.app.utils.LocaleHelper
import com.syvovan.app.waitForText
import com.syvovan.app.waitUntil
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.URL

/** The embedded push and in-app message SDK, started by App, against its web service. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MelvarelSdkTest {
    /**
     * The empty rule starts no activity; screens come from ActivityScenario launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val server get() = Servers.melvarel
    /**
     * Null in tests that launch nothing, so tearDown closes only a scenario that exists.
     */
    private var scenario: ActivityScenario<*>? = null

    companion object {
        /** The SDK reads its address when App starts, before each test's own set-up. */
        @JvmStatic
        @BeforeClass
        fun pointTheSdkAtItsServer() {
            Servers.fresh()
        }
    }

    @Before
    fun setUp() = freshApp()

    @After
    fun tearDown() {
        scenario?.close()
        stopKoin()
    }

    /** Runs what the main looper holds until the value shows (web service answers come there). */
    private fun <T> waitFor(value: () -> T?): T {
        // found is set on every poll, so the value returned is the one seen on the poll that
        // succeeded.
        var found: T? = null
        waitUntil(30_000) { value().also { found = it } != null }
        return found!!
    }

    /** The id this start gave the device, once the server has registered it and the SDK knows. */
    private fun registeredDevice(): String {
        // The id is read from the SDK's storage under "SMUniqueID" before waiting on the server.
        val id = SMManager.getInstance().storageManager.read(app, "SMUniqueID")
        // takeIf keeps the result null until firstSetInfoSent is true, so the wait needs both the
        // server record and the SDK's flag.
        waitFor { server.device(id)?.takeIf { SMManager.firstSetInfoSent } }
        return id
    }

    /**
     * Each call re-queries the server and keeps events whose "Action" equals the given name.
     */
    private fun events(device: String, action: String) = server.events(device).filter { it["Action"].asString == action }

    /** Bob's account page, where the notification preferences open from. */
    private fun openNotificationPreferences(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        // Fetching the profile JSON and storing it as the session means the app opens signed in,
        // with no login through the UI.
        val profile = URL(Servers.stub.apiUrl() + "account/profile.json?email=bob@example.com&hashtag=htag-bob-0002").readText()
        storeBobsSession(Gson().fromJson(profile, User::class.java))
        // The intent parameter lets the push test launch MainActivity with the intent the
        // notification tap carries.
        val launched = ActivityScenario.launch<MainActivity>(intent)
        scenario = launched
        // Home content is awaited for up to 40 s, and the cookie prompt is accepted before the
        // account screens are reached.
        compose.waitForText("LAVENDER BASTIDE", 40_000)
        compose.acceptCookies()
        compose.clickText("My account")
        compose.waitForText("Log out")
        compose.clickText("Notifications")
        compose.waitForText("Enabled")
        // The activity is returned so callers can read the activities it starts through its
        // shadow.
        return launched.activity()
    }

    @Test
    fun theStartRegistersTheDevice() {
        val device = server.device(registeredDevice())!!
        assertEquals("Android", device["PlatformName"].asString)
        assertEquals("Google", device["ProviderName"].asString)
        // nothing opted in yet
        assertEquals("1", device["OptOut"].asString)
    }

    @Test
    fun aPushBecomesANotificationWithItsButtonsAndOpeningItShowsItsContent() {
        val device = registeredDevice()
        // The synchronous executor makes any work the service enqueues run at once on the calling
        // thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val service = Robolectric.buildService(SMMessagingService::class.java).create().get()
        // "aps" carries title and body, "btn" one button, and "sm" id push-1 with type 1 and a
        // body URL; the checks below follow each of these through.
        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setData(
                mapOf(
                    "aps" to """{"alert":{"title":"Spring sale","body":"Three nights in Provence"}}""",
                    "btn" to """[{"id":"see","label":"See the offer","action":4,"value":"https://www.travelbrand.example/p/1"}]""",
                    "sm" to """{"id":"push-1","type":1,"body":"https://www.travelbrand.example/sale"}""",
                )
            ).build()
        )
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notification = waitFor { notifications.allNotifications.singleOrNull() }
        assertEquals("Spring sale", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Three nights in Provence", notification.extras.getString(Notification.EXTRA_TEXT))
        // The button's label becomes the notification action's title.
        assertEquals(listOf("See the offer"), notification.actions.map { it.title.toString() })

        // the tap opens MainActivity; the notification preferences hand its intent to the SDK
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        val front = openNotificationPreferences(opened)
        // nextStartedActivity returns null until something starts, so this polls until the SDK
        // opens its view screen.
        val shown = waitFor { shadowOf(front).nextStartedActivity }
        assertEquals(SMViewActivity::class.java.name, shown.component!!.className)
        // singleOrNull stays null on zero or duplicate matches, so the wait ends only when one
        // PushOpened event for push-1 exists.
        waitFor { events(device, "PushOpened").singleOrNull { it["PushID"].asString == "push-1" } }
        // The SDK screen is built from the started intent to check which URL its WebView loaded.
        val view = Robolectric.buildActivity(SMViewActivity::class.java, shown).setup().get()
        assertEquals("https://www.travelbrand.example/sale", shadowOf(view.webView).lastLoadedUrl)
        screenshot(view, "issue14_push_content")
    }

    @Test
    fun anInAppMessageShowsByItsTypeAndAnExpiredOneDoesNot() {
        val device = registeredDevice()
        // Milliseconds in one day.
        val day = 86_400_000L
        // expiration defaults to 0; the expired message below instead sets it one millisecond
        // before its own creation time.
        fun message(id: String, type: Int, body: String, creation: Long = System.currentTimeMillis(), expiration: Long = 0) =
            JsonParser.parseString("""{"id":"$id","type":$type,"title":"Hello","body":"$body","creation":$creation,"expiration":$expiration}""") as JsonObject

        // each time the app comes to the front, the SDK fetches the device's new messages and shows the newest
        fun fetchWith(vararg messages: JsonObject): MainActivity {
            // Closing the previous scenario first makes the next launch a fresh return to the
            // front.
            scenario?.close()
            messages.forEach { server.storeInAppMessage(device, it) }
            val launched = ActivityScenario.launch(MainActivity::class.java)
            scenario = launched
            return launched.activity()
        }

        // the expired one is the newest: only its expiry keeps it from showing
        val now = System.currentTimeMillis()
        // "alert" is created a day ago and "expired" now, so "expired" is the newer one; its
        // expiry is already past, and the type 0 alert shows as a dialog.
        var front = fetchWith(message("alert", 0, "Your stay is booked", now - day), message("expired", 1, "https://www.travelbrand.example/old", now, now - 1))
        // The cast is nullable so the wait keeps polling until the fragment tagged "dialog" is
        // added.
        val dialog = waitFor { front.supportFragmentManager.findFragmentByTag("dialog") as SMDialogFragment? }
        // The fragment's Dialog exists only after the fragment has been added, so that wait comes
        // second.
        waitFor { dialog.dialog }
        assertEquals("Your stay is booked", dialog.dialog!!.findViewById<TextView>(R.id.sm_dialog_message)!!.text.toString())

        // Type 1 opens SMViewActivity and type 4, below, opens SMMapActivity.
        front = fetchWith(message("url", 1, "https://www.travelbrand.example/sale"))
        var shown = waitFor { shadowOf(front).nextStartedActivity }
        assertEquals(SMViewActivity::class.java.name, shown.component!!.className)

        front = fetchWith(message("map", 4, "[]"))
        shown = waitFor { shadowOf(front).nextStartedActivity }
        assertEquals(SMMapActivity::class.java.name, shown.component!!.className)

        // takeIf returns the ids only once exactly three PushOpened events exist.
        val opened = waitFor { events(device, "PushOpened").map { it["PushID"].asString }.takeIf { it.size == 3 } }
        assertEquals(setOf("alert", "url", "map"), opened.toSet())
        // The expired message is absent from the cache, not just left unshown.
        assertFalse(SMManager.getInstance().cacheManager.inAppMessagesCache.containsKey("expired"))
    }

    @Test
    fun thePreferencesTurnNotificationsOnAndOffAndTheServerKnows() {
        // The preference screen opens before the device id is read.
        openNotificationPreferences()
        val device = registeredDevice()
        compose.clickText("Enabled")
        // Enabling flips the device's OptOut from "1" to "0", and IAMOptOut is checked as "0" too.
        waitFor { server.device(device)!!.takeIf { it["OptOut"].asString == "0" } }
        assertEquals("0", server.device(device)!!["IAMOptOut"].asString)
        assertTrue(SMManager.getInstance().areNotificationEnabled())

        compose.clickText("Disabled")
        waitFor { server.device(device)!!.takeIf { it["OptOut"].asString == "1" } }
        assertFalse(SMManager.getInstance().areNotificationEnabled())
    }

    @Test
    fun theOptDataReachesTheServerAndASendWithoutConnectionIsRetried() {
        val device = registeredDevice()
        // Keeps UserCustomEvent events whose Data.PUSHOPTIN equals the given status.
        fun optData(status: String) = events(device, "UserCustomEvent").filter { it["Data"].asJsonObject["PUSHOPTIN"].asString == status }
        LocaleHelper.sendOptData("1")
        // With a connection, the first send reaches the server once.
        waitFor { optData("1").singleOrNull() }

        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The current network info is kept for restoring later; it may be null, hence the fallback
        // below.
        val network = app.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo
        // A null active network means no connection, and the SDK marks noConnectivity instead of
        // sending.
        connectivity.setActiveNetworkInfo(null)
        LocaleHelper.sendOptData("0")
        assertTrue(SMManager.getInstance().noConnectivity)

        // an SDK screen listens for the connection while it is in front
        scenario = ActivityScenario.launch(SMViewActivity::class.java)
        // Restores the saved network, or a connected Wi-Fi one if none was saved.
        connectivity.setActiveNetworkInfo(network ?: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // The broadcast is how the listening SDK screen learns the connection is back and resends.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val retried = waitFor { optData("0").singleOrNull() }
        // The resent event carries TryCount 1.
        assertEquals(1, retried["TryCount"].asInt)
    }
}
