/*
 * A view model that drives a cookie consent banner: it loads consent data from a repository,
 * merges the categories with locally saved preferences, and exposes read-only state flows for the
 * UI. Init starts the data load and a watcher on the stored consent flag, and the banner shows
 * whenever that flag is false. Accept-all, reject-all and custom save each persist preferences
 * locally, rewrite the category list, send the map to the server, then hide both banner and
 * settings. Single toggles only persist locally. Required categories are forced on in every path,
 * and repository failures surface through the error flow.
 */
package com.syvovan.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syvovan.app.data.repositories.CookieConsentRepository
import com.syvovan.app.models.local.cookie.CookieCategory
import com.syvovan.app.models.local.cookie.CookieConsentResponse
import com.syvovan.app.models.local.cookie.SDK
import com.syvovan.app.utils.cookie.CategoryPreference
import com.syvovan.app.utils.cookie.CookiePreferencesManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CookieBannerViewModel(
    private val cookiePreferencesManager: CookiePreferencesManager,
    private val cookieConsentRepository: CookieConsentRepository,
) : ViewModel() {

    /**
     * Internal rather than private, so other code in the module can write the flag directly; while
     * the collector in checkIfShouldShowBanner runs, the next consent emission overwrites such a
     * write.
     */
    internal val _showCookieBanner = MutableStateFlow(false)
    val showCookieBanner: StateFlow<Boolean> = _showCookieBanner.asStateFlow()

    /**
     * This class only ever sets this to false, in the three bulk actions; setting it true relies
     * on the internal mutable flow being written from elsewhere in the module.
     */
    internal val _showCookieSettings = MutableStateFlow(false)
    val showCookieSettings: StateFlow<Boolean> = _showCookieSettings.asStateFlow()

    // Cookie consent data loaded from the repository
    private val _cookieConsentData = MutableStateFlow<CookieConsentResponse?>(null)
    val cookieConsentData: StateFlow<CookieConsentResponse?> = _cookieConsentData.asStateFlow()

    private val _categories = MutableStateFlow<List<CookieCategory>>(emptyList())
    val categories: StateFlow<List<CookieCategory>> = _categories.asStateFlow()

    // Top-level SDKs
    private val _sdks = MutableStateFlow<List<SDK>>(emptyList())
    val sdks: StateFlow<List<SDK>> = _sdks.asStateFlow()

    // Loading state for UI feedback
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // Error state
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    /**
     * Both calls launch coroutines and return at once, so the data load and the banner watcher run
     * concurrently and neither waits for the other.
     */
    init {
        println("CookieBannerViewModel: Initializing")
        // Load cookie consent data
        loadCookieConsentData()
        checkIfShouldShowBanner()
    }

    /**
     * isLoading drops to false right after fold, but the category merge runs in its own launched
     * coroutine, so categories can still be empty at that moment.
     */
    private fun loadCookieConsentData() {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null

            cookieConsentRepository.getCookieConsentData().fold(
                onSuccess = { data ->
                    _cookieConsentData.value = data
                    // Set the top-level SDKs
                    _sdks.value = data.getAllSDKs()

                    // Set categories with their current preferences from cookiePreferencesManager
                    loadSavedPreferences(data.services)
                },
                onFailure = { error ->
                    _error.value = error.message ?: "Unknown error occurred"
                }
            )
            _isLoading.value = false
        }
    }

    /**
     * The collect never completes, so this coroutine lives until viewModelScope is cancelled, and
     * every later emission of saved preferences rebuilds categories from the same API list.
     * Example: an optional category with API isEnabled false and a saved entry of true becomes
     * true; with no saved entry it keeps false; a required one is true regardless.
     */
    private fun loadSavedPreferences(apiCategories: List<CookieCategory>) {
        viewModelScope.launch {
            cookiePreferencesManager.categoryPreferences.collect { savedPreferences ->
                _categories.value = apiCategories.map { category ->
                    val savedPreference = savedPreferences.find { it.categoryId == category.id }
                    category.copy(
                        isEnabled = if (category.isRequired) {
                            true // Required categories are always enabled
                        } else {
                            savedPreference?.isEnabled ?: category.isEnabled
                        }
                    )
                }
            }
        }
    }

    /**
     * This is public, and each call starts another collector on the consent flag; every emission
     * sets the banner to its inverse.
     */
    fun checkIfShouldShowBanner() {
        viewModelScope.launch {
            cookiePreferencesManager.cookieConsentGiven.collect { hasConsent ->
                println("CookieBannerViewModel: hasConsentGiven=$hasConsent, showing banner=${!hasConsent}")
                _showCookieBanner.value = !hasConsent
            }
        }
    }

    /**
     * The category list passed here is the one before the update below; if the data has not loaded
     * yet, the list is empty, so nothing is enabled and an empty map goes to the server.
     */
    fun acceptAllCookies() {
        viewModelScope.launch {
            // Accept all categories
            cookiePreferencesManager.acceptAllCookieCategories(_categories.value)

            // Update categories state
            val updatedCategories = _categories.value.map { category ->
                category.copy(isEnabled = true)
            }
            _categories.value = updatedCategories

            // Track on server
            val preferences = _categories.value.associate {   pref ->
                pref.id to true
            }
            updatePreferencesOnServer(preferences)

            // Close banner and settings
            _showCookieBanner.value = false
            _showCookieSettings.value = false
        }
    }

    fun rejectAllCookies() {
        viewModelScope.launch {
            // Each required category is saved as enabled and every other one as disabled, e.g. a
            // required "essential" gives true and an optional "ads" gives false.
            val allRejectedPreferences = _categories.value.map {
                CategoryPreference(it.id,  it.isRequired)
            }

            // Reject all optional categories (keep required ones enabled)
            cookiePreferencesManager.setCategoryPreferences(allRejectedPreferences)

            // Update categories state
            val updatedCategories = _categories.value.map { category ->
                category.copy(isEnabled = category.isRequired)
            }
            _categories.value = updatedCategories

            // Track on server
            val preferences = _categories.value.associate {   pref ->
                pref.id to pref.isRequired
            }
            updatePreferencesOnServer(preferences)

            // Close banner and settings
            _showCookieBanner.value = false
            _showCookieSettings.value = false
        }
    }

    /**
     * Ids in the caller's map that match no loaded category are still saved and sent, and loaded
     * categories missing from the map keep their current state. Example: input {"ads": true} with
     * a required "essential" becomes {"ads": true, "essential": true}.
     */
    fun setCookiePreferences(categoryPreferences: Map<String, Boolean>) {
        viewModelScope.launch {
            val allPreferences = categoryPreferences.toMutableMap()

            // Make sure required categories are always enabled
            _categories.value.forEach { category ->
                if (category.isRequired) {
                    allPreferences[category.id] = true
                }
            }

           val  categoryPreference= allPreferences.map {
                CategoryPreference(it.key,it.value)
            }

            // Save preferences
            cookiePreferencesManager.setCategoryPreferences(categoryPreference)

            // Update categories state
            val updatedCategories = _categories.value.map { category ->
                category.copy(
                    isEnabled = if (category.isRequired) {
                        true
                    } else {
                        allPreferences[category.id] ?: category.isEnabled
                    }
                )
            }
            _categories.value = updatedCategories

            // Track on server
            updatePreferencesOnServer(allPreferences)

            // Close banner and settings
            _showCookieBanner.value = false
            _showCookieSettings.value = false
        }
    }

    fun updateCategoryPreference(isEnabled: Boolean, categoryId: String) {
        viewModelScope.launch {
            // Required categories always stay enabled
            val category = _categories.value.find { it.id == categoryId }
            // An unknown id gives a null category, so the caller's value is used; the list below
            // then changes nothing, yet the preference is still saved. Unlike the bulk actions,
            // nothing is sent to the server and the banner is left as it is.
            val enabled = if (category?.isRequired == true) true else isEnabled

            // Update the category's enabled state
            val updatedCategories = _categories.value.map { cat ->
                if (cat.id == categoryId) cat.copy(isEnabled = enabled) else cat
            }
            _categories.value = updatedCategories

            // Save individual category preference
            cookiePreferencesManager.updateCategoryPreference(categoryId = categoryId, isEnabled = enabled)
        }
    }

    // Track consent on server when preferences change
    private suspend fun updatePreferencesOnServer(preferences: Map<String, Boolean>) {
        // Only a failed Result changes state, replacing any earlier error text; success leaves the
        // error flow untouched, and the local changes already made are kept either way.
        cookieConsentRepository.updateCookiePreferences(preferences).onFailure { error ->
            _error.value = "Failed to update preferences: ${error.message}"
        }
    }
}
