package com.ralroza.mp3editor.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralroza.mp3editor.model.SoundDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import storage.StoragePaths;

/**
 * Reads sound files into SoundDetails, lists the studio folders, deletes and marks sounds.
 */
public final class SoundUtils {
    public static final String[] defaultExtensions = {".mp3", ".wav", ".m4a", ".aac", ".ogg", ".flac"};
    public static final String[] multiPickExtensions = defaultExtensions;

    private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    private SoundUtils() {
    }

    /**
     * Extensions of the given media type (a StoragePaths folder type).
     */
    public static String[] getExtensions(int mode) {
        return defaultExtensions;
    }

    public static boolean hasExtension(String name, String[] extensions) {
        String lower = name.toLowerCase(Locale.US);
        for (String extension : extensions) {
            if (lower.endsWith(extension.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The sounds in the folder of the given type; type ALL also takes every tool's sub folder.
     */
    public static List<SoundDetail> loadStudioSounds(Context context, int folderType, String[] extensions) {
        List<File> folders = new ArrayList<>();
        folders.add(StoragePaths.getFolder(folderType));
        if (folderType == StoragePaths.ALL) {
            for (int type = 1; type < StoragePaths.FOLDERS.length; type++) {
                folders.add(StoragePaths.getFolder(type));
            }
        }
        List<SoundDetail> sounds = new ArrayList<>();
        for (File folder : folders) {
            File[] files = folder.listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isFile() && hasExtension(file.getName(), extensions)) {
                    sounds.add(loadSoundDetail(context, file.getAbsolutePath()));
                }
            }
        }
        return sounds;
    }

    /**
     * The device's audio files with one of the extensions, from the MediaStore.
     */
    public static List<SoundDetail> loadDeviceSounds(Context context, String[] extensions) {
        List<SoundDetail> sounds = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(2);
                if (path != null && hasExtension(path, extensions) && new File(path).exists()) {
                    sounds.add(new SoundDetail(cursor.getLong(0), cursor.getString(1), path, cursor.getLong(3),
                            path.substring(path.lastIndexOf('.') + 1).toUpperCase(Locale.US),
                            ContentUris.withAppendedId(ALBUM_ART, cursor.getLong(4))));
                }
            }
        }
        return sounds;
    }

    /**
     * The MediaStore row of the file when there is one (id, title, duration, album art), else the
     * file name and the duration read from the file.
     */
    public static SoundDetail loadSoundDetail(Context context, String path) {
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String title = dot > 0 ? name.substring(0, dot) : name;
        String extraInfo = dot > 0 ? name.substring(dot + 1).toUpperCase(Locale.US) : "";
        long id = path.hashCode();
        long duration = -1;
        Uri albumArt = null;
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.DATA + " = ?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
                if (cursor.getString(1) != null) {
                    title = cursor.getString(1);
                }
                duration = cursor.getLong(2);
                albumArt = ContentUris.withAppendedId(ALBUM_ART, cursor.getLong(3));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (duration <= 0) {
            duration = readDuration(path);
        }
        return new SoundDetail(id, title, path, duration, extraInfo, albumArt);
    }

    public static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Removes the sound's MediaStore row and its file. On Android 10+ the MediaStore may throw a
     * RecoverableSecurityException for a file the app does not own; it is passed on to the caller.
     *
     * @return true if the file is gone
     */
    public static boolean deleteSound(Context context, SoundDetail detail) {
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.DATA + " = ?", new String[]{detail.getPath()});
        File file = new File(detail.getPath());
        return !file.exists() || file.delete();
    }

    /**
     * Marks the sound's MediaStore row as a ringtone.
     */
    public static void prepareRingtone(Context context, SoundDetail detail) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                MediaStore.Audio.Media.DATA + " = ?", new String[]{detail.getPath()});
    }
}
