/*
 * Handles a tap on the notify button of a planned product. It subscribes to the sale opening
 * through the view model and adds the product id to a Compose snapshot list so the card can
 * recompose as registered. It then sends a "registered_sale" event twice: once to Batch with a
 * full set of product attributes, and once to AppsFlyer with only the id and name.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.appsflyer.AppsFlyerLib
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.syvovan.app.App
import com.syvovan.app.models.local.Product
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.appContext
import com.syvovan.app.utils.toUtcWithoutChangingDay
import com.syvovan.app.viewmodels.ProductViewModel
import java.net.URI
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale

/**
 * Click of the notify button of a planned product: subscribes to the sale opening, marks the id as
 * registered and sends the "registered_sale" events.
 */
fun ProductViewModel.registerPlannedProduct(
    product: Product,
    productRegistered: SnapshotStateList<Int>
) {
        val productViewModel = this
        // A null source or language is sent as an empty string rather than skipping the
        // subscription.
        productViewModel.subscribeOpeningSale(product.product_id, product.source ?: "", product.language ?: "")
        // Nothing checks for duplicates, so registering the same product twice adds its id twice.
        productRegistered.add(product.product_id)
        //************************************************BATCH***********************************
        val dataAddedToFavorites = BatchEventData()
        dataAddedToFavorites.put("nom_de_la_destination", product.name)
        val lang = Locale.getDefault().language
        // The stored language preference falls back to the device language when no choice was
        // saved.
        val selectedLanguage = PrefsUtils.readString("Locale.Helper.Selected.Language", lang)
        var path = "https://uk.travel-deals.example/"
        // Any language other than "fr" keeps the UK site as the base of the product page URI.
        if(selectedLanguage == "fr") {
            path = "https://fr.travel-deals.example/"
        }
        dataAddedToFavorites.put(
            "uri_page_produit", URI.create(
                path + (
                        if (product.salesMode == "TONIGHT") {
                            "t/"
                        } else {
                            if (product.type == "PCK") {
                                "pp/"
                            } else {
                                "p/"
                            }
                        }
                        ) + product.product_id
            )
        )
        dataAddedToFavorites.put("pays_de_la_destination", product.country)
        dataAddedToFavorites.put("region_de_la_destination", product.location?.region ?: "")
        dataAddedToFavorites.put("ville_de_la_destination", product.location?.city ?: "")
        dataAddedToFavorites.put("prix_barre", "${product.price} ${product.currency}")
        dataAddedToFavorites.put("exclusif", product.exclusiveOffer)
        dataAddedToFavorites.put("discount", product.discount.toString())
        dataAddedToFavorites.put("elite", product.onlyElite ?: false)
        // When the gallery is null or empty, an empty string is passed to URI.create in place of
        // an image.
        dataAddedToFavorites.put(
            "url_image",
            URI.create(product.galleryWithCorrectUrl?.firstOrNull() ?: "")
        )
        // The start date goes through toUtcWithoutChangingDay, and is null when the product has no
        // start date.
        dataAddedToFavorites.put("date_debut_de_la_vente", product.offerStartDate?.toUtcWithoutChangingDay())
        Batch.User.trackEvent("registered_sale", null, dataAddedToFavorites)
        var mFirstParams: HashMap<String, Any?> = HashMap()
        mFirstParams["id_de_l_offre"] = product.product_id
        mFirstParams["nom_de_la_destination"] = product.name ?: ""
        // The cast requires appContext to be the App instance.
        AppsFlyerLib.getInstance().logEvent(appContext as App, "registered_sale", mFirstParams)
}
