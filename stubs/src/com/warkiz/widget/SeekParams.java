/*
 * Stand-in for the IndicatorSeekBar library, which no registry here serves: a platform SeekBar
 * that reports its moves to an OnSeekChangeListener and shows its value in the indicator format.
 */
package com.warkiz.widget;

public class SeekParams {
    public final int progress;

    public SeekParams(int progress) {
        this.progress = progress;
    }
}
