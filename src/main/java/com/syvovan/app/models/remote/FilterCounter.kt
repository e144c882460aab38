package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

/**
 * Parts of searchKey are split on "__". A key with no "__" yields the whole key as criterionCode
 * and a null valueCode.
 */
data class FilterCounter(
    @SerializedName("searchKey")
    val searchKey: String, // exemple "chainCode__CMH0092__ALL___1",
    @SerializedName("docCount")
    val docCount: Int // exemple 12345
){
    // criterionCode exemple "chainCode"
    val criterionCode: String?
        get() = searchKey.split("__").getOrNull(0)

    // retourne le valueCode exemple "CMH0092"
    val valueCode: String?
        get() = searchKey.split("__").getOrNull(1)
}
