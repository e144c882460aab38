/*
 * Turns removeRoomAction into a no-argument callback by binding the room config index given at
 * construction.
 */
package com.syvovan.app.ui.views.booking.productEngine

class RemoveRoomConfigAction(
    private val removeRoomAction: (Int) -> Unit,
    private val indexRoomConfig: Int,
    private val classId: Int
) : Function0<Unit> {

    override fun invoke() {
        // Every classId value leads to the same call.
        when (classId) {
            0 -> {
                removeRoomAction(indexRoomConfig)
            }
            else -> {
                removeRoomAction(indexRoomConfig)
            }
        }
    }

}
