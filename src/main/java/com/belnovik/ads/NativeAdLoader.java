/*
 * Contract for loading a native ad: start with loadAd, check progress through getStatus, and
 * release it with destroy.
 */
package com.belnovik.ads;

import com.google.android.gms.ads.LoadAdError;

public interface NativeAdLoader {

    enum Status {
        NONE,
        LOADING,
        LOADED,
        FAILED,
    }

    interface NativeAdLoadListener {
        void onNativeAdLoaded();

        void onAdLoadFailed(LoadAdError error);
    }

    Status getStatus();

    void loadAd();

    void destroy();

}
