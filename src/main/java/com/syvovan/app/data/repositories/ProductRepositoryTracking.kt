/*
 * Sends image-click and product-view tracking events straight to remoteService. Unlike the fetch
 * calls, these return the remote result directly, without getResult.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.models.remote.trackingImageClickInformation
import com.syvovan.app.models.remote.trackingProductViewInformation

/**
 * Hashtag and username go both into the call and into the payload.
 */
suspend fun ProductRepository.trackingImageClick(
    username: String,
    hashtag: String,
    id: Int?,
    language: String,
    imageID: String,
    source: String
) = remoteService.trackingImageClick(
    username,
    hashtag,
    trackingImageClickInformation(
        hashtag,
        id,
        language,
        imageID = imageID,
        source = source,
        username = username
    )
)

/**
 * Null username or hashtag becomes an empty string in the call arguments, but
 * trackingProductViewInformation receives the original nullable values. The String productId goes
 * first, before the ANDROID value.
 */
suspend fun ProductRepository.trackingProductView(
    username: String?,
    hashtag: String?,
    language: String,
    currency: String,
    source: String,
    productId: String
) = remoteService.trackingProductView(
    productId,
    username ?: "",
    "ANDROID",
    hashtag ?: "",
    language,
    trackingProductViewInformation(
        language,
        hashtag,
        currency,
        source,
        username
    )
)
