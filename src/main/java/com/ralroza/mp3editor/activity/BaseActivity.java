package com.ralroza.mp3editor.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import android.os.Bundle;

import com.ralroza.firebase.ads.BannerAds;

import config.ConfigManager;

/**
 * Parent of the app's screens: the toolbar and the banner that BaseActivity_ViewBinding binds.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Toolbar mToolbar;
    public BannerAds mBannerAds;

    public boolean isPremium() {
        return ConfigManager.isProUser(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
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
