package com.syvovan.app.ui.views.product

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.syvovan.app.models.local.product.RecommendedActivity

// Conditions are strings and nulls are skipped.
@Composable
fun ColumnScope.toKnowConditions(conditions: List<String?>) {
                for (value in conditions) {
                    if (value != null) {
                        PictoPngValueLine(value, "\uea2c", true)
                    }
                }
}

// Activities without a description draw empty text, and so do null entries.
@Composable
fun ColumnScope.ToKnowBlockContent(conditions: List<RecommendedActivity?>) {
            for (info in conditions) {
                InfoValueLineHtml(info?.description ?: "")
            }
}
