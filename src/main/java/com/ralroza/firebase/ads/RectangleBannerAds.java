/*
 * Hosts one medium-rectangle AdView and follows the same cycle as BannerAds: the AdView is created
 * on the first loadBanner call, hidden during each request, shown on load while showAds holds, and
 * reloaded when the ad is closed. The constructor and setShowAds load nothing for pro users.
 * Unlike BannerAds it has no pause or resume, so only destroy is forwarded by the owner.
 */
package com.ralroza.firebase.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import config.ConfigManager;

public class RectangleBannerAds extends LinearLayout {
    public AdView adView;
    /**
     * While false, loadBanner does nothing and onAdLoaded leaves the view hidden.
     */
    public boolean showAds = true;
    /**
     * Set by destroy and never reset, so it stops all later loads and callbacks.
     */
    public boolean destroyed;

    public RectangleBannerAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        if (!ConfigManager.isProUser(context)) {
            loadBanner();
        }
    }

    public final void loadBanner() {
        if (showAds && !destroyed) {
            // Created once; repeated calls only send a new request to the same AdView.
            if (adView == null) {
                adView = new AdView(getContext());
                adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (destroyed) {
                            return;
                        }
                        if (showAds) {
                            adView.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }

                    @Override
                    public void onAdClosed() {
                        // Starts the next request when the user comes back from an opened ad;
                        // loadBanner itself checks showAds and destroyed.
                        loadBanner();
                    }
                });
            }
            // hide view first
            adView.setVisibility(GONE);
            // load ad
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    public void destroy() {
        destroyed = true;
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Setting true reveals a loaded ad, then loadBanner hides it while a fresh ad loads.
     */
    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
        if (adView != null) {
            adView.setVisibility(showAds ? VISIBLE : GONE);
        }
        if (!ConfigManager.isProUser(getContext())) {
            loadBanner();
        }
    }
}
