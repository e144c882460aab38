package com.syvovan.app

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import com.syvovan.app.utils.cookie.dataStore
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.facebook.internal.FacebookInitProvider
import com.google.gson.Gson
import com.syvovan.app.models.local.User
import com.syvovan.app.utils.PrefsUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Saves what the activity's window shows as target/screenshots/<name>.png. */
fun screenshot(activity: Activity, name: String): File {
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val file = File("target/screenshots/$name.png")
    file.parentFile!!.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/**
 * Starts Robolectric's native graphics on the test's main thread. First used from an image
 * loader's thread, its JNI setup can't find java.nio classes and aborts the JVM.
 */
fun initNativeGraphics() =
    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))

/**
 * What each app test starts from: Facebook's init provider, as a device starts it from the merged
 * library manifest, the stub server with its seed data, empty preferences and no alert left over.
 */
fun freshApp() {
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    Servers.fresh()
    clearPreferences()
    initNativeGraphics()
    App.alertType.value = AlertType.NULL // the companion outlives the activity between tests
}

/** Bob's session as the app's sign-in stores it (AuthRepository.saveToken / saveUser), notifications allowed. */
fun storeBobsSession(user: User) {
    shadowOf(ApplicationProvider.getApplicationContext<App>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    PrefsUtils.writeString("token", "htag-bob-0002")
    PrefsUtils.writeString("email", "bob@example.com")
    PrefsUtils.writeString("user", Gson().toJson(user))
}

/** Empties the app's preferences: their DataStore is one for the whole test run. */
fun clearPreferences() {
    val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<App>()
    kotlinx.coroutines.runBlocking { App.getDataStore(context).edit { it.clear() } }
}

/** Empties the cookie consent store too: like the app's preferences, it is one for the whole test run. */
fun clearConsent() = kotlinx.coroutines.runBlocking { ApplicationProvider.getApplicationContext<App>().dataStore.edit { it.clear() } }

/** Every text the screen shows, top to bottom as the semantics tree lists them. */
fun SemanticsNodeInteractionsProvider.shownTexts(): List<String> =
    onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode): List<String> =
            (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
                node.children.flatMap { walk(it) }
        walk(root)
    }

/** The activity the scenario runs now. */
fun <A : Activity> ActivityScenario<A>.activity(): A {
    var a: A? = null
    onActivity { a = it }
    return a!!
}

/** The first view of this type in the window of the activity the scenario runs, or null. */
fun <T : View> ActivityScenario<MainActivity>.view(type: Class<T>): T? {
    fun find(v: View): T? = if (type.isInstance(v)) type.cast(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(activity().window.decorView)
}

/** Runs what the main looper holds, then waits for Compose to settle. */
fun ComposeTestRule.idle() {
    shadowOf(Looper.getMainLooper()).idle()
    waitForIdle()
}

/** Taps the one clickable node that shows this text. */
fun ComposeTestRule.clickText(text: String) = onAllNodesWithText(text).filterToOne(hasClickAction()).performClick()

/** Accepts the cookie banner when it shows, and waits until it is gone. */
fun ComposeTestRule.acceptCookies() {
    if (onAllNodesWithText("ACCEPT ALL").fetchSemanticsNodes().isNotEmpty()) clickText("ACCEPT ALL")
    runUntil(10_000) { onAllNodesWithText("ACCEPT ALL").fetchSemanticsNodes().isEmpty() }
}

/**
 * Waits until the condition holds, running the main looper's tasks meanwhile, delayed ones as their
 * time comes, as a device's main thread runs them on its own (compose's waitUntil only advances
 * compose's clock).
 */
fun ComposeTestRule.runUntil(timeoutMillis: Long, condition: () -> Boolean) =
    waitUntil(timeoutMillis) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); condition() }

/** Runs the main looper, its delayed tasks as their time comes, until the condition holds. */
fun waitUntil(timeoutMillis: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    shadowOf(Looper.getMainLooper()).idle()
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        Thread.sleep(5)
    }
}

/** Waits until a node with this text is on screen. */
fun androidx.compose.ui.test.junit4.ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 20_000) =
    runUntil(timeoutMillis) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

/** One stub server per Robolectric sandbox; each test starts from its seed data. */
object Servers {
    val stub: com.syvovan.stubs.StubServer by lazy { com.syvovan.stubs.StubServer.startForTests() }
    /** The melvarel SDK's web service; its data is kept by device, and each start of the app registers a new one. */
    val melvarel: com.syvovan.stubs.MelvarelServer by lazy { com.syvovan.stubs.MelvarelServer.startForTests() }
    val brivalix: com.syvovan.stubs.BrivalixServer by lazy { com.syvovan.stubs.BrivalixServer.startForTests() }
    /** The older View version's services, on the stub's data. */
    val old: com.syvovan.stubs.OldVersionServer by lazy { com.syvovan.stubs.OldVersionServer.startForTests(stub) }

    fun fresh(): com.syvovan.stubs.StubServer = stub.also {
        it.reset()
        // each Robolectric sandbox has its own server, while the app's address settings are the JVM's
        it.pointAppHere()
        melvarel.pointAppHere()
        brivalix.reset()
        old.reset()
        old.pointAppHere()
    }
}
