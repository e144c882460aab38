package com.syvovan.app.data.repositories

/**
 * Always fetches one fixed absolute URL and returns the body untyped.
 */
suspend fun BookingRepository.getConfiguration(): Any =
	remoteService.getConfigurationJson("https://static.travel-host.example/api/whitelabel/android.travel-host.example/v1/configuration.json")
