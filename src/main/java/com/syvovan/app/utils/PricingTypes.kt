package com.syvovan.app.utils

/**
 * How a Pricing value reads: ABSOLUTE is an amount in the currency, PERCENTAGE a rate per night.
 * Gson leaves the type null for any other name, which prices like PERCENTAGE.
 */
enum class PricingTypes {
    ABSOLUTE,
    PERCENTAGE
}
