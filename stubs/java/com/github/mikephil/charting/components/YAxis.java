// Stand-in for MPAndroidChart (not served): a value axis with its range; HorizontalBarChart draws
// its bars against the left axis's range.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    public enum AxisDependency { LEFT, RIGHT }

    private float min = Float.NaN;
    private float max = Float.NaN;

    public void setAxisMinValue(float min) {
        this.min = min;
    }

    public void setAxisMaxValue(float max) {
        this.max = max;
    }

    public float getAxisMinimum() {
        return min;
    }

    public float getAxisMaximum() {
        return max;
    }
}
