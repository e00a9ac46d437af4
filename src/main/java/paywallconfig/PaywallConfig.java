package paywallconfig;

import android.content.Context;
import android.text.TextUtils;

import config.ConfigManager;

/**
 * Which paywall (by name) each occasion shows, and when, from the app's settings. An empty name
 * shows none.
 */
public class PaywallConfig {

    public static String getDefaultPaywallUrl(Context context) {
        return ConfigManager.getOptionalString(context, "paywall_default");
    }

    public static String getFirstStartPaywallUrl(Context context) {
        return ConfigManager.getOptionalString(context, "paywall_first_start");
    }

    public static String getSalesPaywallUrl(Context context) {
        return ConfigManager.getOptionalString(context, "paywall_sales");
    }

    public static String getPeriodicPaywallUrl(Context context) {
        return ConfigManager.getOptionalString(context, "paywall_periodic");
    }

    public static String getOneTimeOfferPaywallUrl(Context context) {
        return ConfigManager.getOptionalString(context, "paywall_one_time_offer");
    }

    /**
     * Hours after the first open before the sales paywall shows; 0 when not set.
     */
    public static int getSalesDelayHours(Context context) {
        try {
            return Integer.parseInt(ConfigManager.getOptionalString(context, "paywall_sales_delay_hours"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The opens that show the periodic paywall, e.g. "2,5,10..".
     */
    public static String getPeriodicTimes(Context context) {
        String times = ConfigManager.getOptionalString(context, "paywall_periodic_times");
        return TextUtils.isEmpty(times) ? "" : times;
    }
}
