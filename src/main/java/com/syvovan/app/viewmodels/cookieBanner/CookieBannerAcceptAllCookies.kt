/*
 * Applies a bulk consent choice: each action persists a per-category list, rewrites the shared
 * category state, sends an id-to-flag map to the server, then hides the banner and settings.
 * Accept enables every category; reject keeps only required ones enabled.
 */
package com.syvovan.app.viewmodels.cookieBanner

import androidx.lifecycle.viewModelScope
import com.syvovan.app.utils.cookie.CategoryPreference
import kotlinx.coroutines.launch

internal fun CookieBannerViewModel.acceptAllCookies() {
    viewModelScope.launch {
        val allEnabled = _categories.value.map { category ->
            CategoryPreference(
                categoryId = category.id,
                isEnabled = true
            )
        }

        // Update the tracking preference and persist the choices in DataStore
        cookiePreferencesManager.setCategoryPreferences(allEnabled)

        _categories.value = _categories.value.map { category ->
            category.copy(isEnabled = true)
        }

        val preferences = _categories.value.associate { it.id to true }
        updatePreferencesOnServer(preferences)

        // Reached after the server call returns; a failed update only sets error text, so the
        // banner still closes.
        _showCookieBanner.value = false
        _showCookieSettings.value = false
    }
}

internal fun CookieBannerViewModel.rejectAllCookies() {
    viewModelScope.launch {
        val allDisabled = _categories.value.map { category ->
            CategoryPreference(
                categoryId = category.id,
                isEnabled = category.isRequired
            )
        }
        // Update the tracking preference and persist the choices in DataStore
        cookiePreferencesManager.setCategoryPreferences(allDisabled)

        _categories.value = _categories.value.map { category ->
            category.copy(isEnabled = category.isRequired)
        }

        // For example, a required category a and an optional category b give {a=true, b=false}.
        val preferences = _categories.value.associate { it.id to it.isRequired }
        updatePreferencesOnServer(preferences)

        _showCookieBanner.value = false
        _showCookieSettings.value = false
    }
}
