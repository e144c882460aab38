// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a View that holds its data
// and draws it (PieChart, HorizontalBarChart); the animations show the final state at once.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The legend is only kept here and never drawn, whereas MPAndroidChart draws it with the chart by
 * default.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private String description = "";
    private boolean highlightPerTap = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Stored only; this stub handles no touches, while MPAndroidChart highlights a tapped entry.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void animateXY(int durationX, int durationY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        invalidate();
    }

    public void animateY(int durationY, Easing.EasingOption easing) {
        invalidate();
    }

    /** The label of an entry, through its data set's formatter when it has one. */
    protected String label(DataSet<?> set, Entry entry, int index) {
        viewPortHandler.getContentRect().set(0, 0, getWidth(), getHeight());
        return set.getValueFormatter() == null ? String.valueOf(entry.getVal())
                : set.getValueFormatter().getFormattedValue(entry.getVal(), entry, index, viewPortHandler);
    }
}
