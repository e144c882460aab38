package com.syvovan.app.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.syvovan.app.data.DataResult
import com.syvovan.app.data.repositories.ExploreRepository
import com.syvovan.app.models.local.explore.CarouselData
import com.syvovan.app.models.local.explore.FeaturedDestinationsData
import com.syvovan.app.models.local.explore.GitfCardList
import com.syvovan.app.models.local.explore.MoodSetterData
import com.syvovan.app.models.local.explore.ServiceClientData
import com.syvovan.app.models.local.explore.SupportContactsData
import com.syvovan.app.models.local.explore.ThematicsData
import com.syvovan.app.utils.PrefsUtils
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ExploreViewModel(private val exploreRepository: ExploreRepository) : ViewModel() {

    /**
     * These states stay null until a cache read or a fetch sets them. Each one then holds the
     * model type its loader deserializes.
     */
    val carouselsData = mutableStateOf<CarouselData?>(null)
    val moodSetterImagesData = mutableStateOf<MoodSetterData?>(null)
    val giftCarddata = mutableStateOf<GitfCardList?>(null)
    val featuredDestinationsData = mutableStateOf<FeaturedDestinationsData?>(null)
    val thematicsData = mutableStateOf<ThematicsData?>(null)
    val supportContactsData = mutableStateOf<SupportContactsData?>(null)
    val serviceClientData = mutableStateOf<ServiceClientData?>(null)
    /**
     * Seconds since the epoch, read afresh on each access; every freshness check and every saved
     * timestamp below uses the time at which it runs.
     */
    private val nowTimestamp get() = Date().time / 1000;
    /**
     * Cache lifetime in seconds. Example: saved at 1000 and now 4600 gives an age of 3600, still
     * fresh; at 4601 it is refetched.
     */
    private val maxLast=3600


    /**
     * A locale of "fr" reads the fr cache and any other value reads the en cache. A refetch
     * requests en, then fr, in sequence. Only a successful result for the requested locale is
     * shown in serviceClientData.
     */
    fun getServiceClient(locale: String) {

        val gson = Gson()
        //get old one

        val lastServiceClient = if (locale == "fr") {
            // This blocks the calling thread until the preference read finishes, so the cached
            // value is available before the freshness check.
            runBlocking {
                PrefsUtils.readString("service_client_fr", "")
            }
        } else {
            runBlocking {
                PrefsUtils.readString("service_client_en", "")
            }
        }


        //get the timestamp of old one
        val oldServiceClientTimestampSaves = runBlocking {
            PrefsUtils.readLong("service_client_timestamp")
        }

        val maxAge=nowTimestamp-oldServiceClientTimestampSaves

        //check if is valid time
        if(oldServiceClientTimestampSaves<=nowTimestamp && maxAge<=this.maxLast){

            // A fresh timestamp with an empty cached string falls through to a fetch.
            if(lastServiceClient.isNotEmpty()) {
                serviceClientData.value =
                    gson.fromJson(lastServiceClient, ServiceClientData::class.java)
                return
            }

        }

        viewModelScope.launch {

            // Both language writes store this one value under the shared
            // "service_client_timestamp" key.
            val newServiceClientTimestampSaves =nowTimestamp

            //complete olders check data in en
            val data = exploreRepository.getServiceClient("en")


            // Statuses other than SUCCESS and ERROR leave the state and the cache untouched.
            if (data.status == DataResult.Status.SUCCESS) {

                // A SUCCESS with a null payload changes nothing.
                val response = data.data as ServiceClientData?

                response?.let {
                    //get response and change old

                    val serviceClientJson = gson.toJson(response)

                    // runBlocking holds this coroutine's thread until the write completes, so the
                    // JSON and the timestamp are stored before the state is updated.
                    runBlocking {
                        PrefsUtils.writeString("service_client_en", serviceClientJson)
                    }


                    //saves the timestamps
                    runBlocking {
                        PrefsUtils.writeLong(
                            "service_client_timestamp",
                            newServiceClientTimestampSaves
                        )
                    }
                    //after saving changes show data

                    if (locale != "fr") serviceClientData.value = response
                }

            } else if (data.status == DataResult.Status.ERROR) {

                // On error, this falls back to the cache string read at the start for the
                // requested locale, even if it is stale.
                if (lastServiceClient.isNotEmpty()) {
                    //get old and show

                    serviceClientData.value =
                        gson.fromJson(lastServiceClient, ServiceClientData::class.java)
                }

            }


            //complete olders check data in fr
            val data2 = exploreRepository.getServiceClient("fr")

            if (data2.status == DataResult.Status.SUCCESS) {

                val response = data2.data as ServiceClientData?

                response?.let {
                    //get response and change old

                    val serviceClientJson = gson.toJson(response)

                    runBlocking {
                        PrefsUtils.writeString("service_client_fr", serviceClientJson)
                    }

                    //saves the timestamps
                    runBlocking {
                        PrefsUtils.writeLong(
                            "service_client_timestamp",
                            newServiceClientTimestampSaves
                        )
                    }
                    //after saving changes show data

                    if (locale == "fr") serviceClientData.value = response
                }

            } else if (data2.status == DataResult.Status.ERROR) {

                // This uses the same fallback string as the en branch, not a separately read fr
                // cache.
                if (lastServiceClient.isNotEmpty()) {
                    //get old and show

                    serviceClientData.value =
                        gson.fromJson(lastServiceClient, ServiceClientData::class.java)
                }

            }


        }
    }

    /**
     * The cache is reused only when it is fresh and the current language equals the stored
     * "explore_language". This method reads that key but does not write it.
     */
    fun getSupportContacts() {

        val currentLanguage =
            runBlocking {
                // This falls back to the device language and is lowercased so it can be compared
                // with lastLanguage.
                PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
            }.lowercase()

        val lastLanguage = runBlocking {
            // With no stored value, "en" is assumed.
            PrefsUtils.readString("explore_language", "en")
        }

        val gson = Gson()

        //get old one
        val lastSupportContacts =
            runBlocking {
                PrefsUtils.readString("support_contact", "")
            }


        //get the timestamp of old one

        val oldSupportContactTimestampSaves = runBlocking {
            PrefsUtils.readLong("support_contact_timestamp")
        }


        //check if is valid time
        if ((oldSupportContactTimestampSaves<=nowTimestamp && (nowTimestamp-oldSupportContactTimestampSaves) <= this.maxLast) && (currentLanguage == lastLanguage)){

            if (lastSupportContacts.isNotEmpty()) {
                supportContactsData.value =
                    gson.fromJson(lastSupportContacts, SupportContactsData::class.java)
            }
            return
        }


        viewModelScope.launch {
            val newSupportContactTimestampSaves = nowTimestamp
            // Only the current language is requested and cached under the single "support_contact"
            // key.
            val data = exploreRepository.getSupportContacts(currentLanguage)

            if (data.status == DataResult.Status.SUCCESS) {

                val response = data.data as SupportContactsData?

                response?.let {
                    //get response and change old

                    val giftCardJson = Gson().toJson(response)

                    runBlocking {
                        PrefsUtils.writeString("support_contact", giftCardJson)
                    }

                    //saves the timestamps
                    runBlocking {
                        PrefsUtils.writeLong(
                            "support_contact_timestamp",
                            newSupportContactTimestampSaves
                        )
                    }
                    //after saving changes show data

                    supportContactsData.value = response
                }

            } else if (data.status == DataResult.Status.ERROR) {

                if (lastSupportContacts.isNotEmpty()) {
                    //get old and show

                    supportContactsData.value =
                        gson.fromJson(lastSupportContacts, SupportContactsData::class.java)
                }

            }
        }
    }

    /**
     * This fetches carousels for currentLanguage. On success it stores the JSON and nowTimestamp
     * and then shows the result. On ERROR it shows lastCarrousel, the caller's cached JSON, if
     * that string is not empty.
     */
    private suspend fun getCarousels(
        currentLanguage: String,
        lastCarrousel: String,
        gson: Gson
    ) {
        val data = exploreRepository.getCarousels(currentLanguage)

        if(data.status== DataResult.Status.SUCCESS){

            val response = data.data as CarouselData?

            response?.let {
                //get response and change old

                val carouselJson = gson.toJson(response)

                runBlocking {
                    PrefsUtils.writeString("carrousel", carouselJson)
                }

                //saves the timestamps
                runBlocking {
                    PrefsUtils.writeLong("carrousel_timestamp", nowTimestamp)
                }
                //after saving changes show data

                carouselsData.value = response
            }

        }else if(data.status== DataResult.Status.ERROR){

            if (lastCarrousel.isNotEmpty()){
                //get old and show

                carouselsData.value = gson.fromJson(lastCarrousel, CarouselData::class.java)
            }

        }
    }




    /**
     * This follows the same pattern as getCarousels, using the "feature_destination" keys.
     */
    private suspend fun getFeaturedDestinations(
        currentLanguage: String,
        lastFeaturedDestination: String,
        gson: Gson
    ) {
        val data2 = exploreRepository.getFeaturedDestinations(currentLanguage)


        if(data2.status== DataResult.Status.SUCCESS){

            val response = data2.data as FeaturedDestinationsData?

            response?.let {

                val featuredDestinationJson = gson.toJson(response)

                runBlocking {
                    PrefsUtils.writeString("feature_destination", featuredDestinationJson)
                }

                //saves the timestamps
                runBlocking {
                    PrefsUtils.writeLong("feature_destination_timestamp", nowTimestamp)
                }
                //after saving changes show data
                featuredDestinationsData.value = response
            }

        }else if(data2.status== DataResult.Status.ERROR){

            if (lastFeaturedDestination.isNotEmpty()) {
                //get old and show

                featuredDestinationsData.value =
                    gson.fromJson(lastFeaturedDestination, FeaturedDestinationsData::class.java)
            }

        }
    }

    /**
     * This follows the same pattern as getCarousels, using the "gift_card" keys.
     */
    private suspend fun getGiftCard(
        currentLanguage: String,
        lastGiftCard: String,
        gson: Gson
    ) {
        val data3 = exploreRepository.getGiftCard(currentLanguage)

        if(data3.status== DataResult.Status.SUCCESS){

            val response = data3.data as GitfCardList?

            response?.let {
                //get response and change old

                val giftCardJson = gson.toJson(response)

                runBlocking {
                    PrefsUtils.writeString("gift_card", giftCardJson)
                }
                //saves the timestamps
                runBlocking {
                    PrefsUtils.writeLong("gift_card_timestamp", nowTimestamp)
                }

                //after saving changes show data

                giftCarddata.value = response
            }

        }else if(data3.status== DataResult.Status.ERROR){

            if (lastGiftCard.isNotEmpty()) {
                //get old and show

                giftCarddata.value = gson.fromJson(lastGiftCard, GitfCardList::class.java)
            }

        }
    }

    /**
     * This follows the same pattern as getCarousels, using the "thematics_carousel" keys.
     */
    private suspend fun getThematicsCarousel(
        currentLanguage: String,
        lastThematics: String,
        gson: Gson
    ) {
        val data5 = exploreRepository.getThematicsCarousel(currentLanguage)

        if(data5.status== DataResult.Status.SUCCESS){

            val response = data5.data as ThematicsData?

            response?.let {

                //get response and change old

                val thematicsJson = gson.toJson(response)

                runBlocking {
                    PrefsUtils.writeString("thematics_carousel", thematicsJson)
                }

                //saves the timestamps
                runBlocking {
                    PrefsUtils.writeLong("thematics_carousel_timestamp", nowTimestamp)
                }
                //after saving changes show data

                thematicsData.value = response
            }

        }else if(data5.status== DataResult.Status.ERROR){

            if (lastThematics.isNotEmpty()) {
                //get old and show

                thematicsData.value = gson.fromJson(lastThematics, ThematicsData::class.java)
            }

        }
    }

    fun getCarousels() = loadCached("carrousel", { carouselsData.value = Gson().fromJson(it, CarouselData::class.java) }) { language, last, gson ->
        getCarousels(language, last, gson)
    }

    fun getFeaturedDestinations() = loadCached("feature_destination", { featuredDestinationsData.value = Gson().fromJson(it, FeaturedDestinationsData::class.java) }) { language, last, gson ->
        getFeaturedDestinations(language, last, gson)
    }

    fun getGiftCard() = loadCached("gift_card", { giftCarddata.value = Gson().fromJson(it, GitfCardList::class.java) }) { language, last, gson ->
        getGiftCard(language, last, gson)
    }

    fun getThematicsCarousel() = loadCached("thematics_carousel", { thematicsData.value = Gson().fromJson(it, ThematicsData::class.java) }) { language, last, gson ->
        getThematicsCarousel(language, last, gson)
    }

    // The mood setter images do not depend on the language and are not cached.
    fun getMoodSetterImages() {
        viewModelScope.launch {
            val data = exploreRepository.getMoodSetterImages()
            if (data.status == DataResult.Status.SUCCESS) {
                data.data?.let { moodSetterImagesData.value = it }
            }
        }
    }

    /**
     * Shows the JSON cached under key while it is fresh (see maxLast) and in the current language;
     * otherwise fetches it again, the cached JSON being the fallback on error.
     */
    private fun loadCached(key: String, show: (String) -> Unit, fetch: suspend (String, String, Gson) -> Unit) {
        val currentLanguage = runBlocking {
            PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
        }.lowercase()
        val lastLanguage = runBlocking { PrefsUtils.readString("explore_language", "en") }
        val last = runBlocking { PrefsUtils.readString(key, "") }
        val oldTimestamp = runBlocking { PrefsUtils.readLong(key + "_timestamp") }
        if (oldTimestamp <= nowTimestamp && (nowTimestamp - oldTimestamp) <= this.maxLast && currentLanguage == lastLanguage && last.isNotEmpty()) {
            show(last)
            return
        }
        // A language change makes every language-dependent cache stale until it is fetched again.
        if (currentLanguage != lastLanguage) runBlocking {
            listOf("carrousel", "feature_destination", "gift_card", "thematics_carousel", "support_contact").forEach { PrefsUtils.writeLong(it + "_timestamp", 0L) }
            PrefsUtils.writeString("explore_language", currentLanguage)
        }
        viewModelScope.launch {
            fetch(currentLanguage, last, Gson())
            runBlocking { PrefsUtils.writeString("explore_language", currentLanguage) }
        }
    }
}
