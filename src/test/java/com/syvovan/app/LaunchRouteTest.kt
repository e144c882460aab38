package com.syvovan.app

import android.Manifest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.facebook.internal.FacebookInitProvider
import com.google.gson.Gson
import com.syvovan.app.models.local.User
import com.syvovan.app.utils.PrefsUtils
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        Servers.fresh()
        shadowOf(ApplicationProvider.getApplicationContext<App>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // the session as the app's sign-in stores it (AuthRepository.saveToken / saveUser)
        PrefsUtils.writeString("token", "htag-bob-0002")
        PrefsUtils.writeString("email", "bob@example.com")
        PrefsUtils.writeString("user", Gson().toJson(User().apply { email = "bob@example.com" }))
        App.dataLoadedFromFirstLaunch.value = false
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(30_000) { App.dataLoadedFromFirstLaunch.value }
            assertTrue(compose.onAllNodesWithText("Create an account").fetchSemanticsNodes().isEmpty())
        }
    }
}
