package com.ralroza.mp3editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ralroza.mp3editor.R;

/**
 * The launcher: shows the loading animation, then goes on to the onboarding upsell on the first
 * start, else to the home screen.
 */
public class SplashActivity extends AppCompatActivity {
    private static final long SPLASH_MILLIS = 1500L;

    public View mRoot;
    public LottieAnimationView mLoadingAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        mLoadingAnimation.playAnimation();
        mRoot.postDelayed(this::goOn, SPLASH_MILLIS);
    }

    private void goOn() {
        if (isFinishing()) {
            return;
        }
        // The onboarding upsell comes first, on the first start only.
        Class<?> next = NueUpsellActivity.shouldShowUpsell(this) ? NueUpsellActivity.class : MainActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
