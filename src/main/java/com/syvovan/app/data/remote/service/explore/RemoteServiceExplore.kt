/*
 * Declares the Retrofit suspend endpoints that fetch explore content: carousels, featured
 * destinations, gift cards, mood-setter images, search filter groups, support contacts, thematics
 * and client service data. Each method is an independent GET resolved against the client's base
 * URL, so no state is shared and calls can run in any order. Results come wrapped in Response, so
 * an HTTP error code arrives as an unsuccessful response rather than an exception. Most calls take
 * a locale plus one or two values sent under the indexed keys populate[0] and populate[1].
 */
package com.syvovan.app.data.remote.service.explore

import com.syvovan.app.models.local.RemoteThematicsList
import com.syvovan.app.models.local.explore.CarouselData
import com.syvovan.app.models.local.explore.FeaturedDestinationsData
import com.syvovan.app.models.local.explore.GitfCardList
import com.syvovan.app.models.local.explore.MoodSetterData
import com.syvovan.app.models.local.explore.ServiceClientData
import com.syvovan.app.models.local.explore.SupportContactsData
import com.syvovan.app.models.local.explore.ThematicsData
import com.syvovan.app.models.remote.FilterResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface RemoteServiceExplore {
    @GET("carousels")
    suspend fun getCarousels(
        @Query("locale") lang: String,
        @Query("populate[0]") populateGeneralKeys: String,
        @Query("populate[1]") populateSpecificKeys: String,
    ): Response<CarouselData>

    @GET("featured-destinations")
    suspend fun getFeaturedDestinations(
        @Query("locale") lang: String,
        @Query("populate[0]") populateGeneralKeys: String
    ): Response<FeaturedDestinationsData>

    @GET("gift-card")
    suspend fun getGiftCard(
        @Query("locale") lang: String,
        @Query("populate[0]") populateGeneralKeys: String,
        @Query("populate[1]") populateSpecificKeys: String
    ): Response<GitfCardList>

    /**
     * This is the only endpoint here sent without a locale parameter.
     */
    @GET("mood-setter-images")
    suspend fun getMoodSetterImages(
        @Query("populate[0]") populatePhoto: String,
    ): Response<MoodSetterData>

    /**
     * The backslash stops Kotlin from reading $eq as a string template, so the literal keys
     * filters[visible][$eq] and filters[active][$eq] are sent. Retrofit writes the Boolean
     * arguments as true or false, and every argument, channel and channelVersion included, is
     * always present.
     */
    @GET("search-filter-groups")
    suspend fun getSearchFilterGroup(
        @Query("locale") locale: String,
        @Query("publicationState") publicationState: String,
        @Query("populate[0]") populateSubResource: String,
        @Query("sort[0]") sortedByOrder: String,
        @Query("filters[visible][\$eq]") visibleFilters: Boolean,
        @Query("filters[active][\$eq]") activeFilters: Boolean,
        @Query("channel") channel: String,
        @Query("channelVersion") version: String,
    ): Response<FilterResponse>

    @GET("support-contacts")
    suspend fun getSupportContacts(
        @Query("locale") lang: String,
    ): Response<SupportContactsData>

    /**
     * Shares the thematics path with getThematics but adds the inCarouselThematics flag and
     * decodes into ThematicsData. pagination[limit] is typed as a String, so the caller formats
     * the number itself, e.g. "10".
     */
    @GET("thematics")
    suspend fun getThematicsCarousel(
        @Query("locale") locale: String,
        @Query("inCarouselThematics") highlighted: Boolean,
        @Query("populate[0]") lineArt: String,
        @Query("populate[1]") links: String,
        @Query("sort[0]") sortedBy: String,
        @Query("pagination[limit]") limit: String
    ): Response<ThematicsData>

    /**
     * Same path without the carousel flag, decoded into RemoteThematicsList instead.
     */
    @GET("thematics")
    suspend fun getThematics(
        @Query("locale") locale: String,
        @Query("populate[0]") populateGeneralKeys: String,
        @Query("populate[1]") populateSpecificKeys: String,
        @Query("sort[0]") sortedBy: String,
        @Query("pagination[limit]") limit: String
    ): Response<RemoteThematicsList>

    @GET("service-client")
    suspend fun getServiceClient(
        @Query("locale") lang: String
    ): Response<ServiceClientData>
}
