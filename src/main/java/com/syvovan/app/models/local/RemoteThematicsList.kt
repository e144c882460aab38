/*
 * Wraps a list of Thematic values in a single data field.
 */
package com.syvovan.app.models.local

data class RemoteThematicsList(
    val data: List<Thematic>
)
