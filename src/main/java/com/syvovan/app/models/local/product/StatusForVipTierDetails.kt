/*
 * One tier's publishing status, with optional start and end dates held as java.util.Date values.
 */
package com.syvovan.app.models.local.product

import com.google.gson.annotations.SerializedName
import java.util.Date

class StatusForVipTierDetails(
    @SerializedName("status")
    val status: String?,
    @SerializedName("startDate")
    val startDate: Date?,
    @SerializedName("endDate")
    val endDate: Date?
)
