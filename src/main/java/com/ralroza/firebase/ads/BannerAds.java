/*
 * Hosts one large banner AdView in a vertical, horizontally centered layout and keeps requesting
 * ads for it until ads are switched off or the view is destroyed. The AdView is created on the
 * first loadBanner call, and the constructor and setShowAds make that call only for non-pro users.
 * Each request first hides the AdView; onAdLoaded shows it again if showAds still holds, and
 * onAdClosed starts the next request. The owner forwards lifecycle calls through destroy, pause
 * and resume, and destroy stops all further loads.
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

public class BannerAds extends LinearLayout {
    public AdView adView;
    /**
     * Cleared by setShowAds(false); while false, loadBanner does nothing and a late onAdLoaded
     * leaves the view hidden.
     */
    public boolean showAds = true;
    /**
     * Set once by destroy and never reset, so later loadBanner calls and late onAdLoaded callbacks
     * are ignored.
     */
    public boolean destroyed;

    public BannerAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        if (!ConfigManager.isProUser(context)) {
            loadBanner();
        }
    }

    public final void loadBanner() {
        if (showAds && !destroyed) {
            // The AdView and its listener are built only once; later calls reuse them and just
            // issue a new request.
            if (adView == null) {
                adView = new AdView(getContext());
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                adView.setAdSize(AdSize.LARGE_BANNER);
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

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Switching to true shows an already loaded ad, then loadBanner hides it again and requests a
     * fresh one; switching to false hides it and loadBanner does nothing.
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
