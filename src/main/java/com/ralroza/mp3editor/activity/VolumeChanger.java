/*
 * Maps a seek bar's progress to a gain of one tenth per step, shows it as a percentage and passes
 * it to the base tool as a volume filter.
 */
package com.ralroza.mp3editor.activity;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralroza.mp3editor.R;

import java.util.Locale;

import storage.StoragePaths;

/**
 * Writes the picked sound louder or quieter (0% to 300% of its volume).
 */
public class VolumeChanger extends BaseToolActivity {
    public TextView mTvVolume;
    public SeekBar mVolumeSeekBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volume_changer;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.VOLUME;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the speed tool's helper, so the label follows every move of the bar.
        SpeedChanger.onProgressChanged(mVolumeSeekBar, this::showVolume);
        showVolume();
    }

    private void showVolume() {
        // Progress 7 shows 70%; the doubled percent sign prints a single one.
        mTvVolume.setText(String.format(Locale.US, "%s: %d%%", getString(R.string.tool_volume),
                mVolumeSeekBar.getProgress() * 10));
    }

    @Override
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        // Uses the same scale as the label: progress 15 gives volume=1.5, that is 150%, and
        // progress 0 gives 0.0, which is silence.
        return command(mSoundDetail.getPath(), String.format(Locale.US, "volume=%.1f",
                mVolumeSeekBar.getProgress() / 10f), output, channel, bitrate, sampleRate);
    }
}
