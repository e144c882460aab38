/*
 * Review summary that Gson maps by matching JSON keys: a non-null count of opinions plus a general
 * grade and four category grades, each grade a nullable Double.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

class Opinion(
    @SerializedName("opinionCount")
    val opinionCount: Int,

    @SerializedName("generalGrade")
    val generalGrade: Double?,

    @SerializedName("locationGrade")
    val locationGrade: Double?,

    @SerializedName("publicAreaGrade")
    val publicAreaGrade: Double?,

    @SerializedName("roomGrade")
    val roomGrade: Double?,

    @SerializedName("serviceGrade")
    val serviceGrade: Double?,

    @SerializedName("foodGrade")
    val foodGrade: Double?
)
