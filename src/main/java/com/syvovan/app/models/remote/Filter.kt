/*
 * Wraps an Attributes with an optional id and mirrors the Criteria helpers, reading code and
 * behaviour from the attributes.
 */
package com.syvovan.app.models.remote

data class Filter(
    val id: Int? = null,
    var attributes: Attributes
) {
    /**
     * Tests attributes.code rather than any criterion's code, so a Filter is classified
     * independently of its criterias.
     */
    fun isThematic(): Boolean {
        return attributes.code == "THEMATIC"
    }
    fun isTransport(): Boolean {
        return attributes.code == "TRANSPORT"
    }
    fun isStayType(): Boolean {
        return attributes.code == "TYPE_DE_SEJOUR"
    }
    /**
     * Only an exact "AllOf" counts; any other behaviour string makes both this and isAnyOf false.
     */
    fun isAllOf(): Boolean {
        return attributes.behaviour == "AllOf"
    }
    fun isAnyOf(): Boolean {
        return attributes.behaviour == "AnyOf"
    }
}
