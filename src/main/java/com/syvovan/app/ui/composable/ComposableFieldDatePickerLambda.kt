/*
 * Provides preallocated function objects for a date-picker layout. Each shared instance carries a
 * fixed classId, and invoke casts its one untyped argument to the type that case expects, then
 * either applies ConstraintLayout links or does nothing. Callers must pair each instance with the
 * matching argument type, because a mismatch makes the cast throw.
 */
package com.syvovan.app.ui.composable

// Shared lambda; classId selects which body runs.
public class ComposableFieldDatePickerLambda(
    private val classId: kotlin.Int,
) : kotlin.Function1<kotlin.Any?, kotlin.Any?> {
    /**
     * Ids 5 and 6, held by INSTANCE5 and INSTANCE6, match no branch and return null without
     * touching the argument.
     */
    override fun invoke(p1: kotlin.Any?): kotlin.Any? = when (classId) {
        1 -> {
            p1 as androidx.constraintlayout.compose.ConstrainScope
            // Linking both top and bottom to the parent centres the element vertically, while only
            // its start edge is pinned.
            p1.top.linkTo(p1.parent.top)
            p1.start.linkTo(p1.parent.start)
            p1.bottom.linkTo(p1.parent.bottom)
            kotlin.Unit
        }
        2 -> {
            p1 as androidx.constraintlayout.compose.ConstrainScope
            // The added end link centres the element horizontally as well as vertically.
            p1.top.linkTo(p1.parent.top)
            p1.start.linkTo(p1.parent.start)
            p1.end.linkTo(p1.parent.end)
            p1.bottom.linkTo(p1.parent.bottom)
            kotlin.Unit
        }
        3 -> {
            // Applies the same three links as case 1.
            p1 as androidx.constraintlayout.compose.ConstrainScope
            p1.top.linkTo(p1.parent.top)
            p1.start.linkTo(p1.parent.start)
            p1.bottom.linkTo(p1.parent.bottom)
            kotlin.Unit
        }
        4 -> {
            // Only the cast runs, so the layout result is type-checked and then ignored.
            p1 as androidx.compose.ui.text.TextLayoutResult
            kotlin.Unit
        }
        0 -> {
            p1 as kotlin.String
            kotlin.Unit
        }
        else -> null
    }

    public companion object {
        /**
         * INSTANCE holds id 0, and INSTANCE1 to INSTANCE6 hold ids 1 to 6 in order.
         */
        public val INSTANCE: com.syvovan.app.ui.composable.ComposableFieldDatePickerLambda = com.syvovan.app.ui.composable.ComposableFieldDatePickerLambda(0)

        public val INSTANCE1: com.syvovan.app.ui.composable.ComposableFieldDatePickerLambda = com.syvovan.app.ui.composable.ComposableFieldDatePickerLambda(1)

        public val INSTANCE2: com.syvovan.app.ui.composable.ComposableFieldDatePickerLambda = com.syvovan.app.ui.composable.ComposableFieldDatePickerLambda(2)

        public val INSTANCE3: com.syvovan.app.ui.composable.ComposableFieldDatePickerLambda = com.syvovan.app.ui.composable.ComposableFieldDatePickerLambda(3)

        public val INSTANCE4: com.syvovan.app.ui.composable.ComposableFieldDatePickerLambda = com.syvovan.app.ui.composable.ComposableFieldDatePickerLambda(4)

        public val INSTANCE5: com.syvovan.app.ui.composable.ComposableFieldDatePickerLambda = com.syvovan.app.ui.composable.ComposableFieldDatePickerLambda(5)

        public val INSTANCE6: com.syvovan.app.ui.composable.ComposableFieldDatePickerLambda = com.syvovan.app.ui.composable.ComposableFieldDatePickerLambda(6)

    }
}
