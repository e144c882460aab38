/*
 * Steps the total of one room configuration by one and publishes the result to shared room state.
 * The room at roomIndex is copied from roomsState and gets a rebuilt config list from item, with
 * one config stepped. The copy is then stored in roomsCopy, the state list is refilled from
 * roomsCopy, and onChangeTotal runs last.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.runtime.MutableState
import com.syvovan.app.models.local.booking.Room
import com.syvovan.app.models.local.booking.RoomConfig

class RoomConfigTotalChange(
    private val roomsCopy: MutableList<Room>?,
    private val onChangeTotal: () -> Unit,
    private val roomsState: MutableState<MutableList<Room>?>,
    private val classId: Int
) : Function3<Int, Int, Room, Unit> {

    // classId 0 adds one to the room config's total (up to its maximum), any other value removes one (down to 0)
    override fun invoke(configIndex: Int, roomIndex: Int, item: Room) {
        when (classId) {
            0 -> {
                val roomConf = roomsState.value?.get(roomIndex)?.copy()
                if (roomConf != null) {
                    // toMutableList makes a new list that holds the same RoomConfig objects, so
                    // the step below also changes the config seen through item.
                    val list: MutableList<RoomConfig> = item.roomConfigs.toMutableList()
                    val conf = list[configIndex].apply {
                        // The step is bounded: a total of 2 with a maximum of 3 becomes 3, and a
                        // total already at 3 stays 3.
                        if (total < maxRequiredAmmount) {
                            total++
                        }
                    }
                    list[configIndex] = conf
                    roomConf.roomConfigs = list
                }
                if (roomsCopy != null) {
                    roomsCopy[roomIndex] = roomConf!!
                }

                // The state list is emptied and refilled in place, so the list object stays the
                // same while its elements come to match roomsCopy.
                if (roomsCopy != null) roomsState.value?.let {
                    it.clear()
                    it.addAll(roomsCopy)
                }
                onChangeTotal()
            }
            else -> {
                val roomConf = roomsState.value?.get(roomIndex)?.copy()
                if (roomConf != null) {
                    val list: MutableList<RoomConfig> = item.roomConfigs.toMutableList()
                    val conf = list[configIndex].apply {
                        // A total of 1 becomes 0, and a total of 0 stays 0, so it never goes
                        // negative.
                        if (total > 0) {
                            total--
                        }
                    }
                    list[configIndex] = conf
                    roomConf.roomConfigs = list
                }
                if (roomsCopy != null) {
                    roomsCopy[roomIndex] = roomConf!!
                }
                if (roomsCopy != null) roomsState.value?.let {
                    it.clear()
                    it.addAll(roomsCopy)
                }
                onChangeTotal()
            }
        }
    }

}
