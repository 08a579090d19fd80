/*
 * Stand-in for the MPAndroidChart library (its old API), which no registry here serves. No
 * renderer: the charts keep the data they are given and draw it plainly.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** Holds line data under its own x labels; the line data sets are its data sets. */
public class CombinedData extends ChartData<LineDataSet> {
    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        dataSets.clear();
        dataSets.addAll(data.getDataSets());
    }
}
