/*
 * Wraps one SubscribeOpeningSale so Gson nests it under an alert key.
 */
package com.syvovan.app.models.remote

data class SubscribeOpeningSaleRemoteV1(
    val alert: SubscribeOpeningSale
)
