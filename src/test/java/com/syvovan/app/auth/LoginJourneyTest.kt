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
import com.syvovan.app.AlertType
import com.syvovan.app.App
import com.syvovan.app.MainActivity
import com.syvovan.app.Servers
import com.syvovan.app.clearPreferences
import com.syvovan.app.initNativeGraphics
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
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LoginJourneyTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        // Facebook's init provider, as a device starts it from the merged library manifest
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        Servers.fresh()
        clearPreferences()
        initNativeGraphics()
        App.alertType.value = AlertType.NULL // the companion outlives the activity between tests
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Create an account")
    }

    @After
    fun tearDown() {
        scenario.close()
        clearPreferences()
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
    fun signInGoesThroughLoginLoaderToTheSales() {
        signIn("alice@example.com", "Secret123")
        compose.waitForText("Enable notifications", 40_000)
        assertEquals("htag-alice-0001", PrefsUtils.readString("token", "token"))
        clickText("ACCEPT ALL")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("ACCEPT ALL").fetchSemanticsNodes().isEmpty() }
        clickText("Not now")
        compose.waitForText("LAVENDER BASTIDE")
        screenshot(activity(), "issue4_signed_in_sales")
        assertTrue(compose.onAllNodesWithText("Not now").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun registrationCreatesTheAccountAndSignsIn() {
        clickText("Create an account")
        compose.waitForText("Create my account")
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("carol@example.com")
        fields[1].performTextInput("75011")
        fields[2].performTextInput("Welcome1!")
        clickText("Privacy policy")
        compose.onAllNodesWithText("Create my account").filterToOne(hasClickAction()).performScrollTo().performClick()
        compose.waitForText("Enable notifications", 40_000)
        screenshot(activity(), "issue4_registered")
        assertEquals("carol@example.com", PrefsUtils.readString("email", ""))
        assertTrue(PrefsUtils.readString("token", "").isNotEmpty())
    }

    @Test
    fun languageChoiceChangesTheShownStrings() {
        clickText("Language")
        compose.waitForText("Français")
        clickText("Français")
        compose.waitForText("Des séjours d'exception,")
        screenshot(activity(), "issue4_french")
        assertEquals("fr", PrefsUtils.readString("Locale.Helper.Selected.Language", ""))
    }

    @Test
    fun socialSignInEndsInTheAppAlertWhenTheServiceCannotAnswer() {
        clickText("Log in")
        compose.waitForText("Forgot your password?")
        clickText("Continue with Google")
        idle()
        val google = shadowOf(activity()).nextStartedActivityForResult
        shadowOf(activity()).receiveResult(google.intent, android.app.Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(AlertType.ServerError, App.alertType.value)
        App.alertType.value = AlertType.NULL
        clickText("Continue with Facebook")
        idle()
        // Facebook's activity ends without a login result, as when its server can't be reached
        val facebook = shadowOf(activity()).nextStartedActivityForResult
        shadowOf(activity()).receiveResult(facebook.intent, android.app.Activity.RESULT_OK, android.content.Intent())
        idle()
        compose.waitForText("Facebook sign-in failed")
        assertEquals(AlertType.FacebookWrongUser, App.alertType.value)
    }

    @Test
    fun emptyFieldsAreRefused() {
        signIn("", "")
        screenshot(activity(), "issue4_login_empty")
        assertEquals(2, compose.onAllNodesWithText("Required field").fetchSemanticsNodes().size)
    }

}
