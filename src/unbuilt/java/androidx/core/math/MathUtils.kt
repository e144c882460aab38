/*
 * Collects standalone helpers for several Android concerns: Compose code that reacts to Google
 * sign-in errors, launches the auth flow and draws Lottie frames; display and tracking of push
 * notifications; reading SQLite index and foreign-key rows into Room's TableInfo types; Koin view
 * model lookup; and small numeric and formatting utilities. No function here calls another from
 * this file. Shared state lives in outside singletons such as SMManager.INSTANCE, App.alertType
 * and MetadataRule.rules, which individual functions read or change. The composables must run
 * inside composition, and displayMessage needs a live Activity because it starts activities or
 * shows a dialog.
 */
@file:JvmName("MathUtils")

package androidx.core.math

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Matrix
import android.os.Bundle

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.utils.Utils
import com.facebook.appevents.aam.MetadataRule
import com.melvarel.sdk.BaseMessage
import com.melvarel.sdk.CacheManager
import com.melvarel.sdk.LiveEvent
import com.melvarel.sdk.NotificationMessage
import com.melvarel.sdk.SMDialogFragment
import com.melvarel.sdk.SMEventPushOpened
import com.melvarel.sdk.SMInAppMessage
import com.melvarel.sdk.SMManager
import com.melvarel.sdk.SMMapActivity
import com.melvarel.sdk.SMObserverManager
import com.melvarel.sdk.SMViewActivity
import com.syvovan.app.AlertType
import com.syvovan.app.App
import com.syvovan.app.utils.AuthResultContract
import com.syvovan.app.utils.getGoogleSignInClient
import com.syvovan.app.viewmodels.AuthViewModel

import dagger.internal.Preconditions

import java.lang.reflect.Method
import java.util.TreeMap
import java.util.logging.Logger

import kotlin.math.roundToInt
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope

import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner

import org.json.JSONObject
import org.jsoup.nodes.NodeUtils
import org.jsoup.parser.Parser
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.Koin
import org.koin.core.scope.Scope
import org.koin.viewmodel.factory.KoinViewModelFactory

@JvmField
var sComputeFitSystemWindowsMethod: Method? = null

@JvmField
var sInitComputeFitSystemWindowsMethod: Boolean = false

@Composable
fun GoogleRegister(
    model: AuthViewModel = koinViewModel<AuthViewModel>()
) {
    // Runs during composition, so clearing the flag right after raising the ServerError alert
    // keeps the alert and sign-out from repeating on later recompositions.
    if (model.isGoogleSignError) {
        App.alertType.value = AlertType.ServerError
        model.isGoogleSignError = false
        getGoogleSignInClient(LocalContext.current).signOut()
    }
}

@Composable
fun LottieAnimation(composition: LottieComposition?, progress: Float) {
    // The drawable, matrix and state are remembered, so the same objects are reused for every
    // frame instead of being rebuilt on each recomposition.
    val drawable = remember { LottieDrawable() }
    val matrix = remember { Matrix() }
    val propertiesState = remember { mutableStateOf<Any?>(null) }
    // A missing or zero-length composition renders an empty Box instead of a canvas.
    if (composition == null || composition.duration == 0f) {
        Box(modifier = Modifier)
    } else
        androidx.compose.foundation.Canvas(
            modifier = Modifier.size(
                width = (composition.bounds.width() / Utils.dpScale()).dp,
                height = (composition.bounds.height() / Utils.dpScale()).dp
            ),
            onDraw = {
                // Scales and aligns the composition to the canvas before drawing the current frame.
                drawIntoCanvas { canvas ->
                    val compositionSize = Size(
                        composition.bounds.width().toFloat(),
                        composition.bounds.height().toFloat()
                    )
                    // Fit scales the composition uniformly so that it fits inside the canvas. For
                    // example, 200x100 bounds on a 100x100 canvas give a scale of 0.5, a scaled
                    // size of 100x50, and a centered offset of (0, 25).
                    val scale = ContentScale.Fit.computeScaleFactor(compositionSize, size)
                    val offset = Alignment.Center.align(
                        IntSize(
                            (compositionSize.width * scale.scaleX).roundToInt(),
                            (compositionSize.height * scale.scaleY).roundToInt()
                        ),
                        IntSize(size.width.roundToInt(), size.height.roundToInt()),
                        layoutDirection
                    )
                    // The remembered matrix keeps the last frame's transform, so it must be reset
                    // first. Pre-translating and then pre-scaling means each point is scaled
                    // before it is shifted by the centering offset.
                    matrix.reset()
                    matrix.preTranslate(offset.x.toFloat(), offset.y.toFloat())
                    matrix.preScale(scale.scaleX, scale.scaleY)
                    drawable.setComposition(composition)
                    drawable.progress = progress
                    drawable.draw(canvas.nativeCanvas, matrix)
                }
            }
        )
}

fun `_access$log`(task: Task, queue: TaskQueue, message: String) {
    val logger: Logger = TaskRunner.logger
    // Logs at FINE on TaskRunner's logger as the queue name, then the message left-justified and
    // padded to 22 characters, then the task name.
    logger.fine("${queue.name} ${String.format("%-22s", message)}: ${task.name}")
}

/**
 * Checks low before high, so when low is greater than high, a value below low returns low, and any
 * other value above high returns high. For example, clamp(15, 0, 10) returns 10.
 */
fun clamp(value: Int, low: Int, high: Int): Int {
    if (value < low) {
        return low
    }
    if (value > high) {
        return high
    }
    return value
}

/**
 * Each key whose value is a JSON object with a non-empty "k" string becomes one rule. For example,
 * {"r1":{"k":"email,mail","v":"x"}} adds MetadataRule("r1", "x", ["email", "mail"]). Existing
 * rules are kept, so each call appends.
 */
fun constructRules(jsonObject: JSONObject) {
    val keys = jsonObject.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val ruleObj = jsonObject.optJSONObject(key) ?: continue
        val k = ruleObj.optString("k")
        val v = ruleObj.optString("v")
        if (k.isEmpty()) continue
        MetadataRule.rules.add(MetadataRule(key, v, k.split(",")))
    }
}

fun displayMessage(activity: Activity, notificationMessage: NotificationMessage) {
    val context: Context = activity.applicationContext
    val willDisplayIntent = Intent("SMEventWillDisplayNotification")
    // The will-display broadcast and the null post to the displayed event both happen before the
    // message is routed, so observers hear about it even when nothing ends up on screen.
    Preconditions.sendBroadcast(context, willDisplayIntent)

    val manager = SMManager.INSTANCE
    val observerManager: SMObserverManager = manager.observerManager
    if (observerManager.messageDisplayedLiveData == null) {
        observerManager.messageDisplayedLiveData = LiveEvent()
    }
    observerManager.messageDisplayedLiveData?.postValue(null)

    when (notificationMessage.type) {
        // Map messages open a screen only when SMManager.useHMS is false; otherwise this branch
        // does nothing.
        BaseMessage.Type.Map -> if (!SMManager.useHMS) {
            val intentMap = Intent(context, SMMapActivity::class.java)
            intentMap.putExtra("Notification", notificationMessage)
            activity.startActivityForResult(intentMap, 1)
        }

        BaseMessage.Type.Url, BaseMessage.Type.Html, BaseMessage.Type.Image, BaseMessage.Type.Passbook -> {
            val intentView = Intent(context, SMViewActivity::class.java)
            intentView.putExtra("Notification", notificationMessage)
            activity.startActivityForResult(intentView, 1)
        }

        else -> {
            val viewFragment = SMDialogFragment()
            val intentArgs = Bundle()
            intentArgs.putSerializable("Notification", notificationMessage)
            viewFragment.arguments = intentArgs
            // The dialog can only be shown from a FragmentActivity; any other activity gets no
            // dialog, but the event is still sent below.
            if (activity is FragmentActivity) {
                viewFragment.show(activity.supportFragmentManager, "dialog")
            }
        }
    }

    val managerC = Parser(4, false)
    managerC.sendEvent(
        context,
        SMEventPushOpened(
            notificationMessage.id,
            notificationMessage.logicalType,
            notificationMessage.data
        ),
        false
    )

    // Relies on every message with the inAppMessage logical type being an SMInAppMessage; the cast
    // throws otherwise.
    if (notificationMessage.logicalType == BaseMessage.LogicalType.inAppMessage) {
        val inAppMessage = notificationMessage as SMInAppMessage
        inAppMessage.seen = true
        val cacheManager: CacheManager = manager.cacheManager
        val cache = cacheManager.inAppMessagesCache
        val cachedMessage = cache[inAppMessage.id] as SMInAppMessage?
        if (cachedMessage != null && !cachedMessage.seen) {
            cachedMessage.seen = true
            manager.cacheManager.saveInAppMessageCache(context)
        }
    }
}

/**
 * Passes the transform's result to DataStore.updateData, which serializes read-modify-write
 * updates, and returns the newly stored value.
 */
suspend fun <T> DataStore<T>.edit(transform: suspend (T) -> T): T {
    return updateData { transform(it) }
}

fun formatDuration(ns: Long): String {
    fun rnd(): String {
        return when {
            // Rounds half away from zero into the largest fitting unit. Values within 500 ns of a
            // boundary move up a unit: 999499 ns becomes 999 µs, 999500 ns becomes 1 ms, and -1500
            // ns becomes -2 µs. The seconds text ends with a space so it is as wide as the other
            // units.
            ns <= -999500000L -> "${(ns - 500000000) / 1000000000} s "
            ns <= -999500L -> "${(ns - 500000) / 1000000} ms"
            ns <= 0L -> "${(ns - 500) / 1000} µs"
            ns < 999500L -> "${(ns + 500) / 1000} µs"
            ns < 999500000L -> "${(ns + 500000) / 1000000} ms"
            else -> "${(ns + 500000000) / 1000000000} s "
        }
    }

    // Right-aligns the text to six characters, so 1500000 ns becomes "  2 ms".
    return "%6s".format(
        rnd()
    )
}


@Composable
fun googleAuthResultLauncher(
    coroutineScope: CoroutineScope,
    onSuccess: () -> Unit,
    onFinally: () -> Unit,
    isRegister:Boolean
): ManagedActivityResultLauncher<                Any?, Unit> {
    val authViewModel = koinViewModel<AuthViewModel>()
    // The launcher is remembered across recompositions, and its result is passed to the callback
    // that googleAuthCallback builds from the view model, scope and caller options.
    val authResultLauncher = rememberLauncherForActivityResult(
        contract = AuthResultContract(),
        onResult = googleAuthCallback(authViewModel, coroutineScope, onFinally, isRegister,onSuccess)
    )
    return authResultLauncher
}

fun indexSegment(value: Int, leastSignIndex: Int): Int {
    // Shifts right and keeps the low five bits, giving a value from 0 to 31. For example, value 96
    // with leastSignIndex 5 gives 3.
    return value shr leastSignIndex and 0b11111
}

inline fun navDeepLink(deepLinkBuilder: NavDeepLinkDslBuilder.() -> Unit): NavDeepLink {
    // Applies the caller's configuration lambda to a fresh builder, then builds the link.
    return NavDeepLinkDslBuilder().apply(deepLinkBuilder).build()
}

fun readForeignKeyFieldMappings(cursor: Cursor): List<TableInfo.ForeignKeyWithSequence> {
    // Expects id, seq, from and to columns and reads every remaining row from the cursor's current
    // position; the caller still owns the cursor and must close it.
    val idColumnIndex = cursor.getColumnIndex("id")
    val seqColumnIndex = cursor.getColumnIndex("seq")
    val fromColumnIndex = cursor.getColumnIndex("from")
    val toColumnIndex = cursor.getColumnIndex("to")

    val ret = buildList {
        while (cursor.moveToNext()) {
            val id = cursor.getInt(idColumnIndex)
            val seq = cursor.getInt(seqColumnIndex)
            val from = cursor.getString(fromColumnIndex)
            val to = cursor.getString(toColumnIndex)
            add(TableInfo.ForeignKeyWithSequence(id, seq, from, to))
        }
    }

    // Rows are collected in cursor order and then returned in the natural ordering of
    // ForeignKeyWithSequence.
    return ret.sorted()
}

fun readIndex(db: SupportSQLiteDatabase, name: String, unique: Boolean): TableInfo.Index? {
    db.query("PRAGMA index_xinfo(`$name`)").use { cursor ->
        val seqnoColumnIndex = cursor.getColumnIndex("seqno")
        val cidColumnIndex = cursor.getColumnIndex("cid")
        val nameColumnIndex = cursor.getColumnIndex("name")
        val descColumnIndex = cursor.getColumnIndex("desc")
        if (seqnoColumnIndex == -1 || cidColumnIndex == -1 ||
            nameColumnIndex == -1 || descColumnIndex == -1
        ) {
            return null
        }
        // Keying both maps by seqno means the column names and orders come out in index position
        // order, whatever order the rows arrive in. For example, rows with seqno 1 then 0 give
        // names in the order 0, 1.
        val results = TreeMap<Int, String>()
        val orders = TreeMap<Int, String>()
        while (cursor.moveToNext()) {
            val cid = cursor.getInt(cidColumnIndex)
            if (cid < 0) {
                // Skip `rowid`
                continue
            }
            val seq = cursor.getInt(seqnoColumnIndex)
            // Any positive desc value is treated as descending.
            val order = if (cursor.getInt(descColumnIndex) > 0) "DESC" else "ASC"
            results[seq] = cursor.getString(nameColumnIndex)
            orders[seq] = order
        }
        return TableInfo.Index(name, unique, results.values.toList(), orders.values.toList())
    }
}

fun <T : ViewModel> resolveViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    extras: CreationExtras,
    scope: Scope,
): T {
    // The view model is looked up under a key formed from the ViewModelProvider default-key prefix
    // and the class's canonical name, so the same class in the same store resolves to the same
    // entry.
    val factory = KoinViewModelFactory(vmClass, scope)
    val koin = Koin(viewModelStore, factory, extras)
    vmClass.qualifiedName
    // Classes without a canonical name, such as local and anonymous classes, are rejected before
    // any lookup.
    val canonicalName = NodeUtils.getCanonicalName(vmClass)
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    return koin.getViewModel(vmClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
}
