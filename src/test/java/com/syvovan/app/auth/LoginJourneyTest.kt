/*
 * Drives the signed-out journey from the launcher under Robolectric against the stub server,
 * starting each test on the welcome screen because no session is stored. signIn opens the login
 * form, types into its first two text fields and submits. It skips empty values, so one test can
 * submit blank fields. Tests check the values the app stores in PrefsUtils (user, token, email,
 * language), the WebView's last URL and App.alertType. The Google and Facebook steps are fed
 * results through Robolectric's activity-result shadow.
 */
package com.syvovan.app.auth

import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import android.webkit.WebView
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.syvovan.app.AlertType
import com.syvovan.app.App
import com.syvovan.app.MainActivity
import com.syvovan.app.activity
import com.syvovan.app.clearPreferences
import com.syvovan.app.clickText
import com.syvovan.app.freshApp
import com.syvovan.app.idle
import com.syvovan.app.screenshot
import com.syvovan.app.view
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.waitForText
import com.syvovan.app.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The logged-out journey from the launcher: welcome, language, login, registration, loginLoader. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LoginJourneyTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        freshApp()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForText("Create an account")
    }

    @After
    fun tearDown() {
        scenario.close()
        clearPreferences()
        stopKoin()
    }

    /**
     * Expects the email in the first editable field and the password in the second.
     */
    private fun signIn(email: String, password: String) {
        compose.clickText("Log in")
        compose.waitForText("Forgot your password?")
        if (email.isNotEmpty()) compose.onAllNodes(hasSetTextAction())[0].performTextInput(email)
        if (password.isNotEmpty()) compose.onAllNodes(hasSetTextAction())[1].performTextInput(password)
        // On the login form exactly one clickable node reads "Log in"; otherwise filterToOne
        // fails.
        compose.onAllNodesWithText("Log in").filterToOne(hasClickAction()).performScrollTo().performClick()
        compose.idle()
    }

    @Test
    fun wrongPasswordShowsTheLoginAlert() {
        signIn("alice@example.com", "WrongPass9")
        compose.waitForText("Sign-in failed, please try again")
        screenshot(scenario.activity(), "issue4_wrong_password")
        // Getting the default "user" back means no user was stored after the failed sign-in.
        assertEquals("user", PrefsUtils.readString("user", "user"))
    }

    @Test
    fun signInGoesThroughLoginLoaderToTheSales() {
        signIn("alice@example.com", "Secret123")
        compose.waitForText("Enable notifications", 40_000)
        // The token is already stored while the notifications prompt is still up.
        assertEquals("htag-alice-0001", PrefsUtils.readString("token", "token"))
        // The cookie banner is accepted before the notifications prompt can be dismissed with "Not
        // now".
        compose.clickText("ACCEPT ALL")
        compose.runUntil(10_000) { compose.onAllNodesWithText("ACCEPT ALL").fetchSemanticsNodes().isEmpty() }
        compose.clickText("Not now")
        compose.waitForText("LAVENDER BASTIDE")
        screenshot(scenario.activity(), "issue4_signed_in_sales")
        assertTrue(compose.onAllNodesWithText("Not now").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun registrationCreatesTheAccountAndSignsIn() {
        compose.clickText("Create an account")
        compose.waitForText("Create my account")
        val fields = compose.onAllNodes(hasSetTextAction())
        // Field order on the form: email, postcode, password.
        fields[0].performTextInput("carol@example.com")
        fields[1].performTextInput("75011")
        fields[2].performTextInput("Welcome1!")
        compose.clickText("Privacy policy")
        compose.onAllNodesWithText("Create my account").filterToOne(hasClickAction()).performScrollTo().performClick()
        compose.waitForText("Enable notifications", 40_000)
        screenshot(scenario.activity(), "issue4_registered")
        assertEquals("carol@example.com", PrefsUtils.readString("email", ""))
        // The server issues carol's token, so only its presence is checked.
        assertTrue(PrefsUtils.readString("token", "").isNotEmpty())
    }

    @Test
    fun thePrivacyPolicyInfoOnTheRegistrationFormOpensThePolicyPage() {
        compose.clickText("Create an account")
        compose.waitForText("Create my account")
        // The clickable node drawing this glyph is taken as the policy's info icon; the first
        // match is used.
        compose.onAllNodes(hasText("\uea2c") and hasClickAction()).onFirst().performScrollTo().performClick()
        compose.runUntil(10_000) { scenario.view(WebView::class.java) != null }
        assertEquals("https://www.travelbrand.example/privacy", shadowOf(scenario.view(WebView::class.java)).lastLoadedUrl)
    }

    @Test
    fun languageChoiceChangesTheShownStrings() {
        compose.clickText("Language")
        compose.waitForText("Français")
        compose.clickText("Français")
        // Text from the French welcome screen, which shows that the strings switched without a
        // restart by the test.
        compose.waitForText("Des séjours d'exception,")
        screenshot(scenario.activity(), "issue4_french")
        assertEquals("fr", PrefsUtils.readString("Locale.Helper.Selected.Language", ""))
    }

    @Test
    fun socialSignInEndsInTheAppAlertWhenTheServiceCannotAnswer() {
        compose.clickText("Log in")
        compose.waitForText("Forgot your password?")
        compose.clickText("Continue with Google")
        compose.idle()
        val google = shadowOf(scenario.activity()).nextStartedActivityForResult
        // A cancelled Google result with no data ends in the ServerError alert.
        shadowOf(scenario.activity()).receiveResult(google.intent, android.app.Activity.RESULT_CANCELED, null)
        compose.idle()
        assertEquals(AlertType.ServerError, App.alertType.value)
        // Reset so that the Facebook step is checked against its own alert only.
        App.alertType.value = AlertType.NULL
        compose.clickText("Continue with Facebook")
        compose.idle()
        // Facebook's activity ends without a login result, as when its server can't be reached
        val facebook = shadowOf(scenario.activity()).nextStartedActivityForResult
        // RESULT_OK with an empty intent carries no login result.
        shadowOf(scenario.activity()).receiveResult(facebook.intent, android.app.Activity.RESULT_OK, android.content.Intent())
        compose.idle()
        compose.waitForText("Facebook sign-in failed")
        assertEquals(AlertType.FacebookWrongUser, App.alertType.value)
    }

    @Test
    fun emptyFieldsAreRefused() {
        signIn("", "")
        screenshot(scenario.activity(), "issue4_login_empty")
        // Submitting blank fields marks both as required.
        assertEquals(2, compose.onAllNodesWithText("Required field").fetchSemanticsNodes().size)
    }

}
