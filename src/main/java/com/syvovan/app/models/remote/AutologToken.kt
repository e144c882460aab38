/*
 * Gson target holding a single token string read from the autologToken JSON key.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

class AutologToken {
    @SerializedName("autologToken")
    var autologToken: String = ""
}
