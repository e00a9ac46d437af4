/*
 * Checked exception with a message; MainApplication catches it to mark FFmpeg unsupported.
 */
package com.ralroza.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
