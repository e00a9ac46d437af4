package com.ralroza.mp3editor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.paywalls.Paywalls;

import config.ConfigManager;

/**
 * The home screen: one entry for each screen that nothing else opens.
 */
public class MainActivity extends ProVersionCheckActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each open of the app may show a free user a paywall (first start, sales, periodic,
        // notification).
        if (savedInstanceState == null && !isPremium()) {
            Paywalls.Paywall paywall = Paywalls.getPaywallForAction(this, Paywalls.Action.ON_OPEN);
            if (paywall != null) {
                launchPaywall(paywall, "app_open", ConfigManager.getCurrentSource(this), null);
            }
        }
        findViewById(R.id.btn_cutter).setOnClickListener(v -> open(MusicCutter.class));
        findViewById(R.id.btn_studio).setOnClickListener(v -> open(MyStudio.class));
        findViewById(R.id.btn_recorder).setOnClickListener(v -> open(VoiceRecorder.class));
        findViewById(R.id.btn_merger).setOnClickListener(v -> open(MusicMerger.class));
        findViewById(R.id.btn_converter).setOnClickListener(v -> open(MusicConverter.class));
    }

    private void open(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
