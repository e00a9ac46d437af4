/*
 * Lets the user pick two sounds, shows each one's title, date, size and length, and reads a volume
 * percentage per sound and a duration rule from the views. The same inputs go two ways:
 * onBtnPlayClicked hands them to MixerPlayer for a preview, while onSave asks for an output name
 * with the length from mixDuration and buildCommand turns them into an ffmpeg filter graph. Both
 * ways, and the content views, need exactly two sounds in mSounds, which only the picker result
 * fills.
 */
package com.ralroza.mp3editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;
import com.ralroza.mp3editor.utils.SoundUtils;
import com.ralroza.mp3editor.utils.ToastUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.studio.ui.SoundPickerDialog;
import storage.StoragePaths;

/**
 * Mixes two sounds into one, each at its own volume; the result lasts as long as the longest, the
 * shortest or the first sound (the duration group). MixerPlayer previews the mix.
 */
public class MusicMixer extends BaseToolActivity {
    public TextView mTvEmpty;
    public ImageView mIvCover1;
    public TextView mTvSongDate1;
    public TextView mTvSongTitle1;
    public TextView mTvSongSizeDuration1;
    public SeekBar mVolumeSeekBar1;
    public TextView mTvVolume1;
    public ImageView mIvCover2;
    public TextView mTvSongDate2;
    public TextView mTvSongTitle2;
    public TextView mTvSongSizeDuration2;
    public SeekBar mVolumeSeekBar2;
    public TextView mTvVolume2;
    public RadioGroup mRgDuration;
    public Group mGroupContent;

    /**
     * Picked sounds in pick order: index 0 is ffmpeg input 0 and the first row, index 1 input 1
     * and the second row; any size but 2 counts as not ready.
     */
    private final List<SoundDetail> mSounds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_mixer;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.MIXER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both bars refresh both labels through showVolumes; the next call fills them once for the
        // starting positions.
        SpeedChanger.onProgressChanged(mVolumeSeekBar1, this::showVolumes);
        SpeedChanger.onProgressChanged(mVolumeSeekBar2, this::showVolumes);
        showVolumes();
        showSounds();
    }

    private void showVolumes() {
        // Locale.US keeps the digits ASCII on any device; a bar at 80 ends the label with ": 80%".
        mTvVolume1.setText(String.format(Locale.US, "%s: %d%%", getString(R.string.tool_volume), mVolumeSeekBar1.getProgress()));
        mTvVolume2.setText(String.format(Locale.US, "%s: %d%%", getString(R.string.tool_volume), mVolumeSeekBar2.getProgress()));
    }

    @Override
    public void showSelectChooserDialog() {
        new SoundPickerDialog<ArrayList<SoundDetail>>()
                .setMultiple(2)
                .setExtensions(SoundUtils.multiPickExtensions)
                .setResultListener(sounds -> {
                    // Clearing first makes a new pick replace both old sounds; subList keeps at
                    // most the first two, and a single pick leaves one sound that showSounds
                    // treats as not ready.
                    mSounds.clear();
                    mSounds.addAll(sounds.subList(0, Math.min(2, sounds.size())));
                    if (mSounds.size() < 2) {
                        ToastUtils.show(this, R.string.msg_select_two_sounds);
                    }
                    showSounds();
                })
                .show(getSupportFragmentManager(), "SoundPickerDialog");
    }

    private void showSounds() {
        boolean ready = mSounds.size() == 2;
        mGroupContent.setVisibility(ready ? View.VISIBLE : View.GONE);
        mTvEmpty.setVisibility(ready ? View.GONE : View.VISIBLE);
        if (ready) {
            showSound(mSounds.get(0), mTvSongTitle1, mTvSongDate1, mTvSongSizeDuration1);
            showSound(mSounds.get(1), mTvSongTitle2, mTvSongDate2, mTvSongSizeDuration2);
        }
    }

    private void showSound(SoundDetail sound, TextView title, TextView date, TextView sizeDuration) {
        File file = new File(sound.getPath());
        title.setText(sound.getTitle());
        date.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(file.lastModified()));
        sizeDuration.setText(String.format(Locale.getDefault(), "%1$s  %2$s", Formatter.formatFileSize(this,
                file.length()), DurationFormatter.format(sound.getDuration())));
    }

    /** amix's duration rule of the checked button. */
    private String getDurationRule() {
        // Any other id, including -1 when nothing is checked, yields longest.
        int checked = mRgDuration.getCheckedRadioButtonId();
        return checked == R.id.rb_shortest ? "shortest" : checked == R.id.rb_first ? "first" : "longest";
    }

    /** How long the mix of sounds of these lengths lasts under the rule. */
    static long mixDuration(String rule, long first, long second) {
        // For lengths 30000 and 45000, first gives 30000, shortest 30000, and longest or any
        // unknown rule 45000, in the unit the lengths came in.
        switch (rule) {
            case "first":
                return first;
            case "shortest":
                return Math.min(first, second);
            default:
                return Math.max(first, second);
        }
    }

    public void onBtnPlayClicked() {
        if (mSounds.size() < 2) {
            ToastUtils.show(this, R.string.msg_select_two_sounds);
            return;
        }
        startActivity(new Intent(this, MixerPlayer.class)
                .putExtra(MixerPlayer.EXTRA_PATHS, new String[]{mSounds.get(0).getPath(), mSounds.get(1).getPath()})
                .putExtra(MixerPlayer.EXTRA_VOLUMES, new int[]{mVolumeSeekBar1.getProgress(), mVolumeSeekBar2.getProgress()})
                .putExtra(MixerPlayer.EXTRA_DURATION_RULE, getDurationRule()));
    }

    @Override
    protected void onSave() {
        if (mSounds.size() < 2) {
            ToastUtils.show(this, R.string.msg_select_two_sounds);
            return;
        }
        // The length passed on is mixDuration's prediction for the current rule, from the two
        // sounds' stored durations.
        askOutputName(getOutputExtension(), true,
                mixDuration(getDurationRule(), mSounds.get(0).getDuration(), mSounds.get(1).getDuration()));
    }

    @Override
    protected String getDefaultName() {
        return null;
    }

    @Override
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        // Each input gets its own gain before mixing: bars at 80 and 120 with rule longest give
        // [0:a]volume=0.80[a0];[1:a]volume=1.20[a1];[a0][a1]amix=inputs=2:duration=longest:normalize=0.
        // Locale.US keeps the decimal point a dot, and normalize=0 stops amix from scaling inputs
        // down by their count.
        String filter = String.format(Locale.US, "[0:a]volume=%.2f[a0];[1:a]volume=%.2f[a1];"
                        + "[a0][a1]amix=inputs=2:duration=%s:normalize=0",
                mVolumeSeekBar1.getProgress() / 100f, mVolumeSeekBar2.getProgress() / 100f, getDurationRule());
        // Input order must match the [0:a] and [1:a] labels; encoding options follow the filter
        // and the output path goes last, where ffmpeg expects the output file.
        List<String> args = new ArrayList<>(Arrays.asList("-i", mSounds.get(0).getPath(), "-i", mSounds.get(1).getPath(),
                "-filter_complex", filter));
        args.addAll(encoding(output, channel, bitrate, sampleRate));
        args.add(output);
        return args.toArray(new String[0]);
    }
}
