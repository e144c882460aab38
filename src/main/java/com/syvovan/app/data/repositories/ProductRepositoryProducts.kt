/*
 * Lists products and sets or unsets a favorite through remoteService, each inside getResult. The
 * fixed NONEXPIRED or ANDROID values are added here rather than by callers.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.data.getResult

/**
 * With the defaults, the request passes a size of 10_000 and a null status.
 */
suspend fun ProductRepository.getProducts(
    currency: String,
    lang: String,
    size: Int = 10_000,
    status: String? = null
) = getResult { remoteService.getProducts(
    currency,
    lang,
    "NONEXPIRED",
    size,
    status
) }

/**
 * Set and unset take identical arguments; ANDROID is inserted between hashtag and productId.
 */
suspend fun ProductRepository.setFavoriteProduct(
    username: String,
    hashtag: String,
    productId: Int,
    language: String
) = getResult { remoteService.setFavoriteProduct(
    username,
    hashtag,
    "ANDROID",
    productId,
    language
) }

/**
 * Mirrors setFavoriteProduct, with the same argument order, so both calls change together.
 */
suspend fun ProductRepository.unsetFavoriteProduct(
    username: String,
    hashtag: String,
    productId: Int,
    language: String
) = getResult { remoteService.unsetFavoriteProduct(
    username,
    hashtag,
    "ANDROID",
    productId,
    language
) }
