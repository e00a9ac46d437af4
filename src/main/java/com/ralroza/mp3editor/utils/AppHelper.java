package com.ralroza.mp3editor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralroza.mp3editor.MainApplication;
import com.ralroza.mp3editor.activity.ProVersionCheckActivity;

import config.ConfigManager;

/**
 * App-wide checks and hooks that the screens share.
 */
public final class AppHelper {
    private AppHelper() {
    }

    public static boolean isPremium() {
        return ConfigManager.isProUser(MainApplication.getInstance());
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the purchase screen, telling it where the user came from.
     */
    public static void openPurchase(Activity activity, String source) {
        if (activity instanceof ProVersionCheckActivity) {
            ((ProVersionCheckActivity) activity).showPaywallForFeature(source);
        }
    }

    /**
     * Called before the app sends the user to another app's screen. The app shows nothing on its
     * return, so there is nothing to hold back.
     */
    public static void beforeExternalLaunch() {
    }

    /**
     * Runs the follow-up of a finished action after the given delay in milliseconds.
     */
    public static void showPostActionPrompt(AppCompatActivity activity, long delayMillis, Runnable then) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (then != null && !activity.isFinishing()) {
                then.run();
            }
        }, delayMillis);
    }
}
