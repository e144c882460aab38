/*
 * Reports a chosen product configuration (dates, meal plan, guest counts, assurance code) to
 * remoteService without getResult. Username and hashtag go into the call, and hashtag is repeated
 * in the payload.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.models.remote.trackingProductConfigurationInformation

/**
 * A null id is sent as 0, while a null externalId passes through unchanged; for example, both null
 * yield payload values null and 0.
 */
suspend fun ProductRepository.trackingProductConfiguration(
    username: String,
    hashtag: String,
    externalId: Int?,
    id: Int?,
    assuranceCode: String,
    checkInDate: String,
    checkOutDate: String,
    language: String,
    mealPlanCode: String,
    numAdults: Int,
    numBabies: Int,
    numChildren: Int,
    source: String
) = remoteService.trackingProductConfiguration(
    username,
    hashtag,
    trackingProductConfigurationInformation(
        hashtag,
        externalId,
        id ?: 0,
        assuranceCode,
        checkInDate,
        checkOutDate,
        language,
        mealPlanCode,
        numAdults,
        numBabies,
        numChildren,
        source
    )
)
