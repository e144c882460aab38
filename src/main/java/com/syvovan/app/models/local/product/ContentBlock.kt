/*
 * Gson model of one content block: a name, titles, an author, a map-opening flag, paragraph text
 * and the room details it lists.
 */
package com.syvovan.app.models.local.product

import com.google.gson.annotations.SerializedName

class ContentBlock(
    @SerializedName("name")
    val name: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subTitle")
    val subtitle: String?,
    @SerializedName("author")
    val author: String?,
    @SerializedName("opensMap")
    val opensMap: Boolean?,
    @SerializedName("paragraphContent")
    val paragraphContent: String,
    @SerializedName("rooms")
    val roomDetails: List<RoomDetails>
)
