/*
 * Immutable value holding a latitude, longitude and accuracy, with data-class equality and
 * copying.
 */
package io.brivalix.models

data class Location(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float
)
