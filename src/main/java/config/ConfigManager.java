package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ads.AdHolder;

/**
 * The app's settings and pro state, kept in shared preferences. Settings values come from the
 * AdHolder (the shipped settings file); the billing connection is reported to BillingListeners.
 */
public class ConfigManager {
    private static final String PREFS = "config";
    private static final String KEY_PRO = "pro";
    private static final String KEY_REWARDED_UNTIL = "rewarded_until";
    private static final String KEY_PURCHASE_ID = "purchase_id";
    private static final String KEY_OFFER_SEEN = "offer_seen";

    private static final List<BillingListener> listeners = new ArrayList<>();
    private static final Analytics analytics = new Analytics();
    private static AdHolder adHolder;

    /**
     * Told whether billing is connected, once after init and on each change.
     */
    public interface BillingListener {
        void onBillingStatusChanged(boolean connected);
    }

    /**
     * The app's event log.
     */
    public static class Analytics {
        public void logEvent(String event) {
            Log.d("Analytics", event);
        }

        public void logException(Throwable e) {
            Log.w("Analytics", e);
        }

        public void setPurchased(boolean purchased) {
            Log.d("Analytics", "purchased=" + purchased);
        }

        /**
         * Runs onNotPurchased when products were left pending and the user did not become pro.
         */
        public void checkProducts(String[] productIds, Runnable onNotPurchased) {
            if (productIds.length > 0 && adHolder != null && !isProUser(adHolder.context)) {
                onNotPurchased.run();
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Loads the settings once and tells the registered listeners that billing is connected.
     */
    public static void init(Context context) {
        load(context);
        for (BillingListener listener : new ArrayList<>(listeners)) {
            listener.onBillingStatusChanged(true);
        }
    }

    private static void load(Context context) {
        if (adHolder == null) {
            adHolder = AdHolder.load(context.getApplicationContext());
        }
    }

    public static void register(BillingListener listener) {
        listeners.add(listener);
    }

    public static void unregister(BillingListener listener) {
        listeners.remove(listener);
    }

    /**
     * Null until init has loaded the settings.
     */
    public static AdHolder getAdHolder() {
        return adHolder;
    }

    public static Analytics getAnalytics() {
        return analytics;
    }

    /**
     * Pro after a purchase, or while a rewarded period lasts.
     */
    public static boolean isProUser(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean(KEY_PRO, false) || prefs.getLong(KEY_REWARDED_UNTIL, 0) > System.currentTimeMillis();
    }

    public static void setPro(Context context, boolean pro) {
        prefs(context).edit().putBoolean(KEY_PRO, pro).apply();
    }

    public static void setRewardedUntil(Context context, long until) {
        prefs(context).edit().putLong(KEY_REWARDED_UNTIL, until).apply();
    }

    public static void savePurchaseId(Context context, String purchaseId) {
        prefs(context).edit().putString(KEY_PURCHASE_ID, purchaseId).apply();
    }

    /**
     * Returns whether the one-time offer was seen before this call, and marks it seen.
     */
    public static boolean hasSeenOffer(Context context) {
        boolean seen = prefs(context).getBoolean(KEY_OFFER_SEEN, false);
        prefs(context).edit().putBoolean(KEY_OFFER_SEEN, true).apply();
        return seen;
    }

    /**
     * A settings value, or null when it is not set or the settings are not loaded.
     */
    public static String getString(String key) {
        return adHolder != null ? adHolder.getString(key) : null;
    }

    /**
     * A settings value, or "" when it is not set.
     */
    public static String getOptionalString(Context context, String key) {
        load(context);
        String value = getString(key);
        return value != null ? value : "";
    }

    public static String getString(Context context, String key, @StringRes int defaultRes) {
        String value = getOptionalString(context, key);
        return TextUtils.isEmpty(value) ? context.getString(defaultRes) : value;
    }

    public static int getColor(Context context, String key, @ColorRes int defaultRes) {
        String value = getOptionalString(context, key);
        try {
            if (!TextUtils.isEmpty(value)) {
                return Color.parseColor(value);
            }
        } catch (IllegalArgumentException ignored) {
        }
        return ContextCompat.getColor(context, defaultRes);
    }

    /**
     * How a free user unlocks a tool: "RewardedInterstitial" offers an ad first, else the paywall.
     */
    public static String getAdType(Context context) {
        return getOptionalString(context, "unlock_feature_ad_type");
    }

    /**
     * The offering that the default paywalls sell.
     */
    public static String getCurrentSource(Context context) {
        return getOptionalString(context, "offering_id");
    }

    /**
     * The offering whose price a paywall shows as the original one.
     */
    public static String getOriginalOfferingId(Context context) {
        return getOptionalString(context, "original_offering_id");
    }

    /**
     * The order of GoPro3's feature list: tool names without underscores, comma-separated.
     */
    public static String getFeaturesOrder(Context context) {
        return getOptionalString(context, "go_pro3_features_order");
    }

    public static String getSalesButtonText(Context context) {
        return getOptionalString(context, "sales_offering_id");
    }

    public static String getOneTimeOfferButtonText(Context context) {
        return getOptionalString(context, "one_time_offer_offering_id");
    }
}
