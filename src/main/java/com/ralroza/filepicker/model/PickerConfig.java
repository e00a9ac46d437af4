package com.ralroza.filepicker.model;

import android.os.Environment;

/**
 * Where the file browser starts: the shared storage.
 */
public final class PickerConfig {
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    private PickerConfig() {
    }
}
