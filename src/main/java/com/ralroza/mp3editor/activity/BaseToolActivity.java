package com.ralroza.mp3editor.activity;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralroza.mp3editor.MainApplication;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;
import com.ralroza.mp3editor.utils.SoundUtils;
import com.ralroza.mp3editor.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.music.adapter.ProgressDialog;
import app.music.adapter.RenameFileDialog;
import app.studio.ui.SoundPickerDialog;
import butterknife.ButterKnife;
import core.common.ffmpeg.FfmpegExecuteHandler;
import core.common.ffmpeg.FfmpegLoader;

/**
 * What the tool screens share: the picked sound and its details, the play button, the save menu
 * that asks the output name in RenameFileDialog, and the FFmpeg run behind a progress dialog that
 * writes the result into the tool's studio folder.
 */
public abstract class BaseToolActivity extends BaseActivity {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    public TextView mAudioTitleTextView;
    public TextView mAudioArtistTextView;
    public TextView mAudioDurationTextView;
    public TextView mAudioFolderTextView;
    public FloatingActionButton mFab;
    public Button mBtnPlay;

    protected SoundDetail mSoundDetail;
    private MediaPlayer mPlayer;
    private ProgressDialog mProgressDialog;

    @LayoutRes
    protected abstract int getLayoutId();

    /** The StoragePaths folder type that the results go to. */
    protected abstract int getFolderType();

    /**
     * The FFmpeg arguments that write the picked sound, changed by the tool, to output; channel,
     * bitrate and sampleRate are the choices of the name dialog.
     */
    protected String[] buildCommand(String output, String channel, String bitrate, String sampleRate) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tool_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            stopPlaying();
            onSave();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        stopPlaying();
        super.onPause();
    }

    public void showSelectChooserDialog() {
        stopPlaying();
        new SoundPickerDialog<SoundDetail>()
                .setExtensions(getPickExtensions())
                .setResultListener(this::onSoundPicked)
                .show(getSupportFragmentManager(), "SoundPickerDialog");
    }

    protected String[] getPickExtensions() {
        return SoundUtils.defaultExtensions;
    }

    protected void onSoundPicked(SoundDetail detail) {
        mSoundDetail = detail;
        showDetails(detail.getTitle(), detail.getPath(), detail.getDuration());
    }

    /** Shows the title, artist, folder and duration of the picked file in the screen's labels. */
    protected void showDetails(String title, String path, long duration) {
        setText(mAudioTitleTextView, title);
        setText(mAudioArtistTextView, readTag(path, MediaMetadataRetriever.METADATA_KEY_ARTIST));
        File folder = new File(path).getParentFile();
        setText(mAudioFolderTextView, folder == null ? "" : folder.getName());
        setText(mAudioDurationTextView, DurationFormatter.format(duration));
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** The file's tag, or "" where it has none. */
    protected static String readTag(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(key);
            return value == null ? "" : value;
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void playSong() {
        if (mSoundDetail == null) {
            ToastUtils.show(this, R.string.msg_select_a_sound);
        } else {
            play(mSoundDetail.getPath());
        }
    }

    /** Starts playing the file, or stops it when it already plays. */
    protected void play(String path) {
        if (mPlayer != null) {
            stopPlaying();
            return;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(mp -> stopPlaying());
            mPlayer.prepare();
            mPlayer.start();
            if (mBtnPlay != null) {
                mBtnPlay.setText(R.string.tool_stop);
            }
        } catch (Exception e) {
            stopPlaying();
            ToastUtils.show(this, R.string.msg_can_not_load_file);
        }
    }

    protected boolean isPlaying() {
        return mPlayer != null;
    }

    protected void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mBtnPlay != null) {
            mBtnPlay.setText(R.string.tool_play);
        }
    }

    /** The save menu: checks that there is a sound and valid settings, then asks the output name. */
    protected void onSave() {
        if (mSoundDetail == null) {
            ToastUtils.show(this, R.string.msg_select_a_sound);
        } else if (checkSettings()) {
            askOutputName(getOutputExtension(), showOutputOptions(), mSoundDetail.getDuration());
        }
    }

    /** Shows the screen's message and answers false where its settings can't be saved. */
    protected boolean checkSettings() {
        return true;
    }

    /** Whether the name dialog offers channels and bitrate or sample rate. */
    protected boolean showOutputOptions() {
        return true;
    }

    protected String getOutputExtension() {
        return ".mp3";
    }

    protected String getDefaultName() {
        return mSoundDetail == null ? null : mSoundDetail.getTitle();
    }

    protected void askOutputName(String extension, boolean showOptions, long duration) {
        new RenameFileDialog(this, getFolderType(), extension)
                .setDefaultName(getDefaultName())
                .setShowOptions(showOptions)
                .setCallback(values -> runFfmpeg(buildCommand(values[0], values[1], values[2], values[3]),
                        duration, values[0]))
                .show();
    }

    /** The arguments that read input, then the filter's, then those that write output as the name dialog chose. */
    protected static String[] command(String input, String filter, String output, String channel, String bitrate,
                                      String sampleRate) {
        List<String> args = new ArrayList<>(Arrays.asList("-i", input, "-vn"));
        if (filter != null) {
            args.addAll(Arrays.asList("-af", filter));
        }
        args.addAll(encoding(output, channel, bitrate, sampleRate));
        args.add(output);
        return args.toArray(new String[0]);
    }

    /** Channels, then the sample rate for WAV or the bitrate for the others, as the name dialog shows them. */
    protected static List<String> encoding(String output, String channel, String bitrate, String sampleRate) {
        if (output.toLowerCase(Locale.US).endsWith(".wav")) {
            return Arrays.asList("-ac", channel, "-ar", sampleRate);
        }
        return Arrays.asList("-ac", channel, "-b:a", bitrate);
    }

    /** Seconds as FFmpeg reads them, from milliseconds. */
    protected static String seconds(long millis) {
        return String.format(Locale.US, "%.3f", millis / 1000.0);
    }

    /**
     * Runs the command behind the progress dialog; on success the outputs are in the studio, on
     * failure the outputs are removed and the failure is shown.
     */
    protected void runFfmpeg(String[] command, long duration, String... outputs) {
        if (!MainApplication.isFfmpegSupported()) {
            ToastUtils.show(this, R.string.msg_ffmpeg_not_supported);
            return;
        }
        for (String output : outputs) {
            File folder = new File(output).getParentFile();
            if (folder != null) {
                folder.mkdirs();
            }
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(R.string.tool_processing);
        if (duration > 0) {
            mProgressDialog.setMax(duration);
        }
        mProgressDialog.show();
        FfmpegLoader.getInstance(this).execute(command, new FfmpegExecuteHandler() {
            @Override
            public void onProgress(String line) {
                Matcher matcher = TIME.matcher(line);
                if (matcher.find() && duration > 0 && mProgressDialog != null) {
                    long millis = ((Long.parseLong(matcher.group(1)) * 60 + Long.parseLong(matcher.group(2))) * 60
                            + Long.parseLong(matcher.group(3))) * 1000 + Long.parseLong(matcher.group(4)) * 10;
                    mProgressDialog.setProgress(Math.min(millis, duration));
                }
            }

            @Override
            public void onSuccess(String output) {
                MediaScannerConnection.scanFile(getApplicationContext(), outputs, null, null);
                ToastUtils.show(BaseToolActivity.this, R.string.msg_saved_to_studio);
            }

            @Override
            public void onFailure(String output) {
                for (String path : outputs) {
                    new File(path).delete();
                }
                ToastUtils.show(BaseToolActivity.this, R.string.msg_ffmpeg_failed);
            }

            @Override
            public void onFinish() {
                if (mProgressDialog != null && !isFinishing()) {
                    mProgressDialog.dismiss();
                }
                mProgressDialog = null;
            }
        });
    }
}
