/*
 * Builds a horizontal row of round white dots, one for each gallery image. The constructor creates
 * the dots and highlights the pager's current page. After that, the highlight moves only when
 * onPageSelected is called.
 */
package com.syvovan.app.ui.composable

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.pager.PagerState

/**
 * Page indicator of the product carrousel: one white dot per image, the dot of the current page
 * opaque and the others faded.
 */
class PagerDots(context: Context, gallery: List<String>?, pagerState: PagerState) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        // 6 dp and 3 dp converted to pixels; at density 2.0 a dot is 12 px wide, with 6 px of
        // margin on each side.
        val dotSize = (6 * resources.displayMetrics.density).toInt()
        val margin = (3 * resources.displayMetrics.density).toInt()
        // A null gallery produces no dots.
        repeat(gallery?.size ?: 0) {
            addView(View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.WHITE)
                }
                layoutParams = LayoutParams(dotSize, dotSize).apply { setMargins(margin, 0, margin, 0) }
            })
        }
        onPageSelected(pagerState.currentPage)
    }

    fun onPageSelected(position: Int) {
        // A position outside 0 until childCount leaves every dot faded.
        for (i in 0 until childCount) {
            getChildAt(i).alpha = if (i == position) 1f else 0.5f
        }
    }
}
