/*
 * Stand-in for the IndicatorSeekBar library, which no registry here serves: a platform SeekBar
 * that reports its moves to an OnSeekChangeListener and shows its value in the indicator format.
 */
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
    public static final String PROGRESS = "${PROGRESS}";

    private String indicatorTextFormat = PROGRESS;
    private OnSeekChangeListener seekChangeListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xFF808080);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekChangeListener != null) {
                    // Only the progress reaches the listener and fromUser is dropped, unlike the
                    // library, whose SeekParams also carries fromUser, float progress and tick
                    // data.
                    seekChangeListener.onSeeking(new SeekParams(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) {
                    seekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) {
                    seekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format;
        invalidate();
    }

    public String getIndicatorText() {
        return indicatorTextFormat.replace(PROGRESS, String.valueOf(getProgress()));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        seekChangeListener = listener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getIndicatorText();
        // The text sits fixed at the bar's top right, unlike the library's indicator, which
        // follows the thumb.
        canvas.drawText(text, getWidth() - getPaddingRight() - textPaint.measureText(text), textPaint.getTextSize(), textPaint);
    }
}
