/*
 * One selectable filter value identified by criterion and value codes; its helpers classify it by
 * exact, case-sensitive string comparison on criterionCode or behaviour.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

data class Criteria(
    val id: Int,
    @SerializedName("criterionCode") val criterionCode: String,
    @SerializedName("valueCode") val valueCode: String,
    val label: String,
    val icon: String? = null,
    val active: Boolean,
    val visible: Boolean,
    var filterId: Int? = null,
    var behaviour: String? = null
) {
    fun isThematic(): Boolean {
        return criterionCode == "THEMATIC"
    }
    fun isTransport(): Boolean {
        return criterionCode == "TRANSPORT"
    }
    fun isStayType(): Boolean {
        return criterionCode == "TYPE_DE_SEJOUR"
    }
    /**
     * Returns false when behaviour is null, as isAnyOf does, so a criterion without behaviour
     * matches neither helper.
     */
    fun isAllOf(): Boolean {
        return behaviour == "AllOf"
    }
    fun isAnyOf(): Boolean {
        return behaviour == "AnyOf"
    }
}
