package io.brivalix

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log

import com.google.gson.GsonBuilder
import com.syvovan.app.R

import io.brivalix.datasource.local.LocalRepository
import io.brivalix.datasource.remote.RemoteRepository
import io.brivalix.datasource.remote.RemoteService
import io.brivalix.exceptions.BrivalixException
import io.brivalix.models.BrivalixUser
import io.brivalix.models.Segment
import io.brivalix.models.requests.EventData
import io.brivalix.models.requests.SessionData
import io.brivalix.models.requests.UserData
import io.brivalix.models.requests.UserEventData
import io.brivalix.utils.Logger

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class Brivalix {

    companion object {
        @JvmField
        var instance: Brivalix? = null
        lateinit var context: Context

        /** The service's address when the setting brivalix.url (a Java system property) is not given. */
        const val URL = "https://api.brivalix.example/"

        /** The shared instance, made on first use from context. */
        @JvmStatic
        fun getInstance(): Brivalix {
            if (instance == null) {
                if (!::context.isInitialized) {
                    throw BrivalixException("[Brivalix] context is null : you must provide a valid context.\n")
                }
                instance = Brivalix(context)
            }
            return instance!!
        }

        /** Logs msg while Logger.showLogs is on. */
        @JvmStatic
        fun sendToDebug(priority: Int, tag: String, msg: String) {
            if (Logger.showLogs) Log.println(priority, tag, msg)
        }
    }

    @JvmField
    var isStarted: Boolean = false
    @JvmField
    val notificationConfig: NotificationConfig

    internal lateinit var remoteRepository: RemoteRepository
    lateinit var localRepository: LocalRepository

    internal var brivalixLocation: BrivalixLocation? = null
    lateinit var brivalixData: BrivalixData
    @JvmField
    var trackListener: OnBrivalixFingerprintListener? = null

    /**
     * Only notificationConfig is set here. The context argument is not stored, and every other
     * field stays null until assigned.
     */
    constructor(context: Context) {
        notificationConfig = NotificationConfig()
    }

    fun saveUser() {
        val remoteRepository = this.remoteRepository
        val brivalixData = this.brivalixData
        val data = UserData()
        val metadata = (brivalixData.user as BrivalixUser).metadataToJSON()
        val userStore = localRepository
        // The shared instance is created on first use from the companion context. If that context
        // is null, BrivalixException is thrown and instance stays null.
        if (instance == null) {
            val context: Context? = Brivalix.context
            if (context == null) {
                throw BrivalixException("[Brivalix] context is null : you must provide a valid context.\n")
            }
            Brivalix.context = context
            instance = Brivalix(context)
        }
        // The user that is saved comes from this object's brivalixData.
        val user = brivalixData.user as BrivalixUser

        // Persist the user locally as JSON before syncing it with the backend
        val editor: SharedPreferences.Editor? = userStore.sharedPreference?.edit()
        // A serialization failure is rethrown as BrivalixException, so the remote sync below never
        // runs.
        try {
            val json = GsonBuilder().create().toJson(user, user.javaClass)
            editor?.putString("brivalix_user", json)
            // When sharedPreferences is null the editor is null, so nothing is written and no
            // error is raised.
            editor?.apply()
        } catch (e: Exception) {
            throw BrivalixException("[Brivalix] can't save user")
        }

        remoteRepository.syncUser(data, null)
    }

    /**
     * Starts the SDK once context is set: the local store and what it holds, the service at the
     * brivalix.url setting, the location lookup, the advertising id, and the "default" channel that
     * BrivalixMessagingService posts to.
     */
    fun initialize() {
        localRepository = LocalRepository(context, 0)
        brivalixData = BrivalixData(localRepository)
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("brivalix.url", URL)!!)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        remoteRepository = RemoteRepository(retrofit.create(RemoteService::class.java), localRepository)
        brivalixLocation = BrivalixLocation()
        isStarted = true
        remoteRepository.fetchAdvertisingId(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(NotificationChannel(
                "default", context.getString(R.string.account_notification_pref), NotificationManager.IMPORTANCE_DEFAULT))
        }
    }

    /** An activity comes to the front: a session ping, and the location is looked up. */
    fun onStart(activity: Activity) {
        remoteRepository.sendSession(SessionData(brivalixData))
        brivalixLocation?.startLocationUpdates()
    }

    fun onStop(activity: Activity) {
        brivalixLocation?.stopLocationUpdates()
    }

    /** Sends an event of the current user with its segment. */
    fun recordEvent(identifier: String, segment: Segment) {
        remoteRepository.sendSegment(EventData(brivalixData, UserEventData(identifier, segment)))
    }

    fun getCurrentUser(): BrivalixUser = brivalixData.user!!

    /** A blank user replaces the current one, here and in the local store. */
    fun resetCurrentUser() {
        brivalixData.user = BrivalixUser()
        localRepository.remove(Constants.USER)
    }

}
