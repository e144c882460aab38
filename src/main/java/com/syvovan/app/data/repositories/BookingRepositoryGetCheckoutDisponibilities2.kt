/*
 * Fetches checkout availability for one product through BookingRepository's remoteService.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.di.apiUrl
import retrofit2.Response

/**
 * previewMode picks the preview call, which takes a URL built by apiUrl from source and
 * externalId; otherwise both values go to the regular call.
 */
suspend fun BookingRepository.getCheckoutDisponibilities(
	previewMode: Boolean,
	source: String,
	externalId: Int,
	checkInDate: String,
	currency: String,
	monthYear: String,
): Response<*> =
	if (previewMode) remoteService.getCheckoutDisponibilitiesPreview(
		apiUrl("https://api.travel-host.example/endpoints/v1/product/$source/$externalId/checkout-disponibility.json"),
		checkInDate,
		currency,
		monthYear
	)
	else remoteService.getCheckoutDisponibilities(source, externalId, checkInDate, currency, monthYear)
