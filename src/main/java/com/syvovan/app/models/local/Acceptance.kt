/*
 * Holds an acceptance value and its timestamp as strings, read from JSON by Gson.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

class Acceptance {

    @SerializedName(value = "acceptance")
    var acceptance: String = ""

    @SerializedName(value = "acceptanceTimestamp")
    var acceptanceTimestamp: String = ""

}
