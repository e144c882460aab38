/*
 * Holds the body of a booking payment request as one Gson-serializable value, where each
 * @SerializedName fixes the JSON key that Gson writes for its property. Callers build one instance
 * with the guest, stay, room and tracking data, and Gson turns it into a JSON object whose keys
 * match the property names. The file holds no logic beyond that mapping.
 */
package com.syvovan.app.models.local.booking

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Only some fields have defaults: the flexibility and preview flags default to false, the tracking
 * fields to empty strings, and support type, referer and device group to fixed strings, so every
 * other argument is required. The selectedRooms JsonObject goes into the output as a nested object
 * just as built. Because every property is a var, it can be changed after the object is built.
 */
data class PayRequest (
    @SerializedName("email"                  ) var email                : String,
    @SerializedName("hashtag"                ) var hashtag              : String,
    @SerializedName("language"               ) var language             : String,
    @SerializedName("currency"               ) var currency             : String,
    @SerializedName("country"               ) var country               : String,
    @SerializedName("veryFlexibleService"    ) var veryFlexibleService  : Boolean           = false,
    @SerializedName("assuranceCode"          ) var assuranceCode        : String,
    @SerializedName("profileChannelCode"     ) var profileChannelCode   : String,
    @SerializedName("supportType"            ) var supportType          : String            = "PHONE",
    @SerializedName("refererUrl"             ) var refererUrl           : String            = "https://native_back",
    @SerializedName("adults"                 ) var adults               : Int,
    @SerializedName("children"               ) var children             : Int,
    @SerializedName("childrenBirthdays"      ) var childrenBirthdays    : List<String>,
    @SerializedName("babies"                 ) var babies               : Int,
    @SerializedName("babiesBirthdays"        ) var babiesBirthdays      : List<String>,
    @SerializedName("mealPlan"               ) var mealPlan             : String,
    @SerializedName("checkInDate"            ) var checkInDate          : String,
    @SerializedName("checkOutDate"           ) var checkOutDate         : String,
    @SerializedName("numDays"                ) var numDays              : Int,
    @SerializedName("numNights"              ) var numNights            : Int,
    @SerializedName("departureCityCode"      ) var departureCityCode    : String,
    @SerializedName("selectedRooms"          ) var selectedRooms        : JsonObject,
    @SerializedName("utmSource"              ) var utmSource            : String = "",
    @SerializedName("utmCampaign"            ) var utmCampaign          : String = "",
    @SerializedName("deviceGroup"            ) var deviceGroup          : String            = "APP_ANDROID_PHONE",
    @SerializedName("preview"                ) var preview              : Boolean           = false,
)
