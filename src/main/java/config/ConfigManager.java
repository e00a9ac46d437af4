package config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and pro state, kept in shared preferences.
 */
public class ConfigManager {
    private static final String PREFS = "config";
    private static final String KEY_PRO = "pro";
    private static final String KEY_REWARDED_UNTIL = "rewarded_until";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Pro after a purchase, or while a rewarded period lasts.
     */
    public static boolean isProUser(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean(KEY_PRO, false) || prefs.getLong(KEY_REWARDED_UNTIL, 0) > System.currentTimeMillis();
    }
}
