/*
 * Reports a search query with its result counts and any clicked product or destination to
 * remoteService, returning the remote result without getResult.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.models.remote.trackingProductSearchedInformation

/**
 * Nullable inputs get defaults before the payload is built: destinationResultCount becomes 0 and
 * missing clicks become empty strings. So a search with no click sends two empty strings.
 */
suspend fun ProductRepository.trackingProductSearched(
        username: String,
        hashtag: String,
        language: String,
        searchQuery: String,
        destinationResultCount: Int?,
        productResultCount: Int,
        clickedProduct: String?,
        clickedDestination: String?
    ) = remoteService.trackingProductSearched(
        username,
        hashtag,
        trackingProductSearchedInformation(
            hashtag,
            language,
            searchQuery,
            destinationResultCount ?: 0,
            productResultCount,
            clickedProduct ?: "",
            clickedDestination ?: ""
        )
    )
