/*
 * Holds a user profile that Gson deserializes, with each property bound to an explicit JSON key.
 * Strings start empty and the two nested objects start null, and a key missing from the payload
 * leaves that initial value in place. The only derived value, fullName, joins the two name parts
 * on every read.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

class User
{
    // Stays null unless the payload supplies it, so callers must null-check it, like userStats,
    // before reading nested values.
    @SerializedName("acceptance")
    var acceptance: Acceptance? = null

    @SerializedName("userStats")
    var userStats: UserStats? = null

    @SerializedName("uuid")
    var uuid: String = ""

    @SerializedName("source")
    var source: String = ""

    @SerializedName("hashtag")
    var hashtag: String = ""

    @SerializedName("language")
    var language: String = ""

    @SerializedName("country")
    var country: String = ""

    @SerializedName("currency")
    var currency: String = ""

    // Starts at 1, not 0, when the key is absent.
    @SerializedName("userSegment")
    var userSegment: Int = 1

    @SerializedName("subscriptionReminder")
    var subscriptionReminder: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("birthDate")
    var birthDate: String = ""

    // The JSON key name fills firstName here, and surname fills lastName below.
    @SerializedName("name")
    var firstName: String = ""

    @SerializedName("surname")
    var lastName: String = ""

    @SerializedName("city")
    var city: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("postalCode")
    var postalCode: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("countryCodeTelephone")
    var countryCodeTelephone: String = ""

    @SerializedName("telephoneNumber")
    var telephoneNumber: String = ""

    @SerializedName("countryCodeMobile")
    var countryCodeMobile: String = ""

    @SerializedName("mobileNumber")
    var mobileNumber: String = ""

    // Always inserts the space: firstName "X" with an empty lastName gives "X " with a trailing
    // space, and two empty parts give a single space.
    val fullName: String get() = this.firstName + " " + this.lastName
}
