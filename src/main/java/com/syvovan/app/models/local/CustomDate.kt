/*
 * Mutable calendar day holding an optional date and text, activity, selection and today flags, and
 * nextMin/nextMax bounds.
 */
package com.syvovan.app.models.local

import java.util.Date

data class CustomDate(
    var date: Date? = null,
    var text: String? = null,
    var isActive: Boolean = true,
    var isSelected: Boolean = false,
    var nextMin: Int = 1,
    var nextMax: Int = Int.MAX_VALUE,
    var isToday: Boolean = false
)
