/*
 * Fetches startup data through five suspend calls, each wrapping one request extension in
 * getResult. Four requests go to remoteService, and the filter request uses remoteServiceExplore,
 * so both services must be supplied.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.data.getResult
import com.syvovan.app.data.local.Database
import com.syvovan.app.data.remote.service.explore.RemoteServiceExplore
import com.syvovan.app.data.remote.service.global.RemoteService

class LaunchRepository(val database: Database, val remoteService: RemoteService, val remoteServiceExplore: RemoteServiceExplore) {

    // Each request's Response is wrapped in a DataResult for the view models.
    suspend fun getCounters(language: String) = getResult { countersRequest(language) }

    suspend fun getAdministrativeLocations(language: String) = getResult { administrativeLocationsRequest(language) }

    suspend fun getDestinations(language: String) = getResult { destinationsRequest(language) }

    /**
     * The name differs from its request: the filters come from the search filter group endpoint.
     */
    suspend fun getFilters(language: String) = getResult { searchFilterGroupRequest(language) }

    suspend fun getPopularPlaces(language: String) = getResult { popularPlaceRequest(language) }
}
