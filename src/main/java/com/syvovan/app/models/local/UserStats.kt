/*
 * Gson-mapped holder of a user's account and booking statistics, each read from its same-named
 * JSON key.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

class UserStats {

    @SerializedName("accountLongevity")
    var accountLongevity: String = ""

    @SerializedName("memberStatus")
    var memberStatus: String = ""

    @SerializedName("lastBookingDate")
    var lastBookingDate: String = ""

    /**
     * Stored as text, not a number.
     */
    @SerializedName("numberOfBookings")
    var numberOfBookings: String = ""

    @SerializedName("totalAmountPaid")
    var totalAmountPaid: String = ""
}
