/*
 * Turns a duration in milliseconds into clock text, with negative input counted as zero.
 */
package com.ralroza.mp3editor.utils;

import java.util.Locale;

public final class DurationFormatter {
    private DurationFormatter() {
    }

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String format(long millis) {
        // Example: 3725000 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, printed as
        // 1:02:05.
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }
}
