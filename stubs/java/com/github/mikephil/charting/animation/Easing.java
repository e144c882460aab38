// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the easing options that
// the older version's OpinionsActivity passes to its chart animations. The stand-in charts draw their
// final state at once.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { Linear }
}
