/*
 * Stand-in for the MPAndroidChart library (its old API), which no registry here serves. No
 * renderer: the charts keep the data they are given and draw it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/** Holds line data only, so it draws the line through the entries in x order. */
public class CombinedChart extends BarLineChartBase<CombinedData> {
    public enum DrawOrder { BAR, CANDLE, LINE }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setDrawOrder(DrawOrder[] order) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<? extends Entry> set, float min, float max) {
        paint.setStrokeWidth(((LineDataSet) set).getLineWidth() * getResources().getDisplayMetrics().density);
        Entry previous = null;
        for (Entry entry : set.getEntries()) {
            if (previous != null) {
                canvas.drawLine(xPosition(previous.getXIndex()), yPosition(previous.getVal(), min, max),
                        xPosition(entry.getXIndex()), yPosition(entry.getVal(), min, max), paint);
            }
            previous = entry;
        }
    }
}
