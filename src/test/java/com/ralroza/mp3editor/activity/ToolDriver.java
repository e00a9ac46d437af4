/*
 * Test helpers that drive the tool activities under Robolectric and inspect their output with the
 * ffmpeg and ffprobe programs, which must be on the PATH. sound and tone write inputs into the app
 * cache and register their real length with the MediaMetadataRetriever shadow, so the app reads
 * the correct duration. pick and save go through the fab, the picker dialog, the save menu item
 * and the name dialog. They idle the main looper between steps because Robolectric runs posted
 * work only when told to. The measuring helpers decode a window of a file to 16-bit mono PCM and
 * compute its RMS level or zero-crossing frequency.
 */
package com.ralroza.mp3editor.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.ralroza.mp3editor.AppHost;
import com.ralroza.mp3editor.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drives a tool screen as its user does, and measures the files it writes with ffmpeg/ffprobe. */
final class ToolDriver {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private ToolDriver() {
    }

    /**
     * AppHost.start creates the activity from an explicit intent, and the cast checks that it has
     * the requested type.
     */
    static <T extends Activity> T start(Class<T> type) {
        return type.cast(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), type)));
    }

    /** A sound made by ffmpeg from the lavfi source; the phone's media reader knows its length. */
    static String sound(String name, String lavfi, String... extra) {
        // Files are written to the app's cache directory. Reusing a name overwrites the earlier
        // file, because run adds -y for ffmpeg.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        List<String> args = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i", lavfi));
        args.addAll(Arrays.asList(extra));
        args.add(file.getPath());
        run("ffmpeg", args.toArray(new String[0]));
        // The length is rounded to whole milliseconds, e.g. a probed 2.0235 s is registered as
        // "2024".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(duration(file.getPath()) * 1000)));
        return file.getPath();
    }

    static String tone(String name, int frequency, int seconds) {
        // For example, tone("a.mp3", 440, 2) uses the lavfi source
        // "sine=frequency=440:duration=2".
        return sound(name, "sine=frequency=" + frequency + ":duration=" + seconds);
    }

    /** Clicks the fab and picks the files in the picker it opens. */
    static void pick(BaseToolActivity activity, String... paths) {
        activity.mFab.performClick();
        // Idling lets the dialog that the click opened be committed, so it can then be found by
        // its tag.
        idle();
        app.studio.ui.SoundPickerDialog<?> picker = (app.studio.ui.SoundPickerDialog<?>)
                ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("SoundPickerDialog");
        // The paths go straight into the picker's callback instead of being tapped through its
        // list.
        picker.onFilesPicked(paths);
        idle();
    }

    static void clickSave(Activity activity) {
        // Fires the save menu item through the activity's shadow. Tools that refuse to save show
        // their message at this point.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        idle();
    }

    /** Saves under the name typed in the name dialog and waits for FFmpeg; gives the toast shown. */
    static String save(Activity activity, String name) {
        // Resets the toasts first so that a toast from an earlier step is not read as this save's
        // result.
        ShadowToast.reset();
        clickSave(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_file_name)).setText(name);
        // The positive button starts the save, and its outcome is reported as a toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return awaitToast();
    }

    /**
     * Polls for up to 60 s of wall time, idling the main looper and sleeping 20 ms per round so
     * that work posted from the background job runs. It returns null if no toast appeared in that
     * time.
     */
    static String awaitToast() {
        long end = System.currentTimeMillis() + 60_000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static File output(String folder, String name) {
        // The path is the studio folder, then the tool's subfolder, then the file name.
        File file = new File(storage.StoragePaths.getStudioFolder(), folder + "/" + name);
        // Fails the test, with the path in the message, if the file was not written.
        assertTrue(file + " written", file.exists());
        return file;
    }

    /** How many files the studio folder of the type holds. */
    static int files(int folderType) {
        String[] names = storage.StoragePaths.getFolder(folderType).list();
        // list() returns null when the folder does not exist, which is counted as zero files.
        return names == null ? 0 : names.length;
    }

    static double duration(String path) {
        return Double.parseDouble(probe(path, "format=duration"));
    }

    /** One ffprobe value, e.g. "stream=codec_name" or "format_tags=title". */
    static String probe(String path, String entry) {
        // default=nw=1:nk=1 prints bare values with no section wrappers or keys, so one entry
        // gives one line such as "mp3"; trim drops the trailing newline.
        return run("ffprobe", "-v", "error", "-show_entries", entry, "-of", "default=nw=1:nk=1", path).trim();
    }

    /** The RMS level (0..1) of the mono sound between from and from + length seconds. */
    static double level(String path, double from, double length) {
        short[] pcm = pcm(path, from, length);
        double sum = 0;
        for (short s : pcm) {
            sum += (double) s * s;
        }
        // Takes the square root of the mean square and divides by 32768, so a full-scale sound
        // gives about 1. An empty window gives 0/0, which is NaN.
        return Math.sqrt(sum / pcm.length) / 32768;
    }

    /** The frequency of the tone between from and from + length seconds, from its zero crossings. */
    static double frequency(String path, double from, double length) {
        short[] pcm = pcm(path, from, length);
        int crossings = 0;
        for (int i = 1; i < pcm.length; i++) {
            // Each sign change between neighbouring samples counts as one crossing. A sine crosses
            // twice per cycle, so 440 Hz over 1 s gives about 880 crossings, and 880 / 2 / 1 =
            // 440.
            if ((pcm[i - 1] < 0) != (pcm[i] < 0)) {
                crossings++;
            }
        }
        return crossings / 2.0 / length;
    }

    private static short[] pcm(String path, double from, double length) {
        File raw = new File(path + ".raw");
        // Decodes length seconds starting at from as raw signed 16-bit little-endian mono at 44.1
        // kHz, written next to the input with a .raw suffix.
        run("ffmpeg", "-ss", String.valueOf(from), "-t", String.valueOf(length), "-i", path,
                "-f", "s16le", "-ac", "1", "-ar", "44100", raw.getPath());
        byte[] bytes = read(raw);
        // The temporary raw file is removed once its bytes are in memory.
        raw.delete();
        short[] samples = new short[bytes.length / 2];
        for (int i = 0; i < samples.length; i++) {
            // Little-endian order: the low byte is masked to unsigned, and the shifted high byte
            // carries the sign, which together rebuild the signed sample.
            samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
        return samples;
    }

    private static byte[] read(File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String run(String tool, String... args) {
        List<String> command = new ArrayList<>();
        command.add(tool);
        if (tool.equals("ffmpeg")) {
            // Only ffmpeg gets -y, to overwrite existing files, and -v error, to keep just errors
            // in the captured output.
            command.addAll(Arrays.asList("-y", "-v", "error"));
        }
        command.addAll(Arrays.asList(args));
        try {
            // stderr is merged into stdout so that a failure message carries the tool's errors.
            // The output is read fully before waitFor, so the child never blocks on a full pipe.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            if (process.waitFor() != 0) {
                // A non-zero exit throws with the command and its output. The catch below then
                // wraps that exception in another IllegalStateException.
                throw new IllegalStateException(command + ": " + out);
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
