/*
 * Gson model for a gift card whose fields sit under attributes. Computed getters expose them
 * directly and yield null when any step is missing.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class GiftCard(
    @SerializedName("id")
    val id: String?,

    @SerializedName("attributes")
    val attributes: GiftCardAttributes?
) {
    val title: String?
        get() = attributes?.title

    val subTitle: String?
        get() = attributes?.subtitle

    val buttonText: String?
        get() = attributes?.buttonText

    val destinationUrl: String?
        get() = attributes?.destinationUrl

    /**
     * Follows the background block's data and attributes nesting down to its url.
     */
    val cardBackgroundUrl: String?
        get() = attributes?.cardBlockBackground?.data?.attributes?.url

    /**
     * Same chain through cardBig.
     */
    val cardUrl: String?
        get() = attributes?.cardBig?.data?.attributes?.url
}
