/*
 * Fades the picked sound in at its start and out at its end with FFmpeg's afade filter, using
 * lengths in whole seconds from two seek bars. Either bar updates both labels as it moves.
 * buildCommand caps each fade at the sound's length and hands the joined filter to the shared
 * command helper.
 */
package com.ralroza.mp3editor.activity;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralroza.mp3editor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import storage.StoragePaths;

/**
 * Writes the picked sound fading in over its first seconds and out over its last seconds (0 to 10
 * each).
 */
public class MusicFade extends BaseToolActivity {
    public TextView mTvFadeIn;
    public SeekBar mFadeInSeekBar;
    public TextView mTvFadeOut;
    public SeekBar mFadeOutSeekBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_fade;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.FADE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpeedChanger.onProgressChanged(mFadeInSeekBar, this::showFades);
        SpeedChanger.onProgressChanged(mFadeOutSeekBar, this::showFades);
        showFades();
    }

    private void showFades() {
        mTvFadeIn.setText(String.format(Locale.US, "%s: %d s", getString(R.string.tool_fade_in), mFadeInSeekBar.getProgress()));
        mTvFadeOut.setText(String.format(Locale.US, "%s: %d s", getString(R.string.tool_fade_out), mFadeOutSeekBar.getProgress()));
    }

    @Override
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        // Fades are capped at the sound's length: with a 4000 ms sound and a 10 s fade-out, the
        // fade-out lasts 4000 ms and starts at 0.
        long fadeIn = Math.min(mFadeInSeekBar.getProgress() * 1000L, mSoundDetail.getDuration());
        long fadeOut = Math.min(mFadeOutSeekBar.getProgress() * 1000L, mSoundDetail.getDuration());
        // FFmpeg's afade reads d=0 as its default length, so a fade of 0 s is left out.
        List<String> fades = new ArrayList<>();
        if (fadeIn > 0) {
            fades.add("afade=t=in:st=0:d=" + seconds(fadeIn));
        }
        if (fadeOut > 0) {
            // The fade-out starts its length before the end: a 180000 ms sound with a 5 s fade-out
            // gets st=175 and d=5, in seconds.
            fades.add("afade=t=out:st=" + seconds(mSoundDetail.getDuration() - fadeOut) + ":d=" + seconds(fadeOut));
        }
        // Both fades are joined into one comma-separated chain, fade-in first; with neither fade,
        // a null filter leaves the audio unfiltered.
        String filter = fades.isEmpty() ? null : String.join(",", fades);
        return command(mSoundDetail.getPath(), filter, output, channel, bitrate, sampleRate);
    }
}
