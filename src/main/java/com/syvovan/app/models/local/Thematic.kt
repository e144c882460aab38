/*
 * Pairs a numeric id with its attributes, reads image URLs from a deeply nullable chain, and turns
 * the entry into a Criteria only when its text identifiers are usable.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName
import com.syvovan.app.models.remote.Criteria

data class Thematic(
    @SerializedName("id")
    val id: Int,
    val attributes: ThematicAttributes
) {
    /**
     * Any null step in the chain yields null instead of throwing, and only the medium format's URL
     * is ever read.
     */
    fun getDefaultImg() = this.attributes.defaultImg?.data?.attributes?.formats?.medium?.url
    fun getDefaultImgTall() = this.attributes.defaultImgTall?.data?.attributes?.formats?.medium?.url

    fun toCriteria(): Criteria? {
        // Needs a non-blank string id and a non-blank title; otherwise it returns null, so callers
        // must handle a missing Criteria.
        return if(attributes.id.isNotBlank() && !attributes.title.isNullOrBlank()) {
            Criteria(id,"THEMATIC", attributes.id,attributes.title, null, true, true)
        } else null
    }
}
