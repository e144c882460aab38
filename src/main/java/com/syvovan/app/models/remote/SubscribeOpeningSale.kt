/*
 * Holds offer type, hotel id and name; SubscribeOpeningSaleRemoteV1 wraps it as alert.
 */
package com.syvovan.app.models.remote

data class SubscribeOpeningSale (
        val offer_type: String,
        val hotel_id: String,
        val name: String
)
