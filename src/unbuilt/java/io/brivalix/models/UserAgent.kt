/*
 * Keeps unrelated sets of values in five untyped fields, and classId records which constructor
 * filled them, so every reader must cast each field back to what that constructor stored. Layout 2
 * copies an image component registry, and add appends to its fetcher list. Layout 5 carries what
 * onAfterDownload needs to show a downloaded picture in a notification and then complete a worker.
 * Layout 1 is the only layout that toString formats.
 */
package io.brivalix.models

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.View

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.work.ListenableWorker

import coil3.ComponentRegistry
import coil3.decode.Decoder
import coil3.fetch.Fetcher

import com.airbnb.lottie.model.animatable.AnimatableFloatValue
import com.airbnb.lottie.model.animatable.AnimatableTextFrame
import com.airbnb.lottie.utils.Logger
import com.melvarel.sdk.AfterDownload
import com.melvarel.sdk.NotificationMessage
import com.melvarel.sdk.SMManager

import java.util.ArrayList
import java.util.HashMap

import kotlin.reflect.KClass

import okhttp3.ConnectionPool

import org.jsoup.parser.ParseError
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

class UserAgent : AfterDownload {

    // Selects which of the shared constructors built this instance
    @JvmField
    val classId: Int
    /**
     * Typed Any? because each constructor stores a different kind of value here; a cast that
     * assumes the wrong classId throws.
     */
    @JvmField
    var appVersion: Any? = null
    @JvmField
    var androidVersion: Any? = null
    @JvmField
    var androidDeviceName: Any? = null
    @JvmField
    var appName: Any? = null
    @JvmField
    var sdkVersion: Any? = null

    /**
     * Layout 0 leaves all five fields null, so toString uses the default format.
     */
    constructor() {
        classId = 0
    }

    constructor(appName: AnimatableTextFrame?, appVersion: AnimatableFloatValue?, androidVersion: AnimatableFloatValue?, androidDeviceName: AnimatableFloatValue?, sdkVersion: AnimatableFloatValue?) {
        classId = 4
        this.appName = appName
        this.appVersion = appVersion
        this.androidVersion = androidVersion
        this.androidDeviceName = androidDeviceName
        this.sdkVersion = sdkVersion
    }

    /**
     * appName is built from the class's full name, so a class named a.B gives "t:'a.B' -
     * q:'null'"; the q part is always the literal null.
     */
    constructor(appVersion: ConnectionPool, androidVersion: Scope, androidDeviceName: KClass<*>, sdkVersion: ParametersHolder?) {
        classId = 6
        this.appVersion = appVersion
        this.androidVersion = androidVersion
        this.androidDeviceName = androidDeviceName
        this.sdkVersion = sdkVersion
        appName = "t:'" + androidDeviceName.getFullName() + "' - q:'null'"
    }

    /**
     * If callback is not a View, a warning is logged and sdkVersion is set to null; otherwise
     * sdkVersion holds that view's asset manager.
     */
    constructor(callback: Drawable.Callback?) {
        classId = 3
        appVersion = ParseError(1)
        androidVersion = HashMap<Any, Any>()
        androidDeviceName = HashMap<Any, Any>()
        appName = ".ttf"
        if (callback !is View) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.")
            sdkVersion = null
        } else {
            sdkVersion = callback.context.assets
        }
    }

    /**
     * androidDeviceName joins the first three arguments with hyphens, and a null androidVersion
     * prints as null, so ("a", "b", null) gives "a-b-null".
     */
    constructor(appName: String, appVersion: String, androidVersion: String?, sdkVersion: List<*>) {
        classId = 1
        this.appName = appName
        this.appVersion = appVersion
        this.androidVersion = androidVersion
        this.sdkVersion = sdkVersion
        androidDeviceName = appName + "-" + appVersion + "-" + androidVersion
    }

    /**
     * Interceptors, mappers and keyers are copied into new mutable lists; each fetcher pair and
     * each decoder factory is wrapped, in registry order, in a lambda that returns a one-element
     * list.
     */
    constructor(registry: ComponentRegistry) {
        classId = 2
        appName = registry.interceptors.toMutableList()
        appVersion = registry.mappers.toMutableList()
        androidVersion = registry.keyers.toMutableList()
        val fetcherFactories = ArrayList<() -> List<Pair<Fetcher.Factory<*>, KClass<*>>>>()
        for (pair in registry.fetcherFactories) {
            fetcherFactories.add({ listOf(pair) })
        }
        androidDeviceName = fetcherFactories
        val decoderFactories = ArrayList<() -> List<Decoder.Factory>>()
        for (factory in registry.decoderFactories) {
            decoderFactories.add({ listOf(factory) })
        }
        sdkVersion = decoderFactories
    }

    constructor(sdkVersion: ConnectionPool?, appName: Bitmap?, appVersion: Context?, androidVersion: NotificationMessage?, uniqueNotificationId: Int, androidDeviceName: CallbackToFutureAdapter.Completer<ListenableWorker.Result>?) {
        classId = 5
        this.sdkVersion = sdkVersion
        this.appName = appName
        this.appVersion = appVersion
        this.androidVersion = androidVersion
        this.androidDeviceName = androidDeviceName
    }

    /**
     * Needs layout 2, where androidDeviceName is the fetcher list; with any other layout the cast
     * throws.
     */
    fun add(factory: Fetcher.Factory<*>, type: KClass<*>) {
        @Suppress("UNCHECKED_CAST")
        (androidDeviceName as ArrayList<() -> List<Pair<Fetcher.Factory<*>, KClass<*>>>>).add({ listOf(factory to type) })
    }

    /**
     * Uses layout 5. With a bitmap, the bitmap becomes both the big picture and the large icon,
     * the appName bitmap becomes the expanded large icon, and the notification is shown under the
     * message's id.
     */
    override fun onAfterDownload(bitmap: Bitmap?) {
        val notification = sdkVersion as ConnectionPool?
        val sm = SMManager.INSTANCE
        if (bitmap != null) {
            // A null sdkVersion makes this throw before the completer below is set.
            val builder = notification!!.delegate as NotificationCompat.Builder
            val style: NotificationCompat.BigPictureStyle = NotificationCompat.BigPictureStyle()
            style.bigPicture(bitmap)
            style.bigLargeIcon(appName as Bitmap?)
            builder.setLargeIcon(bitmap)
            builder.setStyle(style)
            ConnectionPool.buildAndDisplayNotification(appVersion as Context?, builder, (androidVersion as NotificationMessage).id)
        }
        // Runs whether or not a bitmap arrived, so the worker reports success in both cases.
        @Suppress("UNCHECKED_CAST")
        (androidDeviceName as CallbackToFutureAdapter.Completer<ListenableWorker.Result>).set(ListenableWorker.Result.success())
    }

    override fun toString(): String {
        when (classId) {
            // Layout 1 is written as a font request: each certificate group becomes a bracketed
            // run of quoted byte arrays, each encoded as Base64 with flags 0.
            1 -> {
                val certificates = sdkVersion as List<*>
                val builder = StringBuilder()
                builder.append("FontRequest {mProviderAuthority: " + (appName as String) + ", mProviderPackage: " + (appVersion as String) + ", mQuery: " + (androidVersion as String?) + ", mCertificates:")
                for (i in certificates.indices) {
                    builder.append(" [")
                    val list = certificates[i] as List<*>
                    for (j in list.indices) {
                        builder.append(" \"")
                        builder.append(Base64.encodeToString(list[j] as ByteArray, 0))
                        builder.append("\"")
                    }
                    builder.append(" ]")
                }
                return builder.append("}mCertificatesArray: 0").toString()
            }
            else -> return super.toString()
        }
    }
}
