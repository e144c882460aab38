/*
 * Wraps the list of Filter objects received under the data key.
 */
package com.syvovan.app.models.remote

data class FilterResponse(
    val data: List<Filter>
)
