/*
 * Ignores the room index it receives, so invoking it has no effect.
 */
package com.syvovan.app.ui.views.booking.productEngine

object RoomItemIndexCallback2 : Function1<Int, Unit> {

    override fun invoke(index: Int) {}

}
