/*
 * Holds the thematic list for the screen and turns one stored thematic into search criteria.
 * getThematics reads the chosen language from preferences, falling back to the device language,
 * asks the repository for thematics, and publishes the payload's list through a state flow only on
 * success. getThematicCriteriaByCode then searches that flow's current value, so it returns null
 * until a load has succeeded. Three Compose state holders keep a chosen code string and two
 * thematic lists that nothing in this class writes. links gives ten fixed image addresses in a set
 * order.
 */
package com.syvovan.app.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.syvovan.app.data.DataResult
import com.syvovan.app.data.getResult
import com.syvovan.app.data.repositories.ThematicRepository
import com.syvovan.app.models.local.Thematic
import com.syvovan.app.models.remote.Criteria
import com.syvovan.app.utils.PrefsUtils
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ThematicViewModel(
    val thematicRepository: ThematicRepository
) : ViewModel() {

    /**
     * Starts as null, meaning nothing has loaded yet; entries of the list may themselves be null.
     */
    val _thematics = MutableStateFlow<List<Thematic?>?>(null)
    /**
     * Read-only view of _thematics that getThematicCriteriaByCode reads from.
     */
    val thematics: StateFlow<List<Thematic?>?> = _thematics.asStateFlow()

    val liveDataThematicResultList = mutableStateOf<List<Thematic>?>(null)
    val thematicsChosen = mutableStateOf("")

    val dataResulThematicListComplete = mutableStateOf<List<Thematic>?>(null)

    /**
     * Null entries and entries with null attributes are skipped; if two entries share the id, find
     * returns the first in list order, and a code with no match gives null.
     */
    fun getThematicCriteriaByCode(code :String): Criteria? =
        thematics.value?.find { it?.attributes?.id == code }?.toCriteria()

    /**
     * Loads the thematics in the selected language. A failed call keeps the current list.
     */
    suspend fun getThematics() {
        // Uses the stored language under this key when present, otherwise the device locale's
        // language code, such as "fr".
        val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
        val result = getResult { thematicRepository.getThematics(language) }
        if (result.status == DataResult.Status.SUCCESS) {
            // A null payload leaves the list unchanged, but a payload whose inner data is null
            // resets the flow to null.
            result.data?.let { _thematics.value = it.data }
        }
    }


    /**
     * Built once per view model; index 0 holds LINK_THEMATIC_1 and index 9 holds LINK_THEMATIC_10.
     */
    val links: List<String> = listOf(
        LINK_THEMATIC_1,
        LINK_THEMATIC_2,
        LINK_THEMATIC_3,
        LINK_THEMATIC_4,
        LINK_THEMATIC_5,
        LINK_THEMATIC_6,
        LINK_THEMATIC_7,
        LINK_THEMATIC_8,
        LINK_THEMATIC_9,
        LINK_THEMATIC_10
    )

    companion object {
        private const val LINK_THEMATIC_1: String = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/them-romantic.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        private const val LINK_THEMATIC_2 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/them-bonnestables.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        private const val LINK_THEMATIC_3 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/them-spa.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        private const val LINK_THEMATIC_4 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/them-citybreak.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        private const val LINK_THEMATIC_5 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/them-facemer.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        private const val LINK_THEMATIC_6 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/them-golf.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        private const val LINK_THEMATIC_7 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/them-expodubai.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        private const val LINK_THEMATIC_8 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/them-famille.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        private const val LINK_THEMATIC_9 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/them-chefs.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        private const val LINK_THEMATIC_10 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/them-eteindien.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    }
}
