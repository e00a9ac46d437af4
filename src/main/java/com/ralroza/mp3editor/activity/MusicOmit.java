/*
 * Drops the chosen range of the picked sound by building an ffmpeg select filter and passing it to
 * the inherited command helper.
 */
package com.ralroza.mp3editor.activity;

import com.ralroza.mp3editor.R;

import storage.StoragePaths;

/**
 * Writes the picked sound without the chosen range.
 */
public class MusicOmit extends RangeToolActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_omit;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.OMIT;
    }

    @Override
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        // aselect keeps only samples outside the range, and asetpts=N/SR/TB restamps them by
        // sample count so the two kept parts join without a time gap.
        String filter = "aselect='not(between(t," + seconds(getStart()) + "," + seconds(getEnd())
                + "))',asetpts=N/SR/TB";
        return command(mSoundDetail.getPath(), filter, output, channel, bitrate, sampleRate);
    }
}
