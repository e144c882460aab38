/*
 * Fetches the viewed and favorite product lists for a hashtag inside getResult, forwarding a
 * possibly null username as is.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.data.getResult

suspend fun ProductRepository.getViewedProducts(
    username: String?,
    hashtag: String
) = getResult { remoteService.getViewedProducts(username, hashtag) }

suspend fun ProductRepository.getFavoriteProducts(
    username: String?,
    hashtag: String
) = getResult { remoteService.getFavoriteProducts(username, hashtag) }
