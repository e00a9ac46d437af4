/*
 * Builds VideoDetails from the MediaStore video table. loadDeviceVideos lists every row whose file
 * is still on disk. loadVideoDetail looks up a single path and falls back to the file itself when
 * no row matches. Both rely on PROJECTION and read, and read depends on the column order set
 * there.
 */
package com.ralroza.mp3editor.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralroza.mp3editor.model.VideoDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads video files into VideoDetails, from the MediaStore.
 */
public final class VideoFileUtils {
    /**
     * Column order matters: read takes id, title, path and duration by index 0 to 3.
     */
    private static final String[] PROJECTION = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};

    private VideoFileUtils() {
    }

    private static VideoDetail read(Cursor cursor) {
        long id = cursor.getLong(0);
        // The URI attached is the row's content URI built from its id, not a file URI.
        return new VideoDetail(id, cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id));
    }

    public static List<VideoDetail> loadDeviceVideos(Context context) {
        List<VideoDetail> videos = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Skips rows with no path and rows whose file is no longer on disk.
                if (cursor.getString(2) != null && new File(cursor.getString(2)).exists()) {
                    videos.add(read(cursor));
                }
            }
        }
        return videos;
    }

    /**
     * The MediaStore row of the file when there is one, else its name and the duration read from it.
     */
    public static VideoDetail loadVideoDetail(Context context, String path) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, MediaStore.Video.Media.DATA + " = ?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return read(cursor);
            }
        }
        // With no matching row, the id is the path's hash and the title is the name before its
        // last dot, so clip.v1.mp4 gives clip.v1. The duration is read from the file and is 0 when
        // that fails.
        String name = new File(path).getName();
        String title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        return new VideoDetail(path.hashCode(), title, path, SoundUtils.readDuration(path), Uri.fromFile(new File(path)));
    }
}
