/*
 * Price data made of a starting amount, a PricingTypes kind and a value, all optional.
 */
package com.syvovan.app.models.local.product

import com.syvovan.app.utils.PricingTypes

class Pricing(
    val from: Int? = null,
    val type: PricingTypes? = null,
    val value: Int? = null
)
