/*
 * Gson maps the JSON keys GOLD, PLATINUM and SILVER to per-tier string lists, each null when
 * absent.
 */
package com.syvovan.app.models.local.product

import com.google.gson.annotations.SerializedName

class VipAdvantage {
    @SerializedName("GOLD")
    var gold :List<String>? = null
    @SerializedName("PLATINUM")
    var platinum :List<String>? = null
    @SerializedName("SILVER")
    var silver :List<String>? = null
}
