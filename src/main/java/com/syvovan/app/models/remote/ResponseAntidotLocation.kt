/*
 * Holds a location's type and region, both nullable strings from a remote response.
 */
package com.syvovan.app.models.remote

data class ResponseAntidotLocation(
    var type: String?,
    var region: String?
)
