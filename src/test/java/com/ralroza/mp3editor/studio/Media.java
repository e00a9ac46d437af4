/*
 * Builds real media files for the tests by running the machine's ffmpeg with its lavfi test
 * generators, and waits for the app's background results. sound and video both go through ffmpeg,
 * which creates the parent folders, overwrites any existing target and throws if the process exits
 * non-zero. Tests call await after actions whose results the app posts to the main looper later.
 */
package com.ralroza.mp3editor.studio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test sounds made with the machine's ffmpeg, and waiting for the app's background work. */
final class Media {
    private Media() {
    }

    /**
     * A two-second 440 Hz tone, which the studio tests expect to be shown as 0:02.
     */
    static File sound(File file) throws Exception {
        return ffmpeg(file, "-f", "lavfi", "-i", "sine=frequency=440:duration=2");
    }

    static File video(File file) throws Exception {
        return ffmpeg(file, "-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=5", "-c:v", "mpeg4");
    }

    private static File ffmpeg(File file, String... input) throws Exception {
        file.getParentFile().mkdirs();
        java.util.List<String> command = new java.util.ArrayList<>(java.util.Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(java.util.Arrays.asList(input));
        command.add(file.getAbsolutePath());
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed");
        }
        return file;
    }

    /** Runs the main looper until the condition holds (background tasks post their results). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 50 ms looper time and a 10 ms real sleep: about 25 s of looper time and 5
        // s of real time before it fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
