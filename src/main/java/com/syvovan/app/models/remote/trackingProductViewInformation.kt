/*
 * Describes a product view for Gson; only hashtag is required, others nullable.
 */
package com.syvovan.app.models.remote

class trackingProductViewInformation (

    var hashtag: String,
    var externalId: String? = null,
    var language: String? = null,
    var productStatus: String? = null,
    var source: String? = null


) {

}
