/*
 * Shows a short toast for a string resource in one call, from any context.
 */
package com.ralroza.mp3editor.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, @StringRes int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
