/*
 * Pairs an optional title with an optional ResponseAntidotFeaturedProduct detail.
 */
package com.syvovan.app.models.remote

data class SearchProduct(
    val title: String?,
    val detail: ResponseAntidotFeaturedProduct?
)
