/*
 * Gson model of a product page block: its type, read from JSON "blockType", plus a section title,
 * title, picture and text, all declared non-null.
 */
package com.syvovan.app.models.local.product

import com.google.gson.annotations.SerializedName

class ProductBlock(
    @SerializedName("blockType")
    val type: String,
    @SerializedName("sectionTitle")
    val sectionTitle: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("picture")
    val picture: String,
    @SerializedName("text")
    val text: String
)
