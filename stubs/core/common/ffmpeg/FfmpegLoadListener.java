package core.common.ffmpeg;

/**
 * Stand-in (see README): told whether FfmpegLoader found a usable ffmpeg.
 */
public interface FfmpegLoadListener {
    default void onSuccess() {
    }

    default void onFailure() {
    }
}
