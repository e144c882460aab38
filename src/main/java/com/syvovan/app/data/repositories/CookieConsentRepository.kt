package com.syvovan.app.data.repositories

import com.syvovan.app.models.local.cookie.CookieConsentResponse

/**
 * Source of the cookie consent categories and receiver of the user's choices.
 */
interface CookieConsentRepository {
    suspend fun getCookieConsentData(): Result<CookieConsentResponse>

    suspend fun updateCookiePreferences(preferences: Map<String, Boolean>): Result<Boolean>
}
