/*
 * Keeps one process-wide instance holding a single Tracker, created lazily on the first get. The
 * context argument is not read.
 */
package common;

import android.content.Context;

import tracking.Tracker;

/**
 * The billing library's shared parts: its tracker.
 */
public class CommonComponent {
    private static CommonComponent instance;

    private final Tracker tracker = new Tracker();

    public static CommonComponent get(Context context) {
        if (instance == null) {
            instance = new CommonComponent();
        }
        return instance;
    }

    public Tracker getTracker() {
        return tracker;
    }
}
