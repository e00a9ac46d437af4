package core.common.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralroza.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in (see README) for the FFmpeg binding: runs the machine's ffmpeg (Debian's package), found on
 * the PATH or named by the system property "ffmpeg.path". Commands are given without the leading
 * "ffmpeg" and run one at a time on a background thread; results reach the handler on the main thread.
 */
public class FfmpegLoader {
    private static FfmpegLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File binary;
    private volatile Process process;

    public static synchronized FfmpegLoader getInstance(Context context) {
        if (instance == null) {
            instance = new FfmpegLoader();
        }
        return instance;
    }

    /**
     * Throws where this platform can start no process; tells onFailure where no ffmpeg is found.
     */
    public void loadBinary(FfmpegLoadListener listener) throws FFmpegNotSupportedException {
        if (System.getProperty("java.vm.vendor", "").contains("Android")) {
            throw new FFmpegNotSupportedException("No ffmpeg binary for this device");
        }
        binary = find();
        if (binary == null) {
            listener.onFailure();
        } else {
            listener.onSuccess();
        }
    }

    private static File find() {
        String path = System.getProperty("ffmpeg.path");
        if (path != null) {
            return new File(path).canExecute() ? new File(path) : null;
        }
        for (String dir : System.getenv().getOrDefault("PATH", "/usr/bin").split(File.pathSeparator)) {
            File file = new File(dir, "ffmpeg");
            if (file.canExecute()) {
                return file;
            }
        }
        return null;
    }

    public boolean isRunning() {
        return process != null;
    }

    public void execute(String[] command, FfmpegExecuteHandler handler) {
        List<String> line = new ArrayList<>();
        line.add(binary != null ? binary.getPath() : "ffmpeg");
        line.add("-y");
        line.addAll(Arrays.asList(command));
        handler.onStart();
        new Thread(() -> run(line, handler), "ffmpeg").start();
    }

    private void run(List<String> command, FfmpegExecuteHandler handler) {
        StringBuilder output = new StringBuilder();
        boolean success;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String text;
                while ((text = reader.readLine()) != null) {
                    output.append(text).append('\n');
                    String progress = text;
                    mainHandler.post(() -> handler.onProgress(progress));
                }
            }
            success = process.waitFor() == 0;
        } catch (Exception e) {
            output.append(e);
            success = false;
        } finally {
            process = null;
        }
        boolean succeeded = success;
        mainHandler.post(() -> {
            if (succeeded) {
                handler.onSuccess(output.toString());
            } else {
                handler.onFailure(output.toString());
            }
            handler.onFinish();
        });
    }
}
