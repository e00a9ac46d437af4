package com.google.android.gms.ads.rewarded;

/**
 * Stand-in (see README): the reward an ad grants.
 */
public interface RewardItem {
    int getAmount();

    String getType();
}
