/*
 * A record tap first asks for the microphone permission, then builds a MediaRecorder that writes
 * an AAC .m4a file named by the time. Later taps pause and resume it, and stop finishes the file,
 * lets the media scanner see it and frees the recorder. The recorder field is the state: null
 * means idle, and non-null with paused false means recording. Elapsed time is the sum of earlier
 * runs plus the current one, drawn every half second by a main-thread tick, and showState is
 * called after each change to sync the button, animation, timer and choice bar.
 */
package com.ralroza.mp3editor.activity;

import android.Manifest;
import android.media.MediaScannerConnection;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.ralroza.easypermissions.PermissionCallback;
import com.ralroza.easypermissions.PermissionHelper;
import com.ralroza.easypermissions.PermissionRequest;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.StorageUtils;
import com.ralroza.mp3editor.utils.ToastUtils;
import com.ralroza.timelyview.TimelyTimeView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;
import storage.StoragePaths;

/**
 * Records the voice into the studio's Recorder folder: record, pause, resume and stop, with the
 * chosen quality and channels. The pulsing animation and the timer run while recording; the
 * quality and channel choices are hidden until the recording is stopped.
 */
public class VoiceRecorder extends BaseActivity {
    /** Quality choices by index: name, bit rate (bit/s) and sample rate (Hz). */
    public static final int[] QUALITY_NAMES = {R.string.recorder_quality_low, R.string.recorder_quality_medium,
            R.string.recorder_quality_high};
    /**
     * Read at the same index as QUALITY_NAMES, so medium, index 1, records at 128000 bit/s and
     * 44100 Hz.
     */
    public static final int[] QUALITY_BIT_RATES = {64000, 128000, 192000};
    public static final int[] QUALITY_SAMPLE_RATES = {22050, 44100, 48000};
    /** Channel choices by index: index + 1 channels. */
    public static final int[] CHANNEL_NAMES = {R.string.mono, R.string.stereo};

    public PulsatorLayout btnRecordStopAnim;
    public TimelyTimeView timer;
    public ImageView btnRecordPause;
    public ImageView btnStop;
    public CardView btnSelectChannel;
    public CardView btnSelectQuality;
    public ImageView ivChannel;
    public ImageView ivQuality;
    public TextView tvChannel;
    public TextView tvQuality;
    public LinearLayout llBottom;
    /**
     * Used only to tint the pulsing animation in onCreate.
     */
    public int colorPrimary;

    /**
     * Indices into the quality and channel arrays; the defaults pick medium quality and mono.
     */
    public int quality = 1;
    public int channel = 0;

    /** Set from the start of a recording until it is stopped. */
    public MediaRecorder recorder;
    public File outputFile;
    /**
     * Meaningful only while recorder is set; startRecording and stop both reset it to false.
     */
    public boolean paused;
    /** Recorded time before the current run, and when the current run started. */
    public long elapsedBefore;
    public long runStartedAt;

    /**
     * Bound to the main looper, so tick updates the timer view on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // If 4000 ms were recorded before a pause and the current run began 2500 ms ago, the
            // timer shows 6500 ms.
            timer.setTime(elapsedBefore + SystemClock.elapsedRealtime() - runStartedAt);
            // Reposts itself until showState removes it.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_recorder);
        ButterKnife.bind(this);
        btnRecordStopAnim.setColor(colorPrimary);
        // showChoices fills the labels from the default indices; showState then draws the idle
        // state, since recorder is still null.
        showChoices();
        showState();
    }

    @Override
    protected void onDestroy() {
        // A recording still running when the screen closes is saved.
        onBtnStopClicked();
        super.onDestroy();
    }

    public void onBtnRecordPauseClicked() {
        // Without a recorder, the tap becomes a permission request, and recording starts only from
        // the granted callback.
        if (recorder == null) {
            PermissionRequest request = PermissionHelper.with(this);
            request.setCallback(new PermissionCallback() {
                @Override
                public void onGranted() {
                    startRecording();
                }
            });
            request.addPermission(Manifest.permission.RECORD_AUDIO);
            request.request();
        } else if (paused) {
            // Resuming starts a new run; elapsedBefore already holds the time of the earlier runs.
            recorder.resume();
            runStartedAt = SystemClock.elapsedRealtime();
            paused = false;
            showState();
        } else {
            recorder.pause();
            // Pausing adds the current run to elapsedBefore: 3000 ms before plus a 1500 ms run
            // gives 4500 ms, and a later resume counts on from there.
            elapsedBefore += SystemClock.elapsedRealtime() - runStartedAt;
            paused = true;
            showState();
        }
    }

    public void onBtnStopClicked() {
        // Nothing to stop before a recording has started.
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
            // The scan lets the new file show up in the media store for other apps.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputFile.getPath()}, null, null);
            ToastUtils.show(this, R.string.recorder_saved);
        } catch (RuntimeException e) {
            // Stopped before any sound was recorded: there is no file worth keeping.
            outputFile.delete();
        }
        // The recorder is released whether or not stop succeeded, so the screen returns to idle
        // either way.
        recorder.release();
        recorder = null;
        paused = false;
        showState();
        // showState has already removed the tick, so the zero stays on screen.
        timer.setTime(0);
    }

    public void onBtnSelectQualityClicked() {
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(labels(QUALITY_NAMES), quality, (dialog, which) -> {
                    quality = which;
                    showChoices();
                    dialog.dismiss();
                })
                .show();
    }

    public void onBtnSelectChannelClicked() {
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(labels(CHANNEL_NAMES), channel, (dialog, which) -> {
                    channel = which;
                    showChoices();
                    dialog.dismiss();
                })
                .show();
    }

    private void startRecording() {
        // Locale.US keeps the time stamp in ASCII digits whatever the device language.
        String name = "Recording_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".m4a";
        outputFile = new File(StorageUtils.getFolderPath(this, StoragePaths.RECORDER), name);
        recorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the encoder, all before
        // prepare(); these setters keep that order.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Channel index 0 asks for one channel and index 1 for two.
        recorder.setAudioChannels(channel + 1);
        recorder.setAudioEncodingBitRate(QUALITY_BIT_RATES[quality]);
        recorder.setAudioSamplingRate(QUALITY_SAMPLE_RATES[quality]);
        recorder.setOutputFile(outputFile.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            // On a failed prepare the recorder is freed and set back to null, so the screen stays
            // idle and the next tap starts over with the permission request.
            recorder.release();
            recorder = null;
            ToastUtils.show(this, R.string.recorder_failed);
            return;
        }
        // The timer is reset only after start() has been reached, so a failed prepare leaves the
        // old values unused.
        recorder.start();
        elapsedBefore = 0;
        runStartedAt = SystemClock.elapsedRealtime();
        paused = false;
        showState();
    }

    private CharSequence[] labels(int[] names) {
        CharSequence[] labels = new CharSequence[names.length];
        for (int i = 0; i < names.length; i++) {
            labels[i] = getString(names[i]);
        }
        return labels;
    }

    private void showChoices() {
        tvQuality.setText(QUALITY_NAMES[quality]);
        tvChannel.setText(CHANNEL_NAMES[channel]);
    }

    private void showState() {
        // Running means a recorder exists and is not paused, so a paused recording shows the
        // record icon again as its resume button.
        boolean running = recorder != null && !paused;
        btnRecordPause.setImageResource(running ? R.drawable.recorder_pause : R.drawable.recorder_record);
        btnRecordPause.setContentDescription(getString(running ? R.string.recorder_pause : R.string.recorder_record));
        // The tick is always removed first, so a second showState while running cannot post it
        // twice and double its rate.
        handler.removeCallbacks(tick);
        if (running) {
            btnRecordStopAnim.start();
            handler.post(tick);
        } else {
            btnRecordStopAnim.stop();
        }
        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift while a
        // recording exists.
        llBottom.setVisibility(recorder == null ? View.VISIBLE : View.INVISIBLE);
    }
}
