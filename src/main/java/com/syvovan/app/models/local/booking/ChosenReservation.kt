/*
 * Mutable holder for a reservation's total price and its chosen rooms, observable by Compose.
 */
package com.syvovan.app.models.local.booking

import androidx.compose.runtime.snapshots.SnapshotStateList

data class ChosenReservation(
    var totalPrice: Float? = 0f,
    var rooms: SnapshotStateList<ChosenRoom> = SnapshotStateList()
)
