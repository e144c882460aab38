/*
 * Fetches hotel booking options for one stay, choosing the preview or regular remote call by
 * previewMode.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.di.apiUrl
import retrofit2.Response

/**
 * Both branches pass lang before currency and a fixed "full" value last; only the preview branch
 * swaps source and externalId for an apiUrl-built URL.
 */
suspend fun BookingRepository.getRemoteBookingOptions(
	previewMode: Boolean,
	source: String,
	externalId: Int,
	checkInDate: String,
	checkOutDate: String,
	adults: Int,
	children: Int,
	babies: Int,
	currency: String,
	lang: String,
): Response<*> =
	if (previewMode) remoteService.getBookingOptionsPreview(
		apiUrl("https://api.travel-host.example/endpoints/v1/hotel/$source/$externalId/booking-options.json"),
		checkInDate,
		checkOutDate,
		adults,
		children,
		babies,
		lang,
		currency,
		"full"
	)
	else remoteService.getBookingOptions(
		source,
		externalId,
		checkInDate,
		checkOutDate,
		adults,
		children,
		babies,
		lang,
		currency,
		"full"
	)
