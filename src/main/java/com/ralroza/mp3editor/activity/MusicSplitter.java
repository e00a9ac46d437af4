/*
 * Picks a split point on a seek bar spanning the sound, then runs one ffmpeg call that writes the
 * audio before the point to one file and the rest to another.
 */
package com.ralroza.mp3editor.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;
import com.ralroza.mp3editor.utils.ToastUtils;
import com.ralroza.mp3editor.widget.CustomSeekBar;

import app.music.adapter.DoubleFileRenameDialog;
import storage.StoragePaths;

/**
 * Splits the picked sound at the chosen point into two files named in DoubleFileRenameDialog.
 */
public class MusicSplitter extends BaseToolActivity {
    public TextView mTvSelected;
    public CustomSeekBar mPointSeekBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_splitter;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.SPLITTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpeedChanger.onProgressChanged(mPointSeekBar, this::showPoint);
        showPoint();
    }

    @Override
    protected void onSoundPicked(SoundDetail detail) {
        super.onSoundPicked(detail);
        mPointSeekBar.setMax((int) detail.getDuration());
        // The bar's max is the sound's duration and the point starts in the middle, e.g. 180000
        // gives 90000.
        mPointSeekBar.setProgress((int) (detail.getDuration() / 2));
    }

    private void showPoint() {
        mTvSelected.setText(getString(R.string.split_at, DurationFormatter.format(mPointSeekBar.getProgress())));
    }

    @Override
    protected void onSave() {
        if (mSoundDetail == null) {
            ToastUtils.show(this, R.string.msg_select_a_sound);
            return;
        }
        long point = mPointSeekBar.getProgress();
        // The point must lie strictly inside the sound so neither output is empty; both 0 and the
        // full duration are refused.
        if (point <= 0 || point >= mSoundDetail.getDuration()) {
            ToastUtils.show(this, R.string.msg_select_a_split_point);
            return;
        }
        String input = mSoundDetail.getPath();
        // One input, two outputs: options before each path apply to that output, so -t point keeps
        // the part before the point in the first and -ss point starts the second there, each with
        // audio only through -map 0:a.
        new DoubleFileRenameDialog(this, getFolderType(), getOutputExtension())
                .setDefaultName(getDefaultName())
                .setListener((path1, path2) -> runFfmpeg(new String[]{
                        "-i", input, "-map", "0:a", "-t", seconds(point), path1,
                        "-map", "0:a", "-ss", seconds(point), path2}, mSoundDetail.getDuration(), path1, path2))
                .show();
    }
}
