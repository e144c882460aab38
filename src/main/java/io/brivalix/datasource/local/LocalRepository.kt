/*
 * Wraps one SharedPreferences store, picked once at construction, behind simple string and int
 * reads and writes. Objects are stored as Gson JSON strings under fixed keys from Constants and
 * parsed back when read. Every write uses apply, so memory updates at once and the disk write
 * happens in the background. Reads never return a missing marker of their own type: missing
 * strings come back empty and missing ints come back as -1.
 */
package io.brivalix.datasource.local

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.google.gson.Gson

import io.brivalix.Constants
import io.brivalix.models.BrivalixUser
import io.brivalix.models.responses.TrackingResponse

/**
 * classId selects the store: 3 the app's default preferences, and any other value the "brivalix"
 * file.
 */
class LocalRepository(context: Context, val classId :Int) {

    val sharedPreference: SharedPreferences?
    init {
        when (classId) {
            3 -> {
                sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)
            }
            else -> {
                sharedPreference = context.getSharedPreferences("brivalix",Context.MODE_PRIVATE)
            }
        }

    }

     fun getValue(key: String): String {
         // A missing key yields the empty-string default, so the result is never null.
         return sharedPreference?.getString(key, "")!!
    }

    fun saveValue(key: String, value: String) {
        val editor: SharedPreferences.Editor? = sharedPreference?.edit()
        editor?.putString(key, value)
        editor?.apply()
    }

    fun saveString(key: String, value: String?) {
        // Unlike saveValue, a null value is allowed here; SharedPreferences treats putString with
        // null as removing the key.
        sharedPreference?.edit()?.putString(key, value)?.apply()
    }
    fun getInt(key: String): Int {
        // -1 is the missing-key default, so a stored -1 cannot be told apart from an absent key.
        return sharedPreference!!.getInt(key, -1)
    }
    fun saveInt(key: String, value: Int) {
        sharedPreference!!.edit().putInt(key,value).apply()
    }

    fun remove(key: String) {
        when(classId) {
            else ->{
                // Removal is only queued when the key exists.
                if (sharedPreference!!.contains(key)){
                    sharedPreference.edit().remove(key).apply()
                }
            }
        }
    }

    fun getString(key: String): String? {
        return sharedPreference!!.getString(key, "")
    }

    /** The user as JSON under Constants.USER, the form Brivalix.saveUser writes. */
    fun saveUser(user: BrivalixUser?) {
        saveValue(Constants.USER, Gson().toJson(user))
    }

    /** The saved user, or null when none is saved or it no longer reads. */
    fun getUser(): BrivalixUser? = try {
        Gson().fromJson(getValue(Constants.USER), BrivalixUser::class.java)
    } catch (e: Exception) {
        null
    }

    fun saveTrackingData(trackingData: TrackingResponse) {
        saveValue(Constants.TRACKING_DATA, Gson().toJson(trackingData))
    }

    /**
     * Unlike getUser, this has no catch, so a stored value Gson cannot parse throws to the caller.
     */
    fun getTrackingData(): TrackingResponse? =
        Gson().fromJson(getValue(Constants.TRACKING_DATA), TrackingResponse::class.java)


}
