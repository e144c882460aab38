/*
 * Editorial text for an experience plus its "what we love" highlights, with a check for whether
 * any of it is worth showing.
 */
package com.syvovan.app.models.local.product

import com.google.gson.annotations.SerializedName

class Experience {
    var subtitle: String? = null
    var author: String? = null
    var intro: String? = null
    var body: String? = null
    @SerializedName("whatWeLove")
    var whatWeLove: List<PictoPngAddedValue>? = null
    /**
     * True only when subtitle, author, intro and body are all null or blank and whatWeLove is
     * null, empty, or holds one item with null or blank text. For example, a single highlight with
     * text " " still counts as empty, but any list of two items does not.
     */
    fun isEmpty(): Boolean {
        return !arrayOf(subtitle, author, intro, body).any { !it.isNullOrBlank() } &&
                (whatWeLove.isNullOrEmpty() || (whatWeLove!!.size == 1 && whatWeLove!![0]?.text.isNullOrBlank()))
    }
}
