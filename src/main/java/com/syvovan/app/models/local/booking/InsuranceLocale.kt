/*
 * Groups a locale string, a logo and a list of per-type insurance info entries, each of which may
 * be null.
 */
package com.syvovan.app.models.local.booking

data class InsuranceLocale (
    var locale: String? = null,
    var logo: String? = null,
    var insuranceInfo: List<InsuranceInfoType>? = null
)
