/*
 * Mutable Gson target for one CMS content item, carrying display text, an image and expandable
 * text, tagged with a tier, a slot and an ordering value.
 */
package com.syvovan.app.models.local.product

import com.google.gson.annotations.SerializedName
import com.syvovan.app.models.local.explore.ImageItem

class CMSContent {
    var eliteTier: String? = null
    /**
     * Stays 0 when the JSON omits it.
     */
    var order: Int = 0
    var slot: String? = null
    var icon: String? = null
    var text: String? = null
    var image: ImageItem? = null
    var title: String? = null
    var subtitle: String? = null
    @SerializedName("expandedText")
    var expandedText: String? = null
}
