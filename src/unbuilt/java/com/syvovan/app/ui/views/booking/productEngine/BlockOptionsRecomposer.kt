/*
 * Stores the arguments of one BlockOptions call so the block can be run again through a (Composer,
 * Int) lambda. Each invocation forwards the stored values unchanged, together with the composer it
 * receives and flags derived from the stored change bits, back into BlockOptions.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import com.syvovan.app.models.local.booking.BookingOptions
import com.syvovan.app.models.local.product.VeryFlexibleService
import com.syvovan.app.viewmodels.BookingViewModel

class BlockOptionsRecomposer(
    private val insuranceConfiguration: List<InsuranceOption>,
    private val bookingOptions: BookingOptions,
    private val total: Float,
    private val veryFlexibleService: VeryFlexibleService,
    private val onChangeTotal: ProductEngineScreen_6_3_2_1_1,
    private val openDetailsOption: (Any?) -> Unit,
    model: BookingViewModel,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        // Re-run the block with the captured arguments, marking the call as forced.
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        // The composer and the adjusted flags follow the named arguments positionally, so their
        // order must match the parameters of BlockOptions.
        BlockOptions(
            insuranceConfiguration = insuranceConfiguration,
            bookingOptions = bookingOptions,
            total = total,
            veryFlexibleService = veryFlexibleService,
            onChangeTotal = onChangeTotal,
            openDetailsOption = openDetailsOption,
            composer,
            updateChangedFlags,
        )
    }
}
