/*
 * Re-encodes the picked sound into the format chosen in a radio group. The checked button gives
 * the output extension, and the shared command helper builds the FFmpeg arguments, with no filter,
 * from the source path, the output and the encoding options.
 */
package com.ralroza.mp3editor.activity;

import android.widget.RadioGroup;

import com.ralroza.mp3editor.R;

import storage.StoragePaths;

/**
 * Writes the picked sound in the format chosen in the format group.
 */
public class MusicConverter extends BaseToolActivity {
    public RadioGroup mFormatRadioGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_converter;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.CONVERTER;
    }

    @Override
    protected String getOutputExtension() {
        return formatExtension(mFormatRadioGroup.getCheckedRadioButtonId());
    }

    /** The extension of a format group's button (MusicConverter and Video2Audio). */
    static String formatExtension(int checkedId) {
        if (checkedId == R.id.format_m4a) {
            return ".m4a";
        } else if (checkedId == R.id.format_wav) {
            return ".wav";
        } else if (checkedId == R.id.format_ogg) {
            return ".ogg";
        } else if (checkedId == R.id.format_flac) {
            return ".flac";
        }
        return ".mp3";
    }

    @Override
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        // The null filter means the sound is only re-encoded, without changes to its audio.
        return command(mSoundDetail.getPath(), null, output, channel, bitrate, sampleRate);
    }
}
