/*
 * Gson-mapped record of a viewed product and when it was last updated.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

import java.sql.Date

/**
 * Only product_id and lastUpdated are non-nullable.
 */
class ViewedProduct(

        // external id
        @SerializedName("externalId") val product_id : Int,
        val source: String?,
        val channel: String?,
        val updateCounter: Int?,
        @SerializedName("lastUpdated") val lastUpdated: Date
)
