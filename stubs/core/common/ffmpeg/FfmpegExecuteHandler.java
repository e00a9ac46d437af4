package core.common.ffmpeg;

/**
 * Stand-in (see README): told on the main thread how one FFmpeg command runs. onProgress gets each
 * line that ffmpeg prints; onSuccess and onFailure get its whole output; onFinish comes last.
 */
public interface FfmpegExecuteHandler {
    default void onStart() {
    }

    default void onProgress(String line) {
    }

    default void onSuccess(String output) {
    }

    default void onFailure(String output) {
    }

    default void onFinish() {
    }
}
