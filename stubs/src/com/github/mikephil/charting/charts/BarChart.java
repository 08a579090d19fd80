/*
 * Stand-in for the MPAndroidChart library (its old API), which no registry here serves. No
 * renderer: the charts keep the data they are given and draw it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/** A bar per entry, from the bottom up to its value. */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<? extends Entry> set, float min, float max) {
        float half = slotWidth() * 0.4f;
        for (Entry entry : set.getEntries()) {
            float x = xPosition(entry.getXIndex());
            canvas.drawRect(x - half, yPosition(entry.getVal(), min, max), x + half,
                    getHeight() - getPaddingBottom(), paint);
        }
    }
}
