/*
 * One end-to-end test of the voice recorder, opened from the home screen. It checks that stop does
 * nothing before recording and chooses quality and channels from dialogs. It then records, pauses,
 * resumes and stops while stepping Robolectric's clock to check the timer. After stop it checks
 * the MediaRecorder shadow's settings and release, the file name and folder, the toast and the
 * media scan. Finally it writes a real sound at that path and waits for the studio screen to list
 * it.
 */
package com.ralroza.mp3editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ralroza.mp3editor.AppHost;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.SoundUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderTest {
    @Test
    public void recordPauseResumeStopSavesIntoTheStudio() throws Exception {
        // Grants RECORD_AUDIO beforehand so recording is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(R.id.btn_recorder).performClick();
        // AppHost.follow opens the activity that the home screen just started.
        VoiceRecorder recorder = (VoiceRecorder) AppHost.follow(home);

        click(recorder, R.id.btn_stop);
        // Stopping before any recording leaves no MediaRecorder behind.
        assertNull(recorder.recorder);

        click(recorder, R.id.btn_select_quality);
        // Picks quality item 2 and channel item 1. The assertions below show these give 192 kbit/s
        // at 48 kHz and stereo.
        choose(2);
        click(recorder, R.id.btn_select_channel);
        choose(1);
        assertEquals(recorder.getString(R.string.stereo), recorder.tvChannel.getText().toString());

        // Robolectric moves its clock on for each frame of the endless pulsing animation; with frames
        // held back the clock runs only as the test lets it.
        ShadowChoreographer.setPaused(true);
        click(recorder, R.id.btn_record_pause);
        MediaRecorder mediaRecorder = recorder.recorder;
        ShadowMediaRecorder shadow = shadowOf(mediaRecorder);
        assertEquals(2, shadow.getAudioChannels());
        assertEquals(192000, shadow.getAudioEncodingBitRate());
        assertEquals(48000, shadow.getAudioSamplingRate());
        // The bottom bar is hidden while recording.
        assertEquals(View.INVISIBLE, recorder.llBottom.getVisibility());
        // The timer sequence: 3 s recording, then a pause with 4 s passing and the timer still at
        // 00:03, then 2 s more after resuming for 00:05. Paused time is therefore not counted.
        idle(3);
        click(recorder, R.id.btn_record_pause);
        idle(4);
        assertEquals("00:03", recorder.timer.getText().toString());
        click(recorder, R.id.btn_record_pause);
        idle(2);
        assertEquals("00:05", recorder.timer.getText().toString());

        click(recorder, R.id.btn_stop);
        assertNull(recorder.recorder);
        // Stop releases the MediaRecorder and clears the activity's reference to it.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        File output = new File(shadow.getOutputPath());
        assertEquals(StoragePaths.getFolder(StoragePaths.RECORDER), output.getParentFile());
        // The name is Recording_, then eight digits, an underscore, six digits and .m4a.
        assertTrue(output.getName().matches("Recording_\\d{8}_\\d{6}\\.m4a"));
        assertTrue(SoundUtils.hasExtension(output.getName(), SoundUtils.defaultExtensions));
        assertEquals(recorder.getString(R.string.recorder_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(output.getPath()));

        // Robolectric's recorder writes nothing: a sound stands in for what the microphone took.
        output.getParentFile().mkdirs();
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=1", output.getPath()).inheritIO().start().waitFor());
        // Frames are resumed so the studio screen can lay out and draw its list.
        ShadowChoreographer.setPaused(false);
        recorder.finish();
        home.findViewById(R.id.btn_studio).performClick();
        Activity studio = AppHost.follow(home);
        String title = output.getName().replace(".m4a", "");
        // Polls through up to 100 one-second idles until the studio lists the recording by its
        // title, which is the file name without .m4a.
        for (int i = 0; i < 100 && !AppHost.visibleTexts(studio).contains(title); i++) {
            idle(1);
        }
        assertTrue(AppHost.visibleTexts(studio).contains(title));
    }

    private static void click(Activity activity, int id) {
        // Idles after the click so the work the click posted has run before the next check.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(int position) {
        // Choices are tapped in the list of the most recently shown AlertDialog.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The position is also passed as the item id.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by whole seconds and runs everything that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
