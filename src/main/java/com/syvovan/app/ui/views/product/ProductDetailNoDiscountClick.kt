/*
 * Handles a tap on the no-discount detail action by registering the user for the product's opening
 * sale. It subscribes through the view model and sends a registered_sale event to Batch with
 * product details and to AppsFlyer with id and name. It then adds the id to the list held by the
 * ref. Unlike ProductCallToActionClick, it checks neither the tracking preference nor isPlanned.
 */
package com.syvovan.app.ui.views.product

import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.appsflyer.AppsFlyerLib
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.syvovan.app.models.local.Product
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.appContext
import com.syvovan.app.utils.toUtcWithoutChangingDay
import com.syvovan.app.viewmodels.ProductViewModel
import java.net.URI
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.internal.Ref

class ProductDetailNoDiscountClick(
    private val productViewModel: ProductViewModel,
    private val product:Product,
    private val productRegistered:Ref.ObjectRef<SnapshotStateList<Int>>,
    private val galleryProduct: Product?
): () -> Unit {
    override fun invoke() {
        Log.d("PRODUCT", "click no discount")
        productViewModel.subscribeOpeningSale(
            productId = product.product_id,
            product.source ?: "",
            product.language ?: ""
        )
        val notif = BatchEventData()
        notif.put("nom_de_la_destination", product.name)
        val domain =  if (PrefsUtils.readString(
                "Locale.Helper.Selected.Language", Locale.getDefault().language
            ) == "fr") "https://www.travel-fr.example/" else "https://www.travel-uk.example/"
        // Uses the same path rule as ProductCallToActionClick: TONIGHT gives t/, otherwise PCK
        // gives pp/, otherwise p/.
        notif.put("uri_page_produit", if (product.salesMode == "TONIGHT") URI.create(domain+"t/"+product.product_id) else if(product.type == "PCK") URI.create(domain+"pp/"+product.product_id) else URI.create(domain+"p/"+product.product_id))
        notif.put("pays_de_la_destination", product.country)
        notif.put("region_de_la_destination", product.location?.region ?: "")
        notif.put("ville_de_la_destination", product.location?.city ?: "")
        notif.put("prix_barre", product.price.toString()+" "+product.currency)
        notif.put("exclusif", product.exclusiveOffer)
        notif.put("discount", product.discount.toString())
        notif.put("elite", product.onlyElite == true)
        // Image comes from galleryProduct, not product, and is sent as it is. With no gallery
        // image the URI is empty.
        notif.put(
            "url_image", URI.create(
                galleryProduct?.galleryWithCorrectUrl?.firstOrNull()
                    ?: ""
            )
        )
        // With no start date, the value passed is null.
        notif.put("date_debut_de_la_vente", product.offerStartDate?.toUtcWithoutChangingDay())
        Batch.User.trackEvent("registered_sale", null, notif)
        val afValues: MutableMap<String, Any> = HashMap()
        afValues["id_de_l_offre"] = product.product_id
        afValues["nom_de_la_destination"] = product.name ?: ""
        AppsFlyerLib.getInstance().logEvent(appContext, "registered_sale", afValues);
        // Ids accumulate one per tap, duplicates included.
        productRegistered.element.add(product.product_id)
    }

}
