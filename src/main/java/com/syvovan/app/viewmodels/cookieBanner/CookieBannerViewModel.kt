/*
 * Holds the cookie banner's UI state as read-only StateFlows over mutable flows, several of them
 * internal so the package's extension actions can write them directly. On creation it fetches
 * consent data from the repository and stores the response, its SDK list and its services as
 * categories, or an error message on failure, with the loading flag set around the request. It
 * also watches the stored consent flag and shows the banner only while consent is missing. Server
 * preference updates report failure only through the error flow.
 */
package com.syvovan.app.viewmodels.cookieBanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syvovan.app.data.repositories.CookieConsentRepository
import com.syvovan.app.models.local.cookie.CookieCategory
import com.syvovan.app.models.local.cookie.CookieConsentResponse
import com.syvovan.app.utils.cookie.CookiePreferencesManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CookieBannerViewModel(
    internal val cookiePreferencesManager: CookiePreferencesManager,
    private val cookieConsentRepository: CookieConsentRepository
) : ViewModel() {
    internal val _showCookieBanner = MutableStateFlow(false)
    val showCookieBanner = _showCookieBanner.asStateFlow()

    internal val _showCookieSettings = MutableStateFlow(false)
    val showCookieSettings = _showCookieSettings.asStateFlow()

    private val _cookieConsentData = MutableStateFlow<CookieConsentResponse?>(null)
    val cookieConsentData = _cookieConsentData.asStateFlow()

    internal val _categories = MutableStateFlow<List<CookieCategory>>(emptyList())
    val categories = _categories.asStateFlow()

    private val _sdks = MutableStateFlow<List<Any>>(emptyList())
    val sdks = _sdks.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    init {
        println("CookieBannerViewModel: Initializing")
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null

            // Success and failure both fall through to clear the loading flag; a failure without a
            // message gets a generic text.
            val result = cookieConsentRepository.getCookieConsentData()
            result
                .onSuccess { response ->
                    _cookieConsentData.value = response
                    _sdks.value = response.getAllSDKs()
                    loadCategories(response.services)

                }
                .onFailure { error ->
                    _error.value = error.message ?: "Unknown error occurred"
                }

            _isLoading.value = false
        }

        // Runs alongside the fetch, so the banner can show before categories are loaded.
        checkIfShouldShowBanner()
    }

    fun checkIfShouldShowBanner() {
        viewModelScope.launch {
            // Each call adds a collector that lives as long as the ViewModel and makes the banner
            // visible whenever the flag is false.
            cookiePreferencesManager.cookieConsentGiven.collect { hasGivenConsent ->
                println("CookieBannerViewModel: Consent check - hasGivenConsent: $hasGivenConsent")
                _showCookieBanner.value = !hasGivenConsent
            }
        }
    }

    private fun loadCategories(services: List<CookieCategory>) {
        viewModelScope.launch {
            _categories.value = services
        }
    }

    internal suspend fun updatePreferencesOnServer(preferences: Map<String, Boolean>) {
        cookieConsentRepository.updateCookiePreferences(preferences)
            .onFailure { e ->
                _error.value = "Failed to update preferences: ${e.message}"
            }
    }

}
