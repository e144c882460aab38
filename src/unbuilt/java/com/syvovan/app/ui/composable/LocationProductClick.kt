/*
 * Records that a product was picked from search suggestions. It first reports the typed query, the
 * number of location and product suggestions and the product id to the app's own tracking. Then,
 * if the stored tracking setting reads true, it sends a searched_destination event to Batch with
 * the name and id, and to AppsFlyer with the name. Being suspend, it must be called from a
 * coroutine.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.appsflyer.AppsFlyerLib
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.syvovan.app.models.remote.ResponseSearchAutosuggest
import com.syvovan.app.models.remote.ResultProduct
import com.syvovan.app.utils.Companion
import com.syvovan.app.utils.appContext
import com.syvovan.app.utils.getStringOrDefault
import com.syvovan.app.viewmodels.ProductViewModel
import kotlinx.coroutines.runBlocking

class LocationProductClick(
    private val textState: MutableState<TextFieldValue>,
    private val searchSuggestions: ResponseSearchAutosuggest,
    private val product: ResultProduct,
    private val productViewModel: ProductViewModel
) {


    suspend operator fun invoke() {
        Companion.trackingProductSearched(
            textState.value.text,
            searchSuggestions.locations?.size ?: 0,
            searchSuggestions.products?.size ?: 0,
            product.id ?: "",
            null,
            productViewModel
        )

        // Third-party tracking only runs when it is enabled in the settings
        if (runBlocking {
                // runBlocking holds the current thread until the value is read; toBoolean gives
                // true only for the text "true" in any letter case, so any other value skips this
                // block.
                appContext.getStringOrDefault("tracking", "key", "tracking").toBoolean()
            }
        ) {

            val data = BatchEventData()
            data.put("nom_de_la_destination", product.name)
            data.put("id_de_la_destination", product.id ?: "")
            Batch.User.trackEvent("searched_destination", null, data)
            // AppsFlyer receives only the name, with null sent as an empty string, while Batch
            // receives the name as it is.
            val eventValues: MutableMap<String, Any> = HashMap()
            eventValues["nom_de_la_destination"] =
                product.name ?: ""

            AppsFlyerLib.getInstance()
                .logEvent(appContext, "searched_destination", eventValues)

        }

    }
}
