package core.common.sales;

import android.util.Log;

/**
 * Logs the sales screens' events by name.
 */
public final class EventLogger {
    private static final String TAG = "EventLogger";

    private EventLogger() {
    }

    public static void log(String event) {
        Log.i(TAG, event);
    }
}
