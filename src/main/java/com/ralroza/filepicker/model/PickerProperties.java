package com.ralroza.filepicker.model;

import java.io.File;

/**
 * What the file browser offers: selectionMode 0 picks one file, 1 several (at most maxCount, 0 for
 * no limit); selectionType 0 picks files; only files with one of the extensions are listed, below
 * root.
 */
public class PickerProperties {
    public int selectionMode;
    public int selectionType;
    public File root = new File(PickerConfig.ROOT_PATH);
    public String[] extensions;
    public int maxCount;
}
