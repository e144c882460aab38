/*
 * Stores cookie-consent choices in the app's DataStore preferences and exposes them as flows. All
 * category choices sit under one string key as a JSON list, which is decoded on every read and
 * re-encoded on every write. Writers either replace the whole list or change one entry; both send
 * a broadcast limited to this package once the edit finishes. updateTrackingPreference copies the
 * ad_storage choice into a separate boolean kept by PrefsUtils.
 */
package com.syvovan.app.utils.cookie

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.syvovan.app.models.local.cookie.CookieCategory
import com.syvovan.app.utils.PrefsUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CookiePreferencesManager(private val context: Context) {

	companion object {
		// Single consolidated preference for all category preferences
		private val COOKIE_CATEGORIES_PREFERENCES = stringPreferencesKey("cookie_categories_preferences")
		private val COOKIE_CONSENT_GIVEN = booleanPreferencesKey("cookie_consent_given")
		private val COOKIE_CONSENT_TIMESTAMP = longPreferencesKey("cookie_consent_timestamp")
		private val COOKIE_BANNER_SHOWN = booleanPreferencesKey("cookie_banner_shown")
	}

	private val json = Json {
		// Extra fields in stored JSON are skipped rather than throwing, which would otherwise drop
		// every saved choice to an empty list.
		ignoreUnknownKeys = true
		encodeDefaults = true
	}

	// Flow to check if cookie consent has been given
	val cookieConsentGiven: Flow<Boolean> = context.dataStore.data
		.map { prefs -> prefs[COOKIE_CONSENT_GIVEN] ?: false }

	val categoryPreferences: Flow<List<CategoryPreference>> = context.dataStore.data
		.map { prefs ->
			prefs[COOKIE_CATEGORIES_PREFERENCES]?.let { jsonString ->
				try {
					json.decodeFromString<List<CategoryPreference>>(jsonString)
				} catch (e: Exception) {
					// A stored string that fails to decode reads as no choices instead of failing
					// the flow.
					emptyList()
				}
			} ?: emptyList()
		}

	// Mirrors the "ad_storage" category into the shared "tracking" flag
	fun updateTrackingPreference(
		categoryPreferences: List<CategoryPreference>,
	) {
		// A missing ad_storage entry counts as disabled, so [("analytics", true)] writes tracking
		// as false.
		val adsPref = categoryPreferences.firstOrNull { it.categoryId == "ad_storage" }?.isEnabled ?: false

		PrefsUtils.writeBoolean("tracking", adsPref)
	}

	// Save every category as accepted
	suspend fun acceptAllCookieCategories(categories: List<CookieCategory>) {
		setCategoryPreferences(categories.map { CategoryPreference(it.id, true) })
	}

	// Save category preferences
	suspend fun setCategoryPreferences(categoryPreferences: List<CategoryPreference>) {
		// Consent flag, timestamp, banner flag and list are written together in one edit.
		context.dataStore.edit { prefs ->
			prefs[COOKIE_CONSENT_GIVEN] = true
			prefs[COOKIE_CONSENT_TIMESTAMP] = System.currentTimeMillis()
			prefs[COOKIE_BANNER_SHOWN] = true

			// Replaces the whole list, so categories left out of the argument are dropped.
			prefs[COOKIE_CATEGORIES_PREFERENCES] = json.encodeToString(categoryPreferences)
		}
		// MainActivity's consent receiver re-reads the categories and sets "tracking".
		context.sendBroadcast(android.content.Intent(com.syvovan.app.ReceiveCategoryCollector.CATEGORY_KEY).setPackage(context.packageName))


	}


	// Update a single category preference
	suspend fun updateCategoryPreference(categoryId: String, isEnabled: Boolean) {
		context.dataStore.edit { prefs ->
			// Get current category preferences
			val currentCategoryPreferences = prefs[COOKIE_CATEGORIES_PREFERENCES]?.let { jsonString ->
				try {
					json.decodeFromString<List<CategoryPreference>>(jsonString)
				} catch (e: Exception) {
					emptyList()
				}
			} ?: emptyList()

			// Update or add the category preference
			val updatedPreferences = currentCategoryPreferences.toMutableList()
			// Gives -1 when absent, so stored [("ad_storage", true)] updated with "analytics"
			// false becomes [("ad_storage", true), ("analytics", false)].
			val existingIndex = updatedPreferences.indexOfFirst { it.categoryId == categoryId }

			if (existingIndex >= 0) {
				updatedPreferences[existingIndex] = CategoryPreference(categoryId, isEnabled)
			} else {
				updatedPreferences.add(CategoryPreference(categoryId, isEnabled))
			}

			// Runs inside the edit before the list is saved; this path leaves the consent flag and
			// timestamp unchanged.
			updateTrackingPreference(updatedPreferences)

			// Save the updated preferences


			prefs[COOKIE_CATEGORIES_PREFERENCES] = json.encodeToString(updatedPreferences)


		}
		// Sent only after edit returns, so a receiver reading DataStore sees the new list.
		context.sendBroadcast(android.content.Intent(com.syvovan.app.ReceiveCategoryCollector.CATEGORY_KEY).setPackage(context.packageName))
	}
}
