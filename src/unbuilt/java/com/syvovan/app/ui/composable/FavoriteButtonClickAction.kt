/*
 * Runs when the favorite button is clicked, as a no-argument function object. Nothing happens
 * while the view model reports a favorite toggle in progress. Otherwise it logs a Firebase event,
 * but only if the stored tracking flag is true. The event name depends on whether the click came
 * from the product page or a listing, and on whether the item is being added or removed. Adding a
 * favorite also sends "added_to_favorites" to Batch and an AppsFlyer event. Every accepted click
 * then ends in toggleFavorite. isFavorited is shared with the caller through a Ref and is only
 * read here. The preference reads use runBlocking and block the clicking thread until the data
 * store answers.
 */
package com.syvovan.app.ui.composable

import com.appsflyer.AppsFlyerLib
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.syvovan.app.App
import com.syvovan.app.models.local.Product
import com.syvovan.app.utils.appContext
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import java.net.URI
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

class FavoriteButtonClickAction(
    private val productViewModel: ProductViewModel,
    private val isFromProduct: Boolean,
    private val isFavorited: Ref.BooleanRef,
    private val product: Product,
    private val authViewModel: AuthViewModel
) : () -> Unit {
    override fun invoke() {
        // This guard drops every click during a pending toggle, so no analytics are sent and no
        // second toggle starts.
        if (!productViewModel.isFavToggleOnGoing.value) {
            if (isFromProduct) {
                // The name comes from the state before the toggle: false means the click adds, so
                // "addFavoritesFromProduct".
                val eventName: String = if (!isFavorited.element) "addFavoritesFromProduct" else "removeFavoritesFromProduct"
                val isTrackingOn: Boolean = runBlocking {
                    // A missing context, data store or value counts as tracking off, and no
                    // Firebase event is logged.
                    appContext?.dataStore?.theKey("tracking", "tracking")?.getValue() ?: false
                }
                if (isTrackingOn) {
                    mFirebaseAnalytics?.logEvent(eventName, null)
                }
            }
            else {
                val eventName: String = if (!isFavorited.element) "addFavoritesFromListing" else "removeFavoritesFromListing"
                val isTrackingOn: Boolean = runBlocking {
                    appContext?.dataStore?.theKey("tracking", "tracking")?.getValue() ?: false
                }
                if (isTrackingOn) {
                    mFirebaseAnalytics?.logEvent(eventName, null)
                }
            }
            // Removing a favorite sends no Batch or AppsFlyer event.
            if(!isFavorited.element) {
                val dataAddedToFavorites = BatchEventData()
                dataAddedToFavorites.put("nom_de_la_destination", product.name)
                val lang = Locale.getDefault().language
                val selectedLanguage = runBlocking {
                    // The device language is passed as the default. If the lookup yields null, the
                    // comparison below fails and the UK base is kept.
                    appContext?.dataStore?.theKey("Locale.Helper.Selected.Language", "Locale.Helper.Selected.Language", lang)?.getValue()
                }
                var path = "https://uk.travel-deals.example/"
                if(selectedLanguage == "fr") {
                    path = "https://fr.travel-deals.example/"
                }
                dataAddedToFavorites.put(
                    "uri_page_produit",
                    URI.create(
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
                dataAddedToFavorites.put(
                    "url_image",
                    URI.create(product.galleryWithCorrectUrl?.firstOrNull() ?: "")
                )
                // The end date is passed exactly as stored, with no UTC conversion.
                dataAddedToFavorites.put("date_expiration_vente", product.offerEndDate)
                Batch.User.trackEvent("added_to_favorites", null, dataAddedToFavorites)
                var mFirstParams: HashMap<String, Any?> = HashMap()
                mFirstParams["id_de_l_offre"] = product.product_id
                mFirstParams["nom_de_la_destination"] = product.name ?: ""
                AppsFlyerLib.getInstance().logEvent(appContext as App, "added_to_favourites", mFirstParams)
            }

            // The pre-click state is passed so the view model can decide between adding and
            // removing. This class never flips isFavorited itself.
            productViewModel.toggleFavorite(
                isFavorited.element,
                product,
                authViewModel.email,
                authViewModel.token
            )
        }
    }

}
