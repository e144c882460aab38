package com.syvovan.app.data.repositories

/**
 * Both lists come from the remote service, keyed by username and hashtag.
 */
suspend fun ProductRepository.getViewedProducts(
    username: String,
    hashtag: String
) = remoteService.getViewedProducts(username, hashtag)

suspend fun ProductRepository.getFavoriteProducts(
    username: String,
    hashtag: String
) = remoteService.getFavoriteProducts(username, hashtag)
