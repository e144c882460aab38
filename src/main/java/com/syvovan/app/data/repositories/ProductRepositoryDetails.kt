/*
 * Fetches one product's details from remoteService, either from the regular details call or from a
 * preview URL. Each request is wrapped in getResult, and NONEXPIRED is always sent ahead of the
 * caller's status.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.di.apiUrl
import com.syvovan.app.data.getResult

/**
 * This overload is picked when productId comes first. Every argument is forwarded in order, with
 * NONEXPIRED placed just before status.
 */
suspend fun ProductRepository.getProductDetails(
    productId: Int,
    productSource: String,
    endpointType: String,
    currency: String,
    lang: String,
    status: String?
) = getResult { remoteService.getProductDetails(
    productId,
    productSource,
    endpointType,
    currency,
    lang,
    "NONEXPIRED",
    status
) }

/**
 * The parameter types match the overload above but in a different order, so calls that start with
 * productSource resolve here. Source, type and id become the path of the preview URL passed to
 * apiUrl; for example, a, b and 5 end in a/b/5.json.
 */
suspend fun ProductRepository.getProductDetails(
    productSource: String,
    endpointType: String,
    productId: Int,
    currency: String,
    lang: String,
    status: String?
) = getResult { remoteService.getProductPreviewDetails(
    apiUrl("https://api.travel-shop.example/shop-endpoints/v1/admin/content-preview/$productSource/$endpointType/$productId.json"),
    currency,
    lang,
    "NONEXPIRED",
    status
) }
