/*
 * Gson maps these fields by name; only email is nullable, so the rest must be set.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

data class SubscribeOpeningSaleRemote (
    val email: String?,
    @SerializedName("externalId")
    val externalId: String,
    val hashtag: String,
    val language: String,
    val source : String
)
