// Stand-in for MPAndroidChart (not served): a chart's x labels and its data set.
package com.github.mikephil.charting.data;

import java.util.List;

public class ChartData<D extends DataSet<?>> {
    private final List<String> xVals;
    private final D dataSet;

    public ChartData(List<String> xVals, D dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public D getDataSet() {
        return dataSet;
    }
}
