/*
 * A fake MediaStore content provider for tests, backed by a static list of rows shared by all
 * instances. install registers it under MediaStore.AUTHORITY and clears what earlier tests left
 * behind, and add records files. query, update and delete all go through match, which keeps the
 * rows of the requested collection URI whose columns equal the selection arguments in order.
 * insert and getType both return null.
 */
package com.ralroza.mp3editor.studio;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.ralroza.mp3editor.utils.StorageUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's MediaStore for the tests: rows of audio and video files, answering queries whose
 * selection is "column = ?" terms joined by "and".
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * The list is static, so rows outlive any single provider instance until install clears them.
     */
    private static final List<ContentValues> rows = new ArrayList<>();

    /** Also lays the shared storage out as on the phone: Music below the storage root. */
    public static void install() {
        // Makes the external storage root the parent of the public Music folder, so Music sits
        // directly below the root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getParentFile().toPath());
        rows.clear();
        try { // static state that a new app process starts without, left over by earlier tests:
            // FileProvider's cached storage roots (AppHost resets ButterKnife's click debouncing)
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Registers this class for the MediaStore authority, so the app's resolver calls reach it.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** A scanned file, as the phone's media scanner records it. */
    public static void add(Uri collection, File file, long duration) {
        ContentValues row = new ContentValues();
        // The collection URI is stored as an extra column, and match compares it with the query
        // URI.
        row.put("collection", collection.toString());
        // Ids count up from 1 with the row count, e.g. the third row added gets 3. After a delete,
        // an id can be handed out again.
        row.put(MediaStore.MediaColumns._ID, (long) rows.size() + 1);
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        String name = file.getName();
        // Expects a name with an extension: "song.mp3" gives the title "song".
        row.put(MediaStore.MediaColumns.TITLE, name.substring(0, name.lastIndexOf('.')));
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, StorageUtils.getRelativePath(file.getParent()));
        row.put(MediaStore.MediaColumns.DURATION, duration);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        // Every row gets album id 1.
        row.put(MediaStore.Audio.Media.ALBUM_ID, 1L);
        rows.add(row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static List<ContentValues> match(Uri uri, String selection, String[] args) {
        List<ContentValues> found = new ArrayList<>();
        // Splits on " and " in any case, e.g. "title = ? AND _data=?" gives two terms. A null
        // selection has no terms, so every row of the collection matches.
        String[] terms = selection == null ? new String[0] : selection.split("(?i) and ");
        for (ContentValues row : rows) {
            boolean matches = uri.toString().equals(row.getAsString("collection"));
            for (int i = 0; matches && i < terms.length; i++) {
                // Strips "= ?" or "=?" to get the column name. The i-th term is compared with
                // args[i] as strings, so a numeric column matches its text form, e.g. _id 3
                // matches "3".
                String column = terms[i].replace("= ?", "").replace("=?", "").trim();
                matches = args[i].equals(row.getAsString(column));
            }
            if (matches) {
                found.add(row);
            }
        }
        return found;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Columns follow the projection and its order; a column that the row lacks comes back as
        // null.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : match(uri, selection, args)) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] args) {
        List<ContentValues> found = match(uri, selection, args);
        // Matched rows are removed from the shared list, and the count of rows found is returned.
        rows.removeAll(found);
        return found.size();
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] args) {
        List<ContentValues> found = match(uri, selection, args);
        for (ContentValues row : found) {
            // putAll merges the new values into the matched rows in place, so later queries see
            // them.
            row.putAll(values);
        }
        return found.size();
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }
}
