/*
 * Holds optional display texts, tooltip link data and a pricing list, every property defaulting to
 * null.
 */
package com.syvovan.app.models.local.product

class VeryFlexibleService(
    val title: String? = null, val subtitle: String? = null,
    val label:String? = null,
    val tooltipText: String? = null,
    val tooltipLinkLabel: String? = null,
    val tooltipLinkUrl: String? = null,
    val pricing: List<Pricing>? = null
)
