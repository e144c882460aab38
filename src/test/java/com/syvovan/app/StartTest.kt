package com.syvovan.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: the manifest's launcher activity through the real App, as a new install sees it.
 * `mvn -B test -Dtest=StartTest` saves target/screenshots/start.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
class StartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() {
            Servers.fresh()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun newInstallShowsTheWelcomeScreen() {
        compose.waitForText("Create an account")
        compose.waitForIdle()
        compose.onNodeWithText("Log in").assertExists()
        val file = screenshot(compose.activity, "start")
        println("START screenshot: ${file.absolutePath}")
        println("START texts: " + compose.shownTexts().joinToString(" | "))
    }
}
