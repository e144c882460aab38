/*
 * Maps the JSON keys PROSPECT, GOLD, SILVER and PLATINUM to per-tier publishing details. A missing
 * key leaves that tier null. As a data class, it compares by these four values.
 */
package com.syvovan.app.models.local.product

import com.google.gson.annotations.SerializedName

data class PublishingStatusForVipTier(
    @SerializedName("PROSPECT")
    val prospectStatus: StatusForVipTierDetails?,
    @SerializedName("GOLD")
    val goldStatus: StatusForVipTierDetails?,
    @SerializedName("SILVER")
    val silverStatus: StatusForVipTierDetails?,
    @SerializedName("PLATINUM")
    val platinumStatus: StatusForVipTierDetails?
)
