/*
 * Handles a tap on a location suggestion. Tracking runs in a coroutine launched on the scope held
 * in the ObjectRef, while the autofill callback runs at once on the calling thread, so it never
 * waits for tracking. The location name is passed through removeHtmlDiv before any event is sent.
 * When the stored tracking setting reads true, a searched_destination event also goes to Batch
 * with the name and key, and to AppsFlyer with the name.
 */
package com.syvovan.app.ui.composable

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.appsflyer.AppsFlyerLib
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.syvovan.app.models.remote.Locations
import com.syvovan.app.models.remote.ResponseSearchAutosuggest
import com.syvovan.app.utils.Companion
import com.syvovan.app.utils.appContext
import com.syvovan.app.utils.getStringOrDefault
import com.syvovan.app.utils.removeHtmlDiv
import com.syvovan.app.viewmodels.ProductViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref

class LocationTextFieldClick(
    private val coroutineScope: Ref.ObjectRef<CoroutineScope>,
    private val item: Locations?,
    private val textState: MutableState<TextFieldValue>,
    private val searchSuggestions: ResponseSearchAutosuggest,
    private val productViewModel: ProductViewModel,
    private val onClickAutofill: (Locations) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The scope is read from the ref when the tap happens, so the scope stored there at that
        // moment is used.
        coroutineScope.element.launch {

            // Unlike the product case, the id argument is null and the location name is passed
            // instead.
            Companion.trackingProductSearched(
                textState.value.text,
                searchSuggestions.locations?.size ?: 0,
                searchSuggestions.products?.size ?: 0,
                null,
                item?.name?.removeHtmlDiv() ?: "",
                productViewModel,
            )

            // Third-party tracking only runs when it is enabled in the settings
            if (runBlocking {
                    // Blocks the coroutine's thread until the setting is read.
                    appContext.getStringOrDefault("tracking", "key", "tracking").toBoolean()
                }
            ) {

                val data = BatchEventData()
                data.put("nom_de_la_destination", item?.name?.removeHtmlDiv() ?: "")
                data.put("id_de_la_destination", item?.key ?: "")
                Batch.User.trackEvent("searched_destination", null, data)
                val eventValues: MutableMap<String, Any> = HashMap()
                eventValues["nom_de_la_destination"] =
                    item?.name?.removeHtmlDiv() ?: ""

                AppsFlyerLib.getInstance().logEvent(appContext, "searched_destination", eventValues)

            }
        }

        Log.d("VC", "click on auto sugget ${item}")
        // A null item is still tracked, with an empty name and key, but triggers no autofill.
        item?.let {
            onClickAutofill(it)
        }
    }
}
