/*
 * Re-encodes the picked sound with FFmpeg at the bitrate, sample rate and channel count chosen in
 * three radio groups. The checked bitrate and sample-rate buttons show their text next to their
 * group titles, and that same text is passed to FFmpeg unchanged, so each button's label must be a
 * value FFmpeg accepts.
 */
package com.ralroza.mp3editor.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralroza.mp3editor.R;

import storage.StoragePaths;

/**
 * Writes the picked sound as an MP3 with the bitrate, sample rate and channels chosen in its groups.
 */
public class MusicCompressor extends BaseToolActivity {
    public RadioGroup mChannelGroup;
    public RadioGroup mSampleGroup;
    public RadioGroup mBitrateGroup;
    public TextView mTvBitrate;
    public TextView mTvSampleRate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_compressor;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.COMPRESSOR;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBitrateGroup.setOnCheckedChangeListener((group, id) -> showChoice(mTvBitrate, R.string.tool_bitrate, group));
        mSampleGroup.setOnCheckedChangeListener((group, id) -> showChoice(mTvSampleRate, R.string.tool_sample_rate, group));
        // These calls fill the labels for the initially checked buttons, before any change fires
        // the listeners.
        showChoice(mTvBitrate, R.string.tool_bitrate, mBitrateGroup);
        showChoice(mTvSampleRate, R.string.tool_sample_rate, mSampleGroup);
    }

    private void showChoice(TextView label, int name, RadioGroup group) {
        label.setText(getString(name) + ": " + checkedText(group));
    }

    private String checkedText(RadioGroup group) {
        // Each group must have a button checked: with none, getCheckedRadioButtonId gives -1,
        // findViewById finds nothing and getText fails.
        return ((RadioButton) findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    @Override
    protected boolean showOutputOptions() {
        // The three groups take the place of the shared output options, so the value passed to
        // askOutputName is false.
        return false;
    }

    @Override
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        // Any checked id other than stereo, including none, gives one channel.
        String channels = mChannelGroup.getCheckedRadioButtonId() == R.id.channel_stereo ? "2" : "1";
        // "-vn" drops any video or picture stream, so only audio is written.
        return new String[]{"-i", mSoundDetail.getPath(), "-vn", "-b:a", checkedText(mBitrateGroup),
                "-ar", checkedText(mSampleGroup), "-ac", channels, output};
    }
}
