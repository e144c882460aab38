package com.syvovan.app.data.repositories

/**
 * Always filters to non-expired products. The size is passed on unchecked.
 */
suspend fun ProductRepository.getProducts(
    currency: String,
    lang: String,
    size: Int,
    status: String
) = remoteService.getProducts(
    currency,
    lang,
    "NONEXPIRED",
    size,
    status
)

/**
 * The platform is fixed to ANDROID here and in unsetFavoriteProduct.
 */
suspend fun ProductRepository.setFavoriteProduct(
    username: String,
    hashtag: String,
    productId: Int,
    language: String
) = remoteService.setFavoriteProduct(
    username,
    hashtag,
    "ANDROID",
    productId,
    language
)

suspend fun ProductRepository.unsetFavoriteProduct(
    username: String,
    hashtag: String,
    productId: Int,
    language: String
) = remoteService.unsetFavoriteProduct(
    username,
    hashtag,
    "ANDROID",
    productId,
    language
)
