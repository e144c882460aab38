/*
 * Sign-in payload serialized by Gson: email is required, while password, identityProvider and
 * accessToken default to null.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

class SignInData(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String? = null,
    @SerializedName("identityProvider") val identityProvider: String? = null,
    @SerializedName("accessToken") val accessToken: String? = null,
)
