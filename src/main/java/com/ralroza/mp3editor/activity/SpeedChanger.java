/*
 * Turns a seek bar's progress into a playback factor, shows it on the label and hands an atempo
 * filter to the base tool's command builder. The static onProgressChanged helper is shared with
 * the pitch and volume tools to keep their labels in step with their bars.
 */
package com.ralroza.mp3editor.activity;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralroza.mp3editor.R;

import java.util.Locale;

import storage.StoragePaths;

/**
 * Writes the picked sound played faster or slower (0.5x to 2.0x), at the same pitch.
 */
public class SpeedChanger extends BaseToolActivity {
    public TextView mTvSpeed;
    public SeekBar mSpeedSeekBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_changer;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.SPEED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is attached before the first showSpeed, so the label is right from the
        // start and then follows every move.
        onProgressChanged(mSpeedSeekBar, this::showSpeed);
        showSpeed();
    }

    /** Calls action whenever the seek bar's progress changes. */
    static void onProgressChanged(SeekBar seekBar, Runnable action) {
        // Only progress changes matter, so the touch callbacks stay empty; setting a listener
        // replaces any one set on this bar before.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                action.run();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private float getSpeed() {
        // Each progress step adds 0.1: progress 0 gives 0.5x, 5 gives 1.0x and 15 gives 2.0x.
        return 0.5f + mSpeedSeekBar.getProgress() / 10f;
    }

    private void showSpeed() {
        mTvSpeed.setText(String.format(Locale.US, "%s: %.1fx", getString(R.string.tool_speed), getSpeed()));
    }

    @Override
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        // The filter uses the same one-decimal value as the label, so progress 3 gives atempo=0.8;
        // Locale.US keeps the decimal point a dot on every device.
        return command(mSoundDetail.getPath(), String.format(Locale.US, "atempo=%.1f", getSpeed()), output,
                channel, bitrate, sampleRate);
    }
}
