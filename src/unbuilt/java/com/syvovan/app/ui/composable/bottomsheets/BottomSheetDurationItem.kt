/*
 * Composes one row of a lazy list in a bottom sheet and picks the row type from classId: a
 * night-duration choice, a departure-city choice, or a date availability row. The first two render
 * as a check item with a translated label and a "from" price. The item is checked when it matches
 * the value held in selectedNights, and the item, that state and both callbacks go to
 * BlockHelpAction as the change handler. The loosely typed fields are cast back to concrete types
 * in each branch, so each classId works only with the argument types that its branch expects.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.syvovan.app.R
import com.syvovan.app.models.local.DepartureCityPrice
import com.syvovan.app.models.local.booking.NightsDurationPrice
import com.syvovan.app.models.local.product.Availability
import com.syvovan.app.ui.composable.ItemListCheck
import com.syvovan.app.utils.toPriceString
import com.syvovan.app.utils.translation
import java.util.Currency
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

// classId selects the list rendered: 0 night durations, 1 departure cities, otherwise date availabilities
class BottomSheetDurationItem(
    val items: List<*>,
    val selectedNights: MutableState<Any?>,
    val currency: Any?,
    val onChoose: Any?,
    val onClose: Any?,
    val classId: Int,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * Builds the availability variant. onItemChoose is stored in currency, selectedDeparture in
     * onChoose and selectedReturn in onClose, and classId is 2, which falls to the else branch
     * that casts them back in that order.
     */
    constructor(
        items: List<*>,
        onItemChoose: Any?,
        selectedNights: MutableState<Any?>,
        selectedDeparture: MutableState<Any?>,
        selectedReturn: MutableState<Any?>
    ) : this(items, selectedNights, onItemChoose, selectedDeparture, selectedReturn, 2)

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        c: Composer,
        changed: Int
    ) {
        when (classId) {
            0 -> {
                val item = items[index] as NightsDurationPrice
                scope.run {
                    // selectedNights must hold an Int or null here, because the cast fails on any
                    // other type.
                    var isChecked = item.duration == selectedNights.value as Int?
                    ItemListCheck(
                        isChecked,
                        text = "${item.duration} ${translation(R.string.nights)}",
                        trailing = "${translation(R.string.from_to)} ${
                            toPriceString(
                                item.price!!,
                                currency as Currency
                            )
                        }",
                        onChange = BlockHelpAction(
                            5,
                            item,
                            selectedNights as MutableState<Any?>,
                            onChoose as () -> Unit,
                            onClose as () -> Unit
                        ),

                    )
                }
            }
            1 -> {
                val final = items[index] as DepartureCityPrice
                scope.run {
                    // Cities are matched by code. A null selection compares each row's code
                    // against null.
                    val isChecked = final.code == (selectedNights.value as DepartureCityPrice?)?.code
                    ItemListCheck(
                        isChecked,
                        text = final.name,
                        trailing = "${translation(R.string.from_to)} ${
                            toPriceString(
                                final.price!!,
                                currency as Currency
                            )
                        }",
                        onChange = BlockHelpAction(
                            4,
                            final,
                            selectedNights as MutableState<Any?>,
                            onChoose as () -> Unit,
                            onClose as () -> Unit
                        ),
                    )
                }
            }
            else -> {
                val item = items[index] as Availability
                val onItemChoose = currency as (Float?) -> Unit
                // remember keyed on onItemChoose keeps the same wrapper across recompositions
                // until a different callback arrives, so the child receives a stable lambda.
                val action = remember(onItemChoose) { { price: Float? -> onItemChoose(price) } }
                BottomSheetDateAvailabitiltyItem(
                    action, item, selectedNights as MutableState<Any?>, onChoose as MutableState<Any?>, onClose as MutableState<Any?>
                )
            }
        }
    }
}
