package com.syvovan.app.old

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.syvovan.app.App
import com.syvovan.app.clients.SyvovanApiClient
import com.syvovan.app.freshApp
import com.syvovan.app.helpers.ProductUpdaterHelper
import com.syvovan.app.models.User
import com.syvovan.app.waitUntil
import io.realm.Realm
import io.realm.RealmConfiguration
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The older View version's screens run on the old services' data: a fresh app and an empty Realm. */
fun freshOldApp() {
    freshApp()
    Robolectric.setupContentProvider(PicassoProvider::class.java) // as a device starts it from Picasso's manifest
    Realm.deleteRealm(RealmConfiguration.Builder().build())
}

/** Runs the main looper, where Volley hands answers, until the callback has given its result. */
fun <T : Any> await(call: ((T) -> Unit) -> Unit): T {
    var result: T? = null
    call { result = it }
    waitUntil { result != null }
    return result!!
}

/** Signs in as the old login screen does. */
fun oldLogin(email: String, password: String): User = await<Any> { done ->
    SyvovanApiClient.getInstance().login(email, password, object : SyvovanApiClient.SyvovanLoginListener {
        override fun onUserLoggedIn(user: User) = done(user)
        override fun onUserFailedToLogin(errorMessage: String) = done(errorMessage)
    })
} as User

/** Alice signs in as the old login screen does, and the catalogue loads as the splash screen loads it. */
fun aliceWithTheCatalogue(): User {
    val user = oldLogin("alice@example.com", "Secret123")
    val updater = ProductUpdaterHelper(ApplicationProvider.getApplicationContext<App>())
    await<Unit> { done ->
        updater.setOnProductUpdaterCompletedListener { done(Unit) }
        updater.startUpdate()
    }
    return user
}

/** Starts an old screen as the old code does: its class and extras. */
inline fun <reified A : Activity> launch(vararg extras: Pair<String, Any>): ActivityScenario<A> {
    val intent = Intent(ApplicationProvider.getApplicationContext(), A::class.java)
    for ((key, value) in extras) when (value) {
        is String -> intent.putExtra(key, value)
        is Int -> intent.putExtra(key, value)
        is Long -> intent.putExtra(key, value)
        else -> error("extra $key")
    }
    return ActivityScenario.launch<A>(intent).also { waitUntil { true } }
}

/** The views the window shows, each before its children, top to bottom. */
fun Activity.visibleViews(): List<View> {
    fun walk(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList()
        else listOf(v) + ((v as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { walk(group.getChildAt(it)) } } ?: emptyList())
    return walk(window.decorView)
}

/** The texts the window shows (visible text views), top to bottom. */
fun Activity.shownTexts(): List<String> =
    visibleViews().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

/** The screen the app starts next, started as the system would. */
fun Activity.nextScreen(): ActivityScenario<Activity> {
    val intent = shadowOf(this).nextStartedActivity ?: error("no screen started")
    return ActivityScenario.launch<Activity>(intent).also { waitUntil { true } }
}

/** The view showing this text (the first, top to bottom), or null. */
fun Activity.viewWithText(text: String): TextView? =
    visibleViews().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

/** Taps what shows this text: the view itself or the nearest parent that listens for taps. */
fun Activity.tap(text: String) {
    var v: View = viewWithText(text) ?: error("no \"$text\" on ${javaClass.simpleName}: ${shownTexts()}")
    while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
    v.performClick()
    waitUntil { true }
}

/** Waits until the screen shows this text. */
fun Activity.waitForText(text: String) = waitUntil { viewWithText(text) != null }

/** The views with this id that listen for taps, top to bottom. */
fun Activity.tappable(id: Int): List<View> = visibleViews().filter { it.id == id && it.hasOnClickListeners() }

/** The message of the dialog shown last, or null. */
fun latestDialogMessage(): String? =
    org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
