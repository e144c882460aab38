package io.brivalix

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.foundation.lazy.layout.LazyLayoutNearestRangeState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Updater

import coil3.ImageLoader.Builder
import coil3.network.HttpException

import com.facebook.ProfileCache
import com.google.gson.GsonBuilder

import io.brivalix.datasource.remote.RemoteService
import io.brivalix.models.BrivalixUser
import io.brivalix.models.requests.UserData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.jsoup.parser.Parser

class Brivalix {

    companion object {
        @JvmField
        var instance: Brivalix? = null
        lateinit var context: Context
    }

    @JvmField
    var isStarted: Boolean = false
    @JvmField
    val notificationConfig: Any

    @JvmField
    var remoteRepository: Any? = null
    @JvmField
    var localRepository: Any? = null

    @JvmField
    var brivalixLocation: Any? = null
    @JvmField
    var brivalixData: Any? = null

    /**
     * Only notificationConfig is set here. The context argument is not stored, and every other
     * field stays null until assigned.
     */
    constructor(context: Context) {
        notificationConfig = NotificationConfig()
    }

    constructor(i: Int, f: Float, brivalixLocation: PagerState?) {
        this.brivalixLocation = brivalixLocation
        brivalixData = Updater.mutableIntStateOf(i)
        notificationConfig = Updater.mutableFloatStateOf(f)
        localRepository = LazyLayoutNearestRangeState(i)
    }

    /**
     * A null brivalixData throws UninitializedPropertyAccessException. A non-null value that is
     * not a Builder fails the cast instead.
     */
    fun getBrivalixData(): Builder {
        return brivalixData as Builder?
            ?: throw UninitializedPropertyAccessException("lateinit property brivalixData has not been initialized")
    }

    fun saveUser() {
        val remoteRepository = this.remoteRepository as Parser?
            ?: throw UninitializedPropertyAccessException("lateinit property remoteRepository has not been initialized")
        val brivalixData = getBrivalixData()
        val data = UserData()
        val metadata = (brivalixData.defaults as BrivalixUser).metadata
        val userStore = remoteRepository.errors as ProfileCache
        // The shared instance is created on first use from the companion context. If that context
        // is null, HttpException is thrown and instance stays null.
        if (instance == null) {
            val context: Context? = Brivalix.context
            if (context == null) {
                throw HttpException("[Brivalix] context is null : you must provide a valid context.\n", 6)
            }
            Brivalix.context = context
            instance = Brivalix(context)
        }
        // The user that is saved comes from the shared instance's defaults, not from this object's
        // brivalixData.
        val user = instance!!.getBrivalixData().defaults as BrivalixUser

        // Persist the user locally as JSON before syncing it with the backend
        val editor: SharedPreferences.Editor? = userStore.sharedPreferences?.edit()
        // A serialization failure is rethrown as HttpException, so the remote sync below never
        // runs.
        try {
            val json = GsonBuilder().create().toJson(user, user.javaClass)
            editor?.putString("brivalix_user", json)
            // When sharedPreferences is null the editor is null, so nothing is written and no
            // error is raised.
            editor?.apply()
        } catch (e: Exception) {
            throw HttpException("[Brivalix] can't save user", 6)
        }

        (remoteRepository.treeBuilder as RemoteService).syncUser(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
    }

}
