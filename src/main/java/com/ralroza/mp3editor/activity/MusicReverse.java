/*
 * Reverses the picked sound by passing the areverse filter to the inherited command helper.
 */
package com.ralroza.mp3editor.activity;

import com.ralroza.mp3editor.R;

import storage.StoragePaths;

/**
 * Writes the picked sound played backwards.
 */
public class MusicReverse extends BaseToolActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_reverse;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.REVERSE;
    }

    @Override
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        // areverse holds the whole input in memory before writing any output.
        return command(mSoundDetail.getPath(), "areverse", output, channel, bitrate, sampleRate);
    }
}
