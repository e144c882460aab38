/*
 * Builds each explore request by calling RemoteServiceExplore with the caller's locale plus fixed
 * query arguments, so only the locale varies from call to call.
 */
package com.syvovan.app.data.repositories

suspend fun ExploreRepository.supportContactsRequest(locale: String) = remoteServiceExplore.getSupportContacts(locale)

suspend fun ExploreRepository.serviceClientRequest(locale: String) = remoteServiceExplore.getServiceClient(locale)

suspend fun ExploreRepository.carouselsRequest(locale: String) = remoteServiceExplore.getCarousels(locale, "defaultImg", "defaultImgTall")

suspend fun ExploreRepository.giftCardRequest(locale: String) = remoteServiceExplore.getGiftCard(locale, "cardBig", "cardBlockBackground")

/**
 * Every argument after the locale is fixed here, so any change applies to all thematics carousel
 * fetches.
 */
suspend fun ExploreRepository.thematicsCarouselRequest(locale: String) = remoteServiceExplore.getThematicsCarousel(locale, true, "defaultImg", "defaultImgTall", "hidden:asc", "100")

suspend fun ExploreRepository.featuredDestinationsRequest(locale: String) = remoteServiceExplore.getFeaturedDestinations(locale, "defaultImg")
