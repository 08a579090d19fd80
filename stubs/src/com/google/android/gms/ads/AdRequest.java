/*
 * Stand-in for the ads SDK, which no registry here serves: an ad service that never fills.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The code that a load without an ad reports. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
