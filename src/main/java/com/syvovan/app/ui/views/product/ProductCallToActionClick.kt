/*
 * Handles a tap on the product's call-to-action. When the tracking preference is on, it first logs
 * an availability event to Firebase Analytics. For a planned product, it subscribes the user to
 * the opening sale through the view model. It then sends a registered_sale event to Batch with
 * product details and to AppsFlyer with id and name, and adds the id to the shared registered
 * list. Otherwise, a published product whose custom availabilities exist for isOriginal opens the
 * availability screen, and any other product gets nothing more.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import com.appsflyer.AppsFlyerLib
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.syvovan.app.models.local.Product
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.appContext
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.toUtcWithoutChangingDay
import com.syvovan.app.viewmodels.ProductViewModel
import java.net.URI
import java.util.HashMap
import java.util.Locale

class ProductCallToActionClick(
    private val product:Product,
    private val productViewModel:ProductViewModel,
    private val productRegistered:SnapshotStateList<Int>,
    private val isOriginal:Boolean,
    private val navController: NavHostController,
    private val preview:Boolean
) : () -> Unit {
    override fun invoke() {
        val isTrackingActivated = PrefsUtils.readBoolean("tracking")
        if (isTrackingActivated) {
            mFirebaseAnalytics.logEvent("availability", null)
        }
        if(product.isPlanned) {
            productViewModel.subscribeOpeningSale(
                productId = product.product_id,
                product.source ?: "",
                product.language ?: ""
            )
            val notif = BatchEventData()
            notif.put("nom_de_la_destination", product.name)
            // The stored language choice picks the site domain, falling back to the device
            // language; only "fr" selects the first domain.
            val domain =  if (PrefsUtils.readString(
                    "Locale.Helper.Selected.Language", Locale.getDefault().language
                ) == "fr") "https://www.travel-fr.example/" else "https://www.travel-uk.example/"
            // Picks the path segment: salesMode TONIGHT wins with t/, then type PCK gives pp/,
            // else p/. For example, id 42 of a PCK product not sold tonight yields domain + pp/42.
            notif.put("uri_page_produit", if (product.salesMode == "TONIGHT") URI.create(domain+"t/"+product.product_id) else if(product.type == "PCK") URI.create(domain+"pp/"+product.product_id) else URI.create(domain+"p/"+product.product_id))
            notif.put("pays_de_la_destination", product.country)
            notif.put("region_de_la_destination", product.location?.region ?: "")
            notif.put("ville_de_la_destination", product.location?.city ?: "")
            notif.put("prix_barre", product.price.toString()+" "+product.currency)
            notif.put("exclusif", product.exclusiveOffer)
            notif.put("discount", product.discount.toString())
            notif.put("elite", product.onlyElite == true)
            // The image URL is sent as it is. With no gallery image the URI is empty.
            notif.put(
                "url_image", URI.create(
                    product.galleryWithCorrectUrl?.firstOrNull()
                        ?: ""
                )
            )
            notif.put("date_debut_de_la_vente", product.offerStartDate?.toUtcWithoutChangingDay())
            Batch.User.trackEvent("registered_sale", null, notif)
            val afValues: MutableMap<String, Any> = HashMap()
            afValues["id_de_l_offre"] = product.product_id
            afValues["nom_de_la_destination"] = product.name ?: ""
            AppsFlyerLib.getInstance().logEvent(appContext, "registered_sale", afValues);
            // Runs last, after both events. The list keeps duplicates, so a second tap on a
            // planned product adds the id again.
            productRegistered.add(product.product_id)
        }
        else if(product.publishingStatus== "PUBLISHED" && product.getCustomDisponibilities(isOriginal) != null){
            val route = "product_availability?productId=${product.product_id}&source=${
                product.source
            }&preview=${preview}"
            navController.navigate(route)
        }
    }
}
