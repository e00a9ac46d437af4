package com.ralroza.mp3editor.utils;

import android.content.Intent;

import com.ralroza.mp3editor.MainApplication;
import com.ralroza.mp3editor.activity.MyStudio;

/**
 * The intent that opens My Studio as a picker: pick mode 1 returns one sound, 2 several (at most
 * maxCount, 0 for no limit), listing only the given extensions.
 */
public class StudioIntentBuilder {
    private int pickMode;
    private int maxCount;
    private String[] extensions;

    public StudioIntentBuilder setPickMode(int pickMode) {
        this.pickMode = pickMode;
        return this;
    }

    public StudioIntentBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public StudioIntentBuilder setExtensions(String[] extensions) {
        this.extensions = extensions;
        return this;
    }

    public Intent build() {
        return new Intent(MainApplication.getInstance(), MyStudio.class)
                .putExtra(MyStudio.EXTRA_PICK_MODE, pickMode)
                .putExtra(MyStudio.EXTRA_SELECT_COUNT, maxCount)
                .putExtra(MyStudio.EXTRA_EXTENSIONS, extensions);
    }
}
