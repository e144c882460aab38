/*
 * Describes an image click for Gson; only hashtag is required, the rest default to null, which
 * Gson's default settings omit, and id is written under the key externalId.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

class trackingImageClickInformation (

    var hashtag: String,
    @SerializedName("externalId") var id: Int? = null,
    var language: String? = null,
    var branding: String? = null,
    @SerializedName("imageID") var imageID: String? = null,
    @SerializedName("pagePath") var pagePath: String? = null,
    @SerializedName("positionCaroussel") var positionCaroussel: Int? = null,
    @SerializedName("positionListing") var positionListing: Int? = null,
    var source: String? = null,
    var username: String? = null

) {

}
