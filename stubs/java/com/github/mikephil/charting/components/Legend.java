// Stand-in for MPAndroidChart (not served): the chart's legend; the stand-in charts draw none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
