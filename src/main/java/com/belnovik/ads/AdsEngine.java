package com.belnovik.ads;

/**
 * This enum defines the different Ads Engines.
 */
public enum AdsEngine {
    /**
     * valueOf() matches these mixed-case names exactly; renaming changes name() results.
     */
    AdMob,
    AppLovin
}
