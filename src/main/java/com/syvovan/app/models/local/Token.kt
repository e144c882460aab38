/*
 * Mutable holder whose accessToken is read from the JSON key hashtag.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

class Token
{
    @SerializedName("hashtag")
    var accessToken: String = ""

    @SerializedName("email")
    var email: String = ""
}
