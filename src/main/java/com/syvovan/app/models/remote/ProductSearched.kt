/*
 * Holds one product from a search response as Gson reads it from JSON; each @SerializedName fixes
 * the wire key, so renaming a property keeps the mapping.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so an absent JSON key leaves it null.
 */
data class ProductSearched(
    @SerializedName("id")
    val id: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("qualifiedExternalId")
    val qualifiedExternalId: String?,

    @SerializedName("baseQualifiedId")
    val baseQualifiedId: String?,

    @SerializedName("salesMode")
    val salesMode: String?,

    @SerializedName("destination")
    val destination: String?,

    @SerializedName("productUrl")
    val productUrl: String?,

    @SerializedName("imageUrl")
    val imageUrl: String?,

    @SerializedName("distance")
    val distance: Double?
)
