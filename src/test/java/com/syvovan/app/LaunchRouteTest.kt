/*
 * Robolectric tests that start MainActivity through ActivityScenario and inspect its Compose tree
 * through an empty compose rule. Each test prepares the app with freshApp and a stored user before
 * launching. tearDown clears preferences and stops Koin so the next test starts with a new
 * container.
 */
package com.syvovan.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import com.syvovan.app.models.local.User
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The launch route: a stored session skips the welcome screen and goes through the login loader. */
@RunWith(RobolectricTestRunner::class)
class LaunchRouteTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        clearPreferences()
        stopKoin()
    }

    @Test
    fun storedSessionGoesToLoginLoader() {
        freshApp()
        storeBobsSession(User().apply { email = "bob@example.com" })
        // Reset before the launch so the wait below can only end once this launch has loaded its
        // data.
        App.dataLoadedFromFirstLaunch.value = false
        ActivityScenario.launch(MainActivity::class.java).use {
            // Waits up to 30 seconds. The absence of the account-creation text shows the welcome
            // screen was skipped.
            compose.runUntil(30_000) { App.dataLoadedFromFirstLaunch.value }
            assertTrue(compose.onAllNodesWithText("Create an account").fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun aSearchLinkThatStartsTheAppListsItsOffers() {
        freshApp()
        storeBobsSession(User().apply { email = "bob@example.com" })
        val link = "https://www.travelbrand-uk.example/search?destination=AFRIQUE.MAROC"
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse(link))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)).use {
            compose.waitForText("RIAD JASMINE", 40_000)
            // The link's destination filter must list the first offer and leave out the other.
            assertTrue(compose.onAllNodesWithText("LAVENDER BASTIDE").fetchSemanticsNodes().isEmpty())
        }
    }
}
