/*
 * Holds the arguments for one of four composable calls as untyped values. When invoked, it casts
 * them back and calls the composable that classId selects. The secondary constructors fix classId
 * at 2 or 3 and take typed parameters, while classIds 0 and 1 need the primary constructor. The
 * suppression lets the code call composables that are not visible to this module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syvovan.app.ui.views.privateSales

import androidx.compose.foundation.text.selection.SelectionHandleIcon
import androidx.compose.foundation.text.selection.TextFieldSelectionHandle
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.ResolvedTextDirection
import com.syvovan.app.ui.views.booking.productEngine.BlockTravelers
import com.syvovan.app.viewmodels.BookingViewModel
import com.syvovan.app.viewmodels.SearchViewModel

// Restart content shared by several composables; classId selects which one is recomposed.
class SelectableDateContent(
    private val modifier: Any?,
    private val searchViewModel: Any?,
    private val onMap: Boolean,
    private val classId: Int
) {

    /**
     * Despite the parameter names, this stores a text direction and a selection manager, and onMap
     * later becomes isStartHandle.
     */
    constructor(
        onMap: Boolean,
        modifier: ResolvedTextDirection?,
        searchViewModel: TextFieldSelectionManager?
    ) : this(modifier, searchViewModel, onMap, 2)

    constructor(
        modifier: Modifier?,
        onMap: Boolean,
        searchViewModel: BookingViewModel?
    ) : this(modifier, searchViewModel, onMap, 3)

    /**
     * Each branch casts the stored values to the types its call needs, so a null or mismatched
     * value throws when composed.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (this.classId) {
            0 -> {
                SelectableDate(
                    this.modifier as Modifier,
                    this.searchViewModel as SearchViewModel,
                    this.onMap
                )
            }

            // The function-type cast is unchecked because of erasure, so a lambda that returns
            // another type is not caught here.
            1 -> {
                SelectionHandleIcon(
                    this.modifier as Modifier,
                    this.searchViewModel as () -> Boolean,
                    this.onMap
                )
            }

            2 -> {
                TextFieldSelectionHandle(
                    isStartHandle = this.onMap,
                    direction = this.modifier as ResolvedTextDirection,
                    manager = this.searchViewModel as TextFieldSelectionManager
                )
            }

            else -> {
                BlockTravelers(
                    this.modifier as Modifier,
                    this.onMap,
                    this.searchViewModel as BookingViewModel
                )
            }
        }
    }
}
