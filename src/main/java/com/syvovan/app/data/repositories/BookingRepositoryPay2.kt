/*
 * Forwards a payment request for one product straight to remoteService.pay.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.models.local.booking.PayRequest

suspend fun BookingRepository.pay(
	source: String,
	externalId: Int,
	payRequest: PayRequest,
) = remoteService.pay(source, externalId, payRequest)
