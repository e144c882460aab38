/*
 * Chooses by kind between a share button and three booking blocks, so any of them can be passed as
 * a composable lambda. The same string serves as the share link or as each block's populate
 * argument.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syvovan.app.ui.views.booking.productEngine.BlockDateAvailability
import com.syvovan.app.ui.views.booking.productEngine.BlockNightsDuration
import com.syvovan.app.ui.views.booking.productEngine.BlockPlace

// kind selects which composable is rendered with the given modifier and link
class ButtonShare2(private val modifier: Modifier,
                   private val link: String,
                   private val kind: Int): @Composable () -> Unit {

    /**
     * Shortcut that always selects kind 0, the share button.
     */
    constructor(link: String,
                modifier: Modifier): this(modifier, link, 0)

    @Composable
    override fun invoke() {
        // Any kind other than 0, 1 or 2, including a negative one, falls through to BlockPlace.
        when(kind) {
            0 -> ButtonShare(link, modifier)
            1 -> BlockDateAvailability(modifier = modifier, populate = link)
            2 -> BlockNightsDuration(modifier = modifier, populate = link)
            else -> BlockPlace(modifier = modifier, populate = link)
            }
    }
}
