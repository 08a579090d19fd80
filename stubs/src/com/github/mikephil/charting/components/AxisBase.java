/*
 * Stand-in for the MPAndroidChart library (its old API), which no registry here serves. No
 * renderer: the charts keep the data they are given and draw it plainly.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    public void setDrawGridLines(boolean enabled) {
    }

    /** No limit lines are kept, so there are none to remove. */
    public void removeAllLimitLines() {
    }
}
