package storage;

import android.content.Context;
import android.os.Environment;

import com.ralroza.mp3editor.R;

import java.io.File;

/**
 * The studio folder, where every tool writes its results: one sub folder per tool under
 * Music/MP3 Editor. A folder type is the index of its sub folder; type 0 (ALL) is the studio folder
 * itself, which My Studio's first tab lists with every sub folder.
 */
public final class StoragePaths {
    public static final int ALL = 0;
    public static final int CUTTER = 1;
    public static final int MERGER = 2;
    public static final int CONVERTER = 3;
    public static final int RECORDER = 4;
    public static final int SPEED = 5;
    public static final int VOLUME = 6;
    public static final int COMPRESSOR = 7;
    public static final int TAGGER = 8;
    public static final int REVERSE = 9;
    public static final int SPLITTER = 10;
    public static final int OMIT = 11;
    public static final int VIDEO_TO_AUDIO = 12;
    public static final int MUTER = 13;
    public static final int MIXER = 14;
    public static final int FADE = 15;
    public static final int PITCH = 16;

    /** Sub folder of each folder type, by index. */
    public static final String[] FOLDERS = {"", "Cutter", "Merger", "Converter", "Recorder", "Speed",
            "Volume", "Compressor", "Tagger", "Reverse", "Splitter", "Omit", "Video2Audio", "Muter",
            "Mixer", "Fade", "Pitch"};

    private StoragePaths() {
    }

    public static File getStudioFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "MP3 Editor");
    }

    public static File getFolder(int type) {
        return type == ALL ? getStudioFolder() : new File(getStudioFolder(), FOLDERS[type]);
    }

    /**
     * The path as the user reads it: below the shared storage it starts with "Internal storage".
     */
    public static String getDisplayPath(Context context, String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path.startsWith(root)) {
            return context.getString(R.string.internal_storage) + path.substring(root.length());
        }
        return path;
    }
}
