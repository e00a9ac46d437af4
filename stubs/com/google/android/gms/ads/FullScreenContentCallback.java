package com.google.android.gms.ads;

/**
 * Stand-in (see README): the callbacks of a full-screen ad.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
