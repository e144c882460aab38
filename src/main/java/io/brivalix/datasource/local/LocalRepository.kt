package io.brivalix.datasource.local

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import coil.size._Sizes
import coil.util._FileSystems

import com.onetrust.otpublishers.headless.Internal.Preferences.h

/**
 * classId selects the store: 1 and 2 open the same OneTrust default-user file, 3 the app's default
 * preferences, and any other value the "brivalix" file.
 */
class LocalRepository(context: Context, val classId :Int) {

    val sharedPreference: SharedPreferences?
    init {
        when (classId) {
            1 -> {
                val sharedPreferences = context.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", Context.MODE_PRIVATE)
                // When _FileSystems.a is true, the store comes from h, given the active profile id
                // read from OT_ACTIVE_PROFILE_ID.
                sharedPreference = if (_FileSystems.a(context)) {
                    val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    h(context,sharedPreferences,profileId)
                }else {
                    sharedPreferences
                }
            }
            2 -> {
                val sharedPreferences = context.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", Context.MODE_PRIVATE)
                sharedPreference = if (_FileSystems.a(context)) {
                    val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    h(context,sharedPreferences,profileId)
                }else {
                    sharedPreferences
                }
            }
            3 -> {
                sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)
            }
            else -> {
                sharedPreference = context.getSharedPreferences("brivalix",Context.MODE_PRIVATE)
            }
        }

    }

     /**
      * A missing key yields ""; a null sharedPreference makes !! throw.
      */
     fun getValue(key: String): String {
         return sharedPreference?.getString(key, "")!!
    }

    /**
     * Silently does nothing when sharedPreference is null; apply() writes asynchronously.
     */
    fun saveValue(key: String, value: String) {
        val editor: SharedPreferences.Editor? = sharedPreference?.edit()
        editor?.putString(key, value)
        editor?.apply()
    }

    fun saveString(key: String, value: String?) {
        _Sizes.a(sharedPreference, key, value)
    }
    /**
     * A missing key returns -1, so a stored -1 looks the same as absence.
     */
    fun getInt(key: String): Int {
        return sharedPreference!!.getInt(key, -1)
    }
    fun saveInt(key: String, value: Int) {
        sharedPreference!!.edit().putInt(key,value).apply()
    }

    // With classId 1 the argument is stored as the interaction type; otherwise the key is removed.
    fun remove(key: String) {
        when(classId) {
            1 ->{
                _Sizes.a(sharedPreference, "INTERACTION_TYPE", key)
            }
            else ->{
                // Skips opening an editor when the key is absent.
                if (sharedPreference!!.contains(key)){
                    sharedPreference.edit().remove(key).apply()
                }
            }
        }
    }

    fun getString(key: String): String? {
        return sharedPreference!!.getString(key, "")
    }


}
