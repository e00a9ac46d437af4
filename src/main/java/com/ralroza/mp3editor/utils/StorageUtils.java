package com.ralroza.mp3editor.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import storage.StoragePaths;

/**
 * Folders that the save dialogs write to.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    /**
     * Path of the studio folder of the given type (see StoragePaths), made if missing.
     */
    public static String getFolderPath(Context context, int folderType) {
        File folder = StoragePaths.getFolder(folderType);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static File getFolder(String folderPath) {
        File folder = new File(folderPath);
        folder.mkdirs();
        return folder;
    }

    /**
     * MediaStore's RELATIVE_PATH of a folder below the shared storage, e.g. "Music/MP3 Editor/Cutter/".
     */
    public static String getRelativePath(String folderPath) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String relative = folderPath.startsWith(root) ? folderPath.substring(root.length()) : folderPath;
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        return relative.endsWith("/") ? relative : relative + "/";
    }
}
