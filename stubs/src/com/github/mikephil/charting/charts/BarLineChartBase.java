/*
 * Stand-in for the MPAndroidChart library (its old API), which no registry here serves. No
 * renderer: the charts keep the data they are given and draw it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * Draws each data set of its data in the data set's colour, x by the entry's label slot and y
 * scaled between the axis's minimum and maximum, or the data's where the axis sets none. Touch,
 * zoom, grid, borders, labels, description and animation are not drawn or handled.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected final XAxis xAxis = new XAxis();
    protected final Legend legend = new Legend();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected T data;
    protected boolean autoScaleMinMax;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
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

    public Legend getLegend() {
        return legend;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public boolean isAutoScaleMinMaxEnabled() {
        return autoScaleMinMax;
    }

    /** Drawn at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void setDescription(String description) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getXVals().isEmpty()) {
            return;
        }
        float dataMin = data.getYMin();
        float dataMax = data.getYMax();
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
            paint.setColor(set.getColor());
            drawDataSet(canvas, set, axis.getAxisMinimum(dataMin), axis.getAxisMaximum(dataMax));
        }
    }

    /** Draws a data set whose values span min (bottom) to max (top). */
    protected abstract void drawDataSet(Canvas canvas, DataSet<? extends Entry> set, float min, float max);

    /** Width of one x label's slot. */
    protected float slotWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) data.getXVals().size();
    }

    protected float xPosition(int xIndex) {
        return getPaddingLeft() + (xIndex + 0.5f) * slotWidth();
    }

    protected float yPosition(float value, float min, float max) {
        float range = max > min ? max - min : 1f;
        float bottom = getHeight() - getPaddingBottom();
        return bottom - (value - min) / range * (bottom - getPaddingTop());
    }
}
