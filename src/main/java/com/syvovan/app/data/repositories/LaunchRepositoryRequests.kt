/*
 * Builds the launch requests by passing the language through and fixing every other argument. The
 * extensions read the repository's public service properties.
 */
package com.syvovan.app.data.repositories

suspend fun LaunchRepository.countersRequest(language: String) = remoteService.getCounters(language)

suspend fun LaunchRepository.administrativeLocationsRequest(language: String) = remoteService.getAdministrativeLocations(language, 2000, 0)

/**
 * Shares its two numeric arguments with administrativeLocationsRequest, but changing one does not
 * change the other.
 */
suspend fun LaunchRepository.destinationsRequest(language: String) = remoteService.getDestinations(language, 2000, 0)

suspend fun LaunchRepository.popularPlaceRequest(language: String) = remoteService.getPopularPlace(language)

suspend fun LaunchRepository.searchFilterGroupRequest(language: String) = remoteServiceExplore.getSearchFilterGroup(language, "live", "criterias", "order:asc", true, true, "B2C_HOTEL", "24.7.3")
