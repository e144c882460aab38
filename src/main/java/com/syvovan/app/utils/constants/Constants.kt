package com.syvovan.app.utils.constants

object Constants {
    // Month names for the calendar title, indexed by the 0-based Calendar month.
    val MONTHS = listOf(
        "Janvier", "Février", "Mars", "Avril", "Mai", "Juin",
        "Juillet", "Août", "Septembre", "Octobre", "Novembre", "Décembre"
    )
    val MONTHSEN = listOf(
        "January", "February", "March", "April", "May", "June",
        "July", "August", "September", "October", "November", "December"
    )

    // Days in each month of a common year; callers give February 29 days in leap years.
    val TOTAL_DAYS_MONTH = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
}
