// Stand-in for MPAndroidChart (not served): the x axis, which the stand-in charts do not draw.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
