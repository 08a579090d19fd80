/*
 * Stand-in for the ads SDK, which no registry here serves: an ad service that never fills.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** Banner height in dp. */
    public static final int BANNER_HEIGHT = 50;

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, BANNER_HEIGHT);
    }

    public int getHeightInPixels(Context context) {
        return (int) (height * context.getResources().getDisplayMetrics().density);
    }
}
