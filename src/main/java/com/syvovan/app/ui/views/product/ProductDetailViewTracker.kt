/*
 * Records that a product detail was viewed, once for each product in a row. The track method
 * compares the product id with App.lastProductTracked and does nothing if they match. Otherwise it
 * saves the id first, so a later call for the same product sends nothing. It always launches a
 * remote details fetch on the given scope. When the "tracking" preference is on (it defaults to
 * true), it also logs a Firebase "viewItem" event, a Batch "visited_destination" event and an
 * AppsFlyer "visited_product" event.
 */
package com.syvovan.app.ui.views.product

import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.App
import com.syvovan.app.models.local.Product
import com.syvovan.app.utils.appContext
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.viewmodels.ProductViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.net.URI
import java.util.Locale

class ProductDetailViewTracker(
    private var value: Product,
    private var coroutineScope: CoroutineScope,
    private var productViewModel: ProductViewModel,
) {
    fun track() {
        // The ids are compared as strings, because the last tracked id is kept in string form.
        if (App.lastProductTracked.value != value.product_id.toString()) {
            App.lastProductTracked.value = value.product_id.toString()
            val trackingItemName = value.name
            val trackingItemCategory = value.type
            val trackingItemId = value.product_id.toString()
            if (PrefsUtils.readBoolean("tracking", true)) {
                val bundle = Bundle()
                bundle.putString("ParameterItemName", trackingItemName)
                bundle.putString("ParameterItemCategory", trackingItemCategory)
                bundle.putString("ParameterItemID", trackingItemId)
                mFirebaseAnalytics.logEvent("viewItem", bundle)
            }
            // The fetch runs whatever the tracking preference is, and it finishes after track
            // returns. A null source or null type is sent as an empty string.
            coroutineScope.launch {
                productViewModel.getRemoteProductDetails(value.product_id, value.source ?: "", value.type ?: "", value.weight)
            }
            if (PrefsUtils.readBoolean("tracking", true)) {
                val eventAttributes = BatchEventData()
                eventAttributes.put("nom_de_la_destination", value.name)
                val currentLocale = Locale.getDefault().language
                // The base address comes from the saved language, which falls back to the device
                // language. "fr" picks the French base and any other value picks the UK one. The
                // path is "t/" for TONIGHT, then "pp/" for PCK, otherwise "p/", followed by the
                // id. For example, a PCK product with id 123 on a French setting gives the French
                // base followed by pp/123.
                eventAttributes.put(
                    "uri_de_la_page_destination",
                    URI.create(
                        (if ((PrefsUtils.readString("Locale.Helper.Selected.Language",
                                currentLocale
                            )) == "fr") "https://www.travel-fr.example/" else "https://www.travel-uk.example/"
                                ) + (if (value?.salesMode == "TONIGHT") "t/" else {
                            if (value?.type == "PCK") "pp/" else "p/"
                        }) + value.product_id
                    )
                )
                eventAttributes.put("pays_de_la_destination", value.country)
                // A null location sends empty strings for both region and city.
                eventAttributes.put("region_de_la_destination", value.location?.region ?: "")
                eventAttributes.put("ville_de_la_destination", value.location?.city ?: "")
                // The struck-through price is sent as the price text, one space, then the
                // currency.
                eventAttributes.put("prix_barre", value.price.toString() + " " + value.currency)
                eventAttributes.put("exclusif", value.exclusiveOffer)
                eventAttributes.put("discount", value.discount.toString())
                // A null onlyElite is sent as false.
                eventAttributes.put("elite", value.onlyElite ?: false)
                // The first gallery URL is sent as it is, and an empty gallery yields an empty URI.
                val uri = URI.create(
                    value.galleryWithCorrectUrl?.firstOrNull() ?: ""
                )
                eventAttributes.put("url_image", uri)
                eventAttributes.put(
                    "date_expiration_vente", value.offerEndDate
                )
                Batch.User.trackEvent("visited_destination", null, eventAttributes)

                // AppsFlyer gets only the product id, under "id_de_l_offre", and it is logged with
                // the application context.
                mapOf<String, Any>(
                    "id_de_l_offre" to value.product_id
                ).let {
                    AppsFlyerLib.getInstance()
                        .logEvent(appContext, "visited_product", it)
                }
            }
        }
    }
}
