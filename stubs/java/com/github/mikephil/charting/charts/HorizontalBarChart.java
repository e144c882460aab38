// Stand-in for MPAndroidChart's HorizontalBarChart (not served): draws each entry as a horizontal bar
// from the left axis's minimum towards its maximum (the largest value when no range is set), on the
// grid background when it is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class HorizontalBarChart extends Chart<BarData> {
    /**
     * The axes only supply a value range here; no axis lines, labels or grid lines are drawn,
     * unlike MPAndroidChart.
     */
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private boolean drawGridBackground = false;
    private int gridBackgroundColor = 0xFFF0F0F0;
    /**
     * Stored only: no border is drawn, while MPAndroidChart outlines the chart area when borders
     * are on.
     */
    private boolean drawBorders = false;
    private boolean doubleTapToZoom = true;
    private float visibleRangeMaximum = Float.NaN;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setVisibleYRangeMaximum(float maxYRange, YAxis.AxisDependency axis) {
        visibleRangeMaximum = maxYRange;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawGridBackground) canvas.drawColor(gridBackgroundColor);
        if (data == null || data.getDataSet().getEntries().isEmpty()) return;
        BarDataSet set = data.getDataSet();
        float min = Float.isNaN(axisLeft.getAxisMinimum()) ? 0 : axisLeft.getAxisMinimum();
        float max = axisLeft.getAxisMaximum();
        if (Float.isNaN(max)) {
            max = min;
            for (BarEntry e : set.getEntries()) max = Math.max(max, e.getVal());
        }
        if (!Float.isNaN(visibleRangeMaximum)) max = Math.min(max, min + visibleRangeMaximum);
        if (max <= min) return;
        int n = set.getEntries().size();
        float rowHeight = getHeight() / (float) n;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < n; i++) {
            BarEntry e = set.getEntries().get(i);
            float fraction = Math.max(0, Math.min(1, (e.getVal() - min) / (max - min)));
            paint.setColor(set.getColor(i));
            canvas.drawRect(0, i * rowHeight + rowHeight * 0.15f, getWidth() * fraction, (i + 1) * rowHeight - rowHeight * 0.15f, paint);
        }
    }
}
