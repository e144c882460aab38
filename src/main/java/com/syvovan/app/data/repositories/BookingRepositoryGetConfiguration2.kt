/*
 * Loads the app configuration as untyped JSON from a fixed address passed through apiUrl.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.di.apiUrl

suspend fun BookingRepository.getConfiguration(): Any =
	remoteService.getConfigurationJson(apiUrl("https://static.travel-host.example/api/whitelabel/android.travel-host.example/v1/configuration.json"))
