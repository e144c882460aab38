/*
 * Wraps single platform calls in static methods so callers can reach three things through one
 * object: recording view attributes, finding text cursor positions and building window insets. To
 * build insets, create a builder, either empty or seeded from existing insets, then pass it to the
 * setter wrappers. The methods keep no state of their own.
 */
package androidx.tracing

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Insets
import android.text.TextPaint
import android.util.AttributeSet
import android.view.WindowInsets
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.syvovan.app.R

// Static wrappers around platform APIs that are newer than the minimum SDK level.
object `Trace$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(coordinatorLayout: CoordinatorLayout, context: Context, resourceValues: IntArray, attrs: AttributeSet, attributeValues: TypedArray) {
        // Records the parsed attributes with the coordinator layout style as the default style
        // attribute and no default style resource.
        coordinatorLayout.saveAttributeDataForStyleable(context, resourceValues, attrs, attributeValues, R.attr.coordinatorLayoutStyle, 0)
    }

    @JvmStatic
    fun `m$1`(paint: TextPaint, chars: CharSequence, contextEnd: Int, offset: Int): Int {
        // Searches a left-to-right context spanning index 0 to contextEnd; option 0 asks for the
        // cursor position after offset.
        return paint.getTextRunCursor(chars, 0, contextEnd, false, offset, 0)
    }

    @JvmStatic
    fun m(paint: TextPaint, chars: CharSequence, contextEnd: Int, offset: Int): Int {
        // Same search as above, but option 2 asks for the position before offset.
        return paint.getTextRunCursor(chars, 0, contextEnd, false, offset, 2)
    }

    @JvmStatic
    fun m(): WindowInsets.Builder {
        return WindowInsets.Builder()
    }

    @JvmStatic
    fun `m$3`(builder: WindowInsets.Builder, insets: Insets) {
        builder.setMandatorySystemGestureInsets(insets)
    }

    @JvmStatic
    fun `m$1`(builder: WindowInsets.Builder, insets: Insets) {
        builder.setStableInsets(insets)
    }

    @JvmStatic
    fun `m$2`(builder: WindowInsets.Builder, insets: Insets) {
        builder.setSystemGestureInsets(insets)
    }

    @JvmStatic
    fun m(builder: WindowInsets.Builder, insets: Insets) {
        builder.setSystemWindowInsets(insets)
    }

    @JvmStatic
    fun `m$4`(builder: WindowInsets.Builder, insets: Insets) {
        builder.setTappableElementInsets(insets)
    }

    @JvmStatic
    fun m(windowInset: WindowInsets): WindowInsets.Builder {
        // Starts from every inset of the given value, so later setters replace only the types they
        // set.
        return WindowInsets.Builder(windowInset)
    }
}
