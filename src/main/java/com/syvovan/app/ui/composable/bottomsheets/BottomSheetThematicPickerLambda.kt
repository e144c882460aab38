/*
 * Handles a thematic being picked. It always logs a filter event with the thematic id. When the
 * stored tracking flag is true, it also sends a visited_thematic event with the title and a site
 * link to Batch, and the title alone to AppsFlyer. It then launches the search view model's menu
 * selection with the launch and thematic view models in the given scope, and calls onChoseItem
 * without waiting for that coroutine.
 */
package com.syvovan.app.ui.composable.bottomsheets

import com.appsflyer.AppsFlyerLib
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.syvovan.app.models.local.Thematic
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.TrackingUtil
import com.syvovan.app.utils.appContext
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel
import java.net.URI
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class BottomSheetThematicPickerLambda(
    private val coroutineScope: CoroutineScope,
    private val onChoseItem: (() -> Unit),
    private val searchViewModel: SearchViewModel,
    private val launchViewModel: LaunchViewModel,
    private val thematicViewModel: ThematicViewModel,
): Function1<Thematic, Unit> {
    override fun invoke(thematic: Thematic) {
        TrackingUtil.logEventWithAdditionalInfo(
            event = "filterApplicationThematic",
            param = mapOf("thematic" to thematic.id.toString()),
        )
        // runBlocking reads the preference synchronously on the calling thread, so the pick
        // handler blocks until the read completes.
        if (runBlocking { PrefsUtils.readBoolean("tracking") }) {
            val event = BatchEventData()
            // A missing title is sent as the text "thematic", here and in the AppsFlyer map below.
            event.put("nom_de_la_thematique", thematic.attributes.title ?: "thematic")
            val language = Locale.getDefault().language
            // The stored language, which defaults to the device language, picks the site root:
            // only "fr" selects the first one. The thematic's attribute id goes in the Tthematic
            // query parameter.
            event.put("uri_thematique", URI.create("""${if (runBlocking { PrefsUtils.readString("Locale.Helper.Selected.Language", language) } == "fr") "https://www.travel-fr.example/" else "https://www.travel-uk.example/"}/?Tthematic=${thematic.attributes.id}"""))
            Batch.User.trackEvent(
                "visited_thematic",
                null,
                event,
            )
            AppsFlyerLib.getInstance().logEvent(
                appContext,
                "visited_thematic",
                hashMapOf<String, Any?>(Pair("nom_de_la_thematique", thematic.attributes.title ?: "thematic")),
            )
        }
        coroutineScope.launch {
            searchViewModel.onMenuItemSelected(thematic, launchViewModel, thematicViewModel)
        }
        onChoseItem()
    }
}
