/*
 * Exposes explore-screen data as suspend calls. Each call runs one remote request through
 * getResult, so callers get the wrapped outcome. The request bodies are extension functions in
 * ExploreRepositoryRequests, which reach the service through the public remoteServiceExplore
 * property.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.data.getResult
import com.syvovan.app.data.local.Database
import com.syvovan.app.data.remote.service.explore.RemoteServiceExplore

class ExploreRepository(database: Database, val remoteServiceExplore: RemoteServiceExplore) {

    // Each request's Response is wrapped in a DataResult for the view models.
    suspend fun getServiceClient(locale: String) = getResult { serviceClientRequest(locale) }

    suspend fun getSupportContacts(locale: String) = getResult { supportContactsRequest(locale) }

    suspend fun getCarousels(locale: String) = getResult { carouselsRequest(locale) }

    suspend fun getFeaturedDestinations(locale: String) = getResult { featuredDestinationsRequest(locale) }

    suspend fun getGiftCard(locale: String) = getResult { giftCardRequest(locale) }

    suspend fun getThematicsCarousel(locale: String) = getResult { thematicsCarouselRequest(locale) }

    /**
     * Calls the service directly with a fixed argument instead of going through a request
     * extension.
     */
    suspend fun getMoodSetterImages() = getResult { remoteServiceExplore.getMoodSetterImages("photo") }
}
