/*
 * Holds one computed insurance option: its type, a display title and a price.
 */
package com.syvovan.app.models.local.booking

import com.syvovan.app.InsuranceType

data class InsuranceCalculated (
    var key: InsuranceType,
    var title: String,
    var price: Float)
{
    /**
     * Maps the insurance type to a channel code string; any type not named here falls back to
     * "ANDROID".
     */
    fun toProfileChannelCode() : String {
        return when (key) {
            InsuranceType.CANCELATION -> "ANDROID_CANCEL"
            InsuranceType.MULTIRISK -> "ANDROID_MULTI_FRAN"
            InsuranceType.FOREIGN_MULTIRISK -> "ANDROID_MULTI_FORE"
            else -> "ANDROID"
        }

    }
}
