package com.syvovan.app.utils

/**
 * Member tiers as the server names them, numbered from the lowest: a tier sees what is open to
 * its number and below.
 */
enum class memberStatus(val number: Int) {
    PROSPECT(0),
    SILVER(1),
    GOLD(2),
    PLATINUM(3)
}
