/*
 * Receives the absolute paths picked in a FilePickerDialog, possibly none.
 */
package com.ralroza.filepicker.listener;

public interface OnFilesPickedListener {
    void onFilesPicked(String[] paths);
}
