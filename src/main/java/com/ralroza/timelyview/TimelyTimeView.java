/*
 * Formats a millisecond count as a clock text on each setTime call, and shows "00:00" from
 * construction.
 */
package com.ralroza.timelyview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows a running time as "mm:ss", or "h:mm:ss" from one hour on.
 */
public class TimelyTimeView extends AppCompatTextView {

    public TimelyTimeView(Context context) {
        this(context, null);
    }

    public TimelyTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTime(0);
    }

    public void setTime(long millis) {
        // Negative input shows as zero, and milliseconds are cut, not rounded: 3723500 gives 3723
        // s, 1 h, 2 min, 3 s, "1:02:03"; 59999 gives "00:59".
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        setText(hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds % 60));
    }
}
