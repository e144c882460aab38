/*
 * Sign-up payload serialized by Gson under the annotated names; only email is required, and every
 * other field defaults to null.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

class SignUpData(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("postalCode") val postalCode: String? = null,
    @SerializedName("identityProvider") val identityProvider: String? = null,
    @SerializedName("accessToken") val accessToken: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("utmCampaign") var utmCampaign: String? = null,
    @SerializedName("utmMedium") var utmMedium: String? = null,
    @SerializedName("utmSource") var utmSource: String? = null,
    @SerializedName("subscription") var subscription: String? = null,
)
