/*
 * Stores nullable block texts and draws one of two block composables, chosen by classId, when
 * invoked.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.runtime.Composable

class VeryFlexibleBlockLambda2(
    private val classId: Int,
    private val title: String?,
    private val pictureUrl: String?,
    private val subtitle: String?,
    private val text: String?
) {

    @Composable
    operator fun invoke() {
        // Only 0 selects VeryFlexibleBlock and any other id gets MerchandisingBlock; null fields
        // are passed as empty strings.
        when (classId) {
            0 -> VeryFlexibleBlock(title.orEmpty(), pictureUrl.orEmpty(), subtitle.orEmpty(), text.orEmpty())
            else -> MerchandisingBlock(title.orEmpty(), pictureUrl.orEmpty(), subtitle.orEmpty(), text.orEmpty())
        }
    }

}
