/*
 * Silences the chosen range of the picked sound by building an ffmpeg volume filter and passing it
 * to the inherited command helper.
 */
package com.ralroza.mp3editor.activity;

import com.ralroza.mp3editor.R;

import storage.StoragePaths;

/**
 * Writes the picked sound with the chosen range silent.
 */
public class MusicMuter extends RangeToolActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_muter;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.MUTER;
    }

    @Override
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        // enable limits the volume=0 step to times between start and end, inclusive, so audio
        // outside the range passes unchanged.
        String filter = "volume=enable='between(t," + seconds(getStart()) + "," + seconds(getEnd())
                + ")':volume=0";
        return command(mSoundDetail.getPath(), filter, output, channel, bitrate, sampleRate);
    }
}
