/*
 * Robolectric tests for the app's push handling and for what reaches Batch after the cookie
 * consent choice. Push messages are built as RECEIVE intents and handed to the
 * FirebaseMessagingService that the app's package resolves for the messaging action, built by
 * Robolectric. Notifications are then read from the shadowed NotificationManager. The consent
 * tests sign bob in with the profile the stub server returns, launch MainActivity and accept or
 * reject the cookies. They then read BatchUserDataEditor's static savedIdentifier and
 * savedAttributes, which setUp clears and tearDown follows by clearing consent and Koin.
 */
package com.syvovan.app.push

import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.batch.android.BatchUserDataEditor
import com.google.gson.Gson
import com.syvovan.app.App
import com.syvovan.app.MainActivity
import com.syvovan.app.Servers
import com.syvovan.app.acceptCookies
import com.syvovan.app.clearConsent
import com.syvovan.app.clickText
import com.syvovan.app.freshApp
import com.syvovan.app.idle
import com.syvovan.app.models.local.User
import com.syvovan.app.runUntil
import com.syvovan.app.storeBobsSession
import com.syvovan.app.utils.cookie.CookiePreferencesManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.syvovan.app.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.URL

/** Push messages through the app's messaging service, and the consent that reaches Batch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PushAndConsentTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * Robolectric's NotificationManager shadow keeps every notification posted, so the list can be
     * checked after delivery.
     */
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        freshApp()
        // These values are static, so they would carry over from an earlier test without this
        // reset.
        BatchUserDataEditor.savedIdentifier = null
        BatchUserDataEditor.savedAttributes.clear()
    }

    @After
    fun tearDown() {
        clearConsent()
        stopKoin()
    }

    /** Delivers a push message as FCM does: to the service that resolves for its action, through handleIntent. */
    private fun deliver(from: String, vararg data: Pair<String, String>) {
        // The package filter limits the search to this app's own service; !! fails when none is
        // declared for the action.
        val resolved = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(resolved.serviceInfo.name) as Class<FirebaseMessagingService>).create().get()
        // Each data pair becomes an extra next to "from", the way an FCM RECEIVE intent carries
        // its payload.
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", from).apply { data.forEach { putExtra(it.first, it.second) } })
    }

    @Test
    fun aPushMessagePostsItsNotificationWhoseTapOpensTheLink() {
        val link = "https://www.travelbrand-uk.example/search?destination=AFRIQUE.MAROC"
        // Title, body and link arrive as data pairs; the link must become the data of the
        // notification's tap intent.
        deliver("dorsalin@fcm.googleapis.com", "title" to "Morocco is open", "body" to "Riads from 79 a night", "link" to link)
        val notification = posted.single()
        assertEquals("Morocco is open", shadowOf(notification).contentTitle)
        assertEquals("Riads from 79 a night", shadowOf(notification).contentText)
        // The shadowed PendingIntent exposes the intent it wraps, so the tap target can be checked
        // without sending it.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(link, tap.dataString)
    }

    @Test
    fun aMessageWithoutDorsalinsDataPostsNothing() {
        // A different sender and an unrelated key must post no notification.
        deliver("other@fcm.googleapis.com", "campaign" to "x")
        assertTrue(posted.isEmpty())
    }

    /** Bob signed in as the server knows him, on the sales list with the consent banner up. */
    private fun signedInBob(): User {
        // The profile comes from the stub server, so bob has the uuid, first name and country that
        // Batch should receive.
        val profile = URL(Servers.stub.apiUrl() + "account/profile.json?email=bob@example.com&hashtag=htag-bob-0002").readText()
        val bob = Gson().fromJson(profile, User::class.java)
        storeBobsSession(bob)
        ActivityScenario.launch(MainActivity::class.java)
        // The banner's ACCEPT ALL button shows that the sales list is up and consent is still
        // unanswered.
        compose.waitForText("ACCEPT ALL", 40_000)
        return bob
    }

    @Test
    fun acceptingTheAdvertisingCookiesGivesBatchTheSignedInUser() {
        val bob = signedInBob()
        compose.acceptCookies()
        compose.runUntil(10_000) { BatchUserDataEditor.savedIdentifier != null }
        // Batch must get the user's uuid as identifier and the first name and country as
        // attributes.
        assertEquals(bob.uuid, BatchUserDataEditor.savedIdentifier)
        assertEquals(bob.firstName, BatchUserDataEditor.savedAttributes["firstname"])
        assertEquals(bob.country, BatchUserDataEditor.savedAttributes["country"])
    }

    @Test
    fun refusingThemGivesBatchNothing() {
        signedInBob()
        compose.clickText("SETTINGS")
        compose.waitForText("Reject all")
        compose.clickText("Reject all")
        // Waits until the consent store's flag reads true, meaning the reject choice has been
        // saved.
        compose.runUntil(10_000) { runBlocking { CookiePreferencesManager(app).cookieConsentGiven.first() } }
        compose.idle() // the consent broadcast's receiver runs on the main looper
        // After rejecting, no identifier may have been given to Batch.
        assertNull(BatchUserDataEditor.savedIdentifier)
    }
}
