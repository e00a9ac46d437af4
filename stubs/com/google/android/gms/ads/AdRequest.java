package com.google.android.gms.ads;

/**
 * Stand-in (see README) for Google Mobile Ads, whose served versions lack the classes the app uses.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
