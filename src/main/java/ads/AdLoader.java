/*
 * Wraps one rewarded ad from the Google Mobile Ads SDK: the constructor starts loading it, the
 * load callbacks keep it and report the outcome, and show plays it and reports the reward.
 * Callbacks read the listener field when they fire, so a listener set later through setListener
 * still hears them, and destroy silences later reports. Only one load is made, so after a show
 * isReady stays false.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Loads one rewarded ad for an ad unit on creation and shows it; reports the load state and
 * whether the reward was earned to its listener.
 */
public class AdLoader {

    public interface AdLoaderListener {
        void onRewardResult(boolean rewardEarned);

        void onLoadStateChanged(boolean isLoaded);
    }

    private final String adUnitId;
    private AdLoaderListener listener;
    private RewardedAd rewardedAd;
    private boolean loading;
    private boolean rewardEarned;

    public AdLoader(Context context, String adUnitId, AdLoaderListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
        // Set before the SDK call so isLoading is true from construction until either load
        // callback runs.
        loading = true;
        RewardedAd.load(context, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                loading = false;
                rewardedAd = ad;
                if (AdLoader.this.listener != null) {
                    AdLoader.this.listener.onLoadStateChanged(true);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                loading = false;
                if (AdLoader.this.listener != null) {
                    AdLoader.this.listener.onLoadStateChanged(false);
                }
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdLoaderListener getListener() {
        return listener;
    }

    public void setListener(AdLoaderListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return rewardedAd != null;
    }

    /**
     * Shows the loaded ad once; the listener hears whether the reward was earned when it closes.
     */
    public void show(Activity activity) {
        RewardedAd ad = rewardedAd;
        if (ad == null) {
            if (listener != null) {
                // With nothing loaded, the listener hears "no reward" at once and nothing is
                // shown.
                listener.onRewardResult(false);
            }
            return;
        }
        // Cleared before showing, so a second call takes the no-ad branch instead of showing this
        // ad again.
        rewardedAd = null;
        // Reset for this showing. The reward callback sets it and the dismiss callback reports it,
        // so closing before the reward reports false.
        rewardEarned = false;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (listener != null) {
                    listener.onRewardResult(rewardEarned);
                }
            }
        });
        ad.show(activity, rewardItem -> rewardEarned = true);
    }

    public void destroy() {
        listener = null;
        rewardedAd = null;
    }
}
