/*
 * Holds start and end dates, both reassignable after construction.
 */
package com.syvovan.app.models.local

import java.util.Date

data class RangeDate(
    var start: Date,
    var end: Date
)
