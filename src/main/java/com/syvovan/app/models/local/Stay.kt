/*
 * Plain immutable record of an icon and three label strings, with no behaviour of its own.
 */
package com.syvovan.app.models.local

data class Stay(
    val icon: String,
    val label: String,
    val labelEn: String,
    val labelInData: String
)
