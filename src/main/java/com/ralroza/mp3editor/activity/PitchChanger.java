package com.ralroza.mp3editor.activity;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralroza.mp3editor.R;

import java.util.Locale;

import storage.StoragePaths;

/**
 * Writes the picked sound with its pitch moved by up to 12 semitones either way, at the same speed.
 */
public class PitchChanger extends BaseToolActivity {
    public TextView mTvPitch;
    public SeekBar mPitchSeekBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pitch_changer;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.PITCH;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpeedChanger.onProgressChanged(mPitchSeekBar, this::showPitch);
        showPitch();
    }

    private int getSemitones() {
        return mPitchSeekBar.getProgress() - 12;
    }

    private void showPitch() {
        mTvPitch.setText(String.format(Locale.US, "%s: %+d", getString(R.string.tool_pitch), getSemitones()));
    }

    @Override
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        // Playing at factor times the rate moves the pitch; atempo brings the speed back.
        double factor = Math.pow(2, getSemitones() / 12.0);
        String filter = String.format(Locale.US, "aresample=44100,asetrate=%.2f,aresample=44100,atempo=%.6f",
                44100 * factor, 1 / factor);
        return command(mSoundDetail.getPath(), filter, output, channel, bitrate, sampleRate);
    }
}
