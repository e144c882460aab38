/*
 * Holds a nullable success flag and trid; either may be null.
 */
package io.brivalix.models.responses

data class UserResponse(
    val success : Boolean?,
    val trid: String?
)
