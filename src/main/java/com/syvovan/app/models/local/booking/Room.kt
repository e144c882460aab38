/*
 * Groups a room offer's details, optional included meal plan and occupancy configurations with its
 * stock, order and recommendation flags.
 */
package com.syvovan.app.models.local.booking

import com.syvovan.app.models.local.product.RoomDetails

data class Room(
    var prefix: String,
    var order: Int,
    var stock: Int,
    var details: RoomDetails,
    var mealIncluded: MealPlan?,
    var roomConfigs: List<RoomConfig>,
    var isRecommended: Boolean = false,
    var advantages: List<String>? = null
)
