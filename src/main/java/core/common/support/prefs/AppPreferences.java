/*
 * Wraps one private preferences file in a singleton bound to the application context. Reads go
 * straight to SharedPreferences, and writes use apply.
 */
package core.common.support.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own flags, kept in shared preferences.
 */
public final class AppPreferences {
    private static final String PREFS = "app_preferences";

    private static AppPreferences instance;

    private final Context context;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The identity check rebuilds the instance if a different application context arrives.
        // Because the method is synchronized, two threads cannot both create one.
        if (instance == null || instance.context != app) {
            instance = new AppPreferences(app);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk later, so an immediate getBoolean
        // already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }
}
