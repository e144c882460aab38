/*
 * Acts as a click handler, since it implements () -> Unit, for choosing an insurance. It writes
 * the insurance into the shared selectedInsurance state and then calls onChangeTotal. When classId
 * is 0, it first logs an analytics event if the stored tracking flag is true. A null insurance
 * clears the selection.
 */
package com.syvovan.app.ui.views.booking.productEngine

import android.os.Bundle
import androidx.compose.runtime.MutableState
import com.syvovan.app.models.local.booking.InsuranceCalculated
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.readBoolean
import kotlinx.coroutines.runBlocking

internal class OptionInsuranceItemLambda(
    private val insurance: InsuranceCalculated?,
    private val onChangeTotal: () -> Unit,
    private val selectedInsurance: MutableState<InsuranceCalculated?>,
    private val classId: Int
) : () -> Unit {

    override operator fun invoke() {

        // classId 0 also reports the chosen insurance to analytics
        when(classId) {

            0 -> {
                insurance.run {

                    val title = this?.title

                    // runBlocking blocks the calling thread until the tracking flag has been read.
                    if(runBlocking { readBoolean("tracking") }) {

                        val bundle = Bundle().apply {

                            // If insurance is null, title is null and the bundle stores a null
                            // string.
                            putString("insurance", title)

                        }

                        mFirebaseAnalytics.logEvent("insurance", bundle)

                    }

                    // The state is set before onChangeTotal runs, so the total is recomputed with
                    // the new selection.
                    selectedInsurance.value = this

                    onChangeTotal()

                }

            }
            else -> {

                selectedInsurance.value = this.insurance

                onChangeTotal()

            }

        }

    }

}
