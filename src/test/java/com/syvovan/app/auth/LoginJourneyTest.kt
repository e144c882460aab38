package com.syvovan.app.auth

import android.os.Looper
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.syvovan.app.MainActivity
import com.syvovan.app.Servers
import com.syvovan.app.screenshot
import com.syvovan.app.shownTexts
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.facebook.internal.FacebookInitProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Issue 4: the logged-out journey from the launcher: welcome, language, login, registration, loginLoader. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
class LoginJourneyTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        // Facebook's init provider, as a device starts it from the merged library manifest
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        Servers.fresh()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Create an account")
    }

    @After
    fun tearDown() {
        scenario.close()
        stopKoin()
    }

    private fun activity(): MainActivity {
        var a: MainActivity? = null
        scenario.onActivity { a = it }
        return a!!
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
    }

    private fun clickText(text: String) = compose.onAllNodesWithText(text).filterToOne(hasClickAction()).performClick()

    private fun signIn(email: String, password: String) {
        clickText("Log in")
        compose.waitForText("Forgot your password?")
        if (email.isNotEmpty()) compose.onAllNodes(hasSetTextAction())[0].performTextInput(email)
        if (password.isNotEmpty()) compose.onAllNodes(hasSetTextAction())[1].performTextInput(password)
        compose.onAllNodesWithText("Log in").filterToOne(hasClickAction()).performScrollTo().performClick()
        idle()
    }

    @Test
    fun wrongPasswordShowsTheLoginAlert() {
        signIn("alice@example.com", "WrongPass9")
        compose.waitForText("Sign-in failed, please try again")
        screenshot(activity(), "issue4_wrong_password")
        assertEquals("user", PrefsUtils.readString("user", "user"))
    }

    @Test
    fun emptyFieldsAreRefused() {
        signIn("", "")
        screenshot(activity(), "issue4_login_empty")
        assertEquals(2, compose.onAllNodesWithText("Required field").fetchSemanticsNodes().size)
    }

}
