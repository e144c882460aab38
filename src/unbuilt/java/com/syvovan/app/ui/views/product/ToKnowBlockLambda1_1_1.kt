package com.syvovan.app.ui.views.product

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.syvovan.app.models.local.product.RecommendedActivity

class ToKnowBlockLambda1_1_1(
    private val conditions: List<*>,
    private val classId: Int
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // With classId 0, conditions are strings and nulls are skipped. Any other value reads them
        // as RecommendedActivity, and nulls draw empty text.
        when (classId) {
            0 -> {
                for (value in conditions as List<String?>) {
                    if (value != null) {
                        PictoPngValueLine(value, "\uea2c", true)
                    }
                }
            }
            else -> for (info in conditions as List<RecommendedActivity?>) {
                InfoValueLineHtml(info?.description ?: "")
            }
        }
    }
}
