/*
 * Gives one insurance type a label, plus optional info text and a link label and URL that default
 * to null.
 */
package com.syvovan.app.models.local.booking

import com.syvovan.app.InsuranceType

data class InsuranceInfoType (
    var key: InsuranceType,
    var label: String,
    var info: String? = null,
    var linkLabel: String? = null,
    var linkURL: String? = null
)
