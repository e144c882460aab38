/*
 * Sets one category's consent flag, keeping required ones on, in both the in-memory list and
 * persisted preferences.
 */
package com.syvovan.app.viewmodels.cookieBanner

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun CookieBannerViewModel.updateCategoryPreference(categoryId: String, isEnabled: Boolean) {
    viewModelScope.launch {
        // An unknown id gives null here, so the list stays unchanged but the value is still
        // persisted.
        val category = _categories.value.find { it.id == categoryId }
        // Required categories can never be switched off
        val finalValue = if (category?.isRequired == true) true else isEnabled

        _categories.value = _categories.value.map {
            if (it.id == categoryId) it.copy(isEnabled = finalValue) else it
        }

        cookiePreferencesManager.updateCategoryPreference(categoryId, finalValue)
    }
}
