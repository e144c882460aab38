/*
 * Flattens every category's SDKs into one list, then filters it by active flag or searches it by
 * SDK id.
 */
package com.syvovan.app.models.local.cookie

data class CookieConsentResponse(
    val services: List<CookieCategory>
) {
    fun getActiveSDKs(): List<SDK> {
        return getAllSDKs().filter { it.isActive }
    }
    
    fun getAllSDKs(): List<SDK> {
        return services.flatMap { it.sdks }
    }
    
    fun getSDKById(sdkId: String): SDK? {
        return getAllSDKs().find { it.id == sdkId }
    }
    
    fun getSDKsByCategory(categoryId: String): List<SDK> {
        // An unknown category id yields an empty list rather than null.
        return services.find { it.id == categoryId }?.sdks ?: emptyList()
    }
}
