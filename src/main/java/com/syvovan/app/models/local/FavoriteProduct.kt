/*
 * Favorite product record filled by Gson; product_id comes from the JSON key externalId, and
 * lastUpdated is typed as java.sql.Date.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName
import java.sql.Date

class FavoriteProduct(@SerializedName("externalId")
                      val product_id:Int,

                      val source:String?,

                      val channel:String?,

                      val updateCounter:Int?,

                      @SerializedName("lastUpdated")
                      val lastUpdated: Date)
