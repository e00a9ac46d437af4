/*
 * Application subclass that, at startup, stores itself as a static instance, tries to load the
 * FFmpeg binary and registers a OneSignal handler for opened push notifications. FFmpeg support is
 * kept in a static flag that starts true. It turns false either when creating the loader throws
 * FFmpegNotSupportedException or when the load listener reports failure, which may come after
 * onCreate returns. An opened notification whose additional data holds a non-empty value under the
 * OPEN_PAYWALL_ON_OPEN key stores that action and value as static pending fields. Other code reads
 * those fields with the getters and resets them with clearPending.
 */
package com.ralroza.mp3editor;

import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import core.common.ffmpeg.FfmpegLoadListener;
import core.common.ffmpeg.FfmpegLoader;

import com.ralroza.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.ralroza.mp3editor.utils.NotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MainApplication extends MultiDexApplication {

    /**
     * Starts true, so anything reading it before a load failure is reported treats FFmpeg as
     * supported.
     */
    public static boolean ffmpegSupported = true;

    private static MainApplication instance;

    /**
     * Set here only by NotificationOpenHandler; both pending fields stay null until a matching
     * notification is opened, and again after clearPending.
     */
    public static NotificationAction pendingAction;
    public static String pendingPayload;

    public static NotificationAction getPendingAction() {
        return pendingAction;
    }

    public static String getPendingPayload() {
        return pendingPayload;
    }

    public static NotificationAction setPendingAction(NotificationAction action) {
        MainApplication.pendingAction = action;
        return action;
    }

    public static String setPendingPayload(String payload) {
        MainApplication.pendingPayload = payload;
        return payload;
    }

    public static void clearPending() {
        pendingAction = null;
        pendingPayload = null;
    }

    public static boolean setFfmpegSupported(boolean ffmpegSupported) {
        MainApplication.ffmpegSupported = ffmpegSupported;
        return ffmpegSupported;
    }

    public static boolean isFfmpegSupported() {
        return ffmpegSupported;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance already returns this application while FFmpeg and
        // OneSignal are being set up below.
        instance = this;

        // FFmpeg initialize
        try {
            FfmpegLoader ffmpeg = FfmpegLoader.getInstance(this);
            ffmpeg.loadBinary(new FfmpegLoadListener() {
                @Override
                public void onFailure() {
                    setFfmpegSupported(false);
                }
            });
        } catch (FFmpegNotSupportedException e) {
            ffmpegSupported = false;
        }

        // An opened push notification may carry a paywall for the next open
        OneSignal.startInit(this).setNotificationOpenedHandler(new NotificationOpenHandler()).init();
    }

    public class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            final JSONObject data = result.notification.payload.additionalData;
            if (null != data) {
                // optString with a null fallback yields null when the key is missing, and isEmpty
                // rejects both null and an empty string, so only a real offering id sets the
                // pending pair.
                final String offeringId = data.optString(NotificationAction.OPEN_PAYWALL_ON_OPEN.value, null);
                if (!TextUtils.isEmpty(offeringId)) {
                    setPendingAction(NotificationAction.OPEN_PAYWALL_ON_OPEN);
                    setPendingPayload(offeringId);
                }
            }
        }
    }
}
