/*
 * Holds the arguments for the insurance options block and draws them later through invoke.
 * invoke() renders BlockOptionsInsurance with the stored values, so this object can be passed
 * around and drawn where it is needed.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.runtime.Composable
import com.syvovan.app.models.local.booking.InsuranceCalculated
import com.syvovan.app.models.local.booking.InsuranceLocale
import com.syvovan.app.models.local.product.VeryFlexibleService
import com.syvovan.app.viewmodels.BookingViewModel
import java.util.Currency

internal class BlockOptionsInsuranceLambda(
    private val insuranceLocale: InsuranceLocale,
    private val insuranceList: List<InsuranceCalculated>,
    private val veryFlexibleService: VeryFlexibleService,
    private val total: Float,
    private val onChangeTotal: () -> Unit,
    private val openInsuranceInfo: () -> Unit,
    private val openInfoVeryFlexible: () -> Unit,
    private val currency: Currency,
    model: BookingViewModel
) {


    @Composable
    operator fun invoke() {
        // The arguments are positional, so their order must match BlockOptionsInsurance's
        // parameter order. The model constructor parameter is not forwarded here.
        BlockOptionsInsurance(
            insuranceLocale,
            insuranceList,
            veryFlexibleService,
            total,
            onChangeTotal,
            openInsuranceInfo,
            openInfoVeryFlexible,
            currency
        )
    }

}
