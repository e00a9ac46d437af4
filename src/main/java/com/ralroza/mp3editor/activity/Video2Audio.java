/*
 * Tool screen whose source is a video rather than a sound. The chooser opens a video picker, the
 * pick is kept in mVideoDetail and shown, and playing, saving, the default name and the command
 * all read that video. The output extension comes from the checked format button, mapped by the
 * converter tool, and unlike the other tools no filter string is passed to the command.
 */
package com.ralroza.mp3editor.activity;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.fragment.VideoPickerDialog;
import com.ralroza.mp3editor.model.VideoDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;
import com.ralroza.mp3editor.utils.ToastUtils;

import java.io.File;

import storage.StoragePaths;

/**
 * Writes the sound of the picked video in the format chosen in the format group.
 */
public class Video2Audio extends BaseToolActivity {
    public TextView mVideoTitleTextView;
    public TextView mVideoDurationTextView;
    public TextView mVideoFolderTextView;
    public RadioGroup mFormatRadioGroup;

    private VideoDetail mVideoDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video2audio;
    }

    @Override
    protected int getFolderType() {
        return StoragePaths.VIDEO_TO_AUDIO;
    }

    @Override
    public void showSelectChooserDialog() {
        // Playback stops before the picker opens, so the old source is not heard while a new one
        // is chosen.
        stopPlaying();
        new VideoPickerDialog().setListener(this::onVideoPicked).showDialog(getSupportFragmentManager());
    }

    private void onVideoPicked(VideoDetail detail) {
        mVideoDetail = detail;
        mVideoTitleTextView.setText(detail.getTitle());
        // The folder label shows only the last directory name, so a video at /sdcard/Movies/a.mp4
        // shows Movies.
        mVideoFolderTextView.setText(new File(detail.getPath()).getParentFile().getName());
        mVideoDurationTextView.setText(DurationFormatter.format(detail.getDuration()));
    }

    @Override
    public void playSong() {
        if (mVideoDetail == null) {
            ToastUtils.show(this, R.string.msg_select_a_video);
        } else {
            play(mVideoDetail.getPath());
        }
    }

    @Override
    protected void onSave() {
        // Saving without a video gives the same prompt as playing does; otherwise the name dialog
        // gets the chosen extension and the video's length.
        if (mVideoDetail == null) {
            ToastUtils.show(this, R.string.msg_select_a_video);
        } else {
            askOutputName(getOutputExtension(), true, mVideoDetail.getDuration());
        }
    }

    @Override
    protected String getOutputExtension() {
        return MusicConverter.formatExtension(mFormatRadioGroup.getCheckedRadioButtonId());
    }

    @Override
    protected String getDefaultName() {
        return mVideoDetail.getTitle();
    }

    @Override
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        // The filter argument is null; only the source path, the output name and the output
        // settings go into the command.
        return command(mVideoDetail.getPath(), null, output, channel, bitrate, sampleRate);
    }
}
