/*
 * Gives subclasses a toolbar that is installed as the action bar, and a banner ad that is paused,
 * resumed and destroyed with the activity. It also manages a rewarded ad under one unit id:
 * canShowRewardedAd starts loading it and reports whether it is ready, and runAfterAd shows it and
 * runs an action on reward. Both view fields may stay null, and each use of them checks for that.
 */
package com.ralroza.mp3editor.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import android.os.Bundle;
import android.view.View;

import com.ralroza.firebase.ads.BannerAds;

import ads.AdLoader;
import ads.AdLoaderHelper;
import config.ConfigManager;

/**
 * Parent of the app's screens: the toolbar and the banner that BaseActivity_ViewBinding binds.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Toolbar mToolbar;
    public BannerAds mBannerAds;

    /**
     * Asked of ConfigManager on each call, not cached here.
     */
    public boolean isPremium() {
        return ConfigManager.isProUser(this);
    }

    private static final String REWARDED_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * GONE frees the banner's space in the layout instead of leaving an empty gap.
     */
    public void setAdsVisible(boolean visible) {
        if (mBannerAds != null) {
            mBannerAds.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Whether a rewarded ad is loaded; the first call starts loading one.
     */
    public boolean canShowRewardedAd() {
        AdLoader ad = AdLoaderHelper.get(REWARDED_AD_UNIT_ID);
        // A missing loader is created here and reported as not ready; a later call reports its
        // isReady.
        if (ad == null) {
            AdLoaderHelper.create(this, REWARDED_AD_UNIT_ID);
            return false;
        }
        return ad.isReady();
    }

    /**
     * Shows the loaded rewarded ad and runs action once its reward is earned.
     */
    public void runAfterAd(Runnable action) {
        AdLoader ad = AdLoaderHelper.get(REWARDED_AD_UNIT_ID);
        AdLoaderHelper.release(REWARDED_AD_UNIT_ID);
        ad.setListener(new AdLoader.AdLoaderListener() {
            @Override
            public void onRewardResult(boolean rewardEarned) {
                // Closing the ad without earning the reward runs nothing.
                if (rewardEarned) {
                    action.run();
                }
            }

            @Override
            public void onLoadStateChanged(boolean isLoaded) {
            }
        });
        ad.show(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Done in onPostCreate so that it comes after the subclass's onCreate has bound the views.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBannerAds != null) {
            mBannerAds.resume();
        }
    }

    @Override
    protected void onPause() {
        // The banner is paused and destroyed before super, the reverse of onResume, which resumes
        // it after super.
        if (mBannerAds != null) {
            mBannerAds.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mBannerAds != null) {
            mBannerAds.destroy();
        }
        super.onDestroy();
    }
}
