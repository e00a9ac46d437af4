/*
 * Drives the Music Cutter on a generated tone. Setup goes from the home screen into the cutter and
 * hands the file to the sound picker. Tests then move the start and end markers by touch, key or
 * time dialog and check the millisecond fields, zoom and saving. Drags convert wanted milliseconds
 * into pixels through the waveform view, so they hold at any scale. waitFor polls the main looper
 * for work that completes elsewhere, such as loading and saving.
 */
package com.ralroza.mp3editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ralroza.mp3editor.AppHost;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.widget.MarkerView;
import com.ralroza.mp3editor.widget.WaveformView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.studio.ui.SoundPickerDialog;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class MusicCutterTest {
    private MusicCutter cutter;

    /** Home, Music Cutter, then a 10-second sound from the picker's file browser. */
    @Before
    public void pickTenSecondSound() throws Exception {
        String sound = ToolDriver.tone("tone.mp3", 440, 10);
        Activity home = AppHost.launchHome();
        home.findViewById(R.id.btn_cutter).performClick();
        cutter = (MusicCutter) AppHost.follow(home);
        // The fab opens SoundPickerDialog; the file goes in through onFilesPicked instead of the
        // file browser.
        click(R.id.fab);
        ((SoundPickerDialog<?>) cutter.getSupportFragmentManager().findFragmentByTag("SoundPickerDialog"))
                .onFilesPicked(new String[]{sound});
        // Loading completes only after the looper has been idled, so it is polled. The end then
        // equals the whole length within 30 ms.
        waitFor(() -> cutter.mWaveformView.isLoaded());
        assertEquals(10000, cutter.mEndMs, 30);
    }

    @Test
    public void cutsTheMarkedPartIntoFourSecondFile() throws Exception {
        // The start moves 2000 ms right and the end 4000 ms left from 10000, giving 2000 and 6000
        // within one pixel's worth of milliseconds, the finest a drag can place.
        drag(cutter.mStartMarker, 2000);
        drag(cutter.mEndMarker, -4000);
        long pixel = cutter.mWaveformView.pixelsToMillis(1);
        assertEquals(2000, cutter.mStartMs, pixel);
        assertEquals(6000, cutter.mEndMs, pixel);

        // The time dialogs take whole seconds, so after them both values are exact.
        pickTime(R.id.tv_start_time, 2);
        pickTime(R.id.tv_end_time, 6);
        assertEquals(2000, cutter.mStartMs);
        assertEquals(6000, cutter.mEndMs);

        // Save, confirm, then wait for the saved toast; the cutter folder must hold one file
        // lasting 4.0 ± 0.1 seconds, the 2 to 6 second part.
        shadowOf(cutter).clickMenuItem(R.id.action_save);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> cutter.getString(R.string.msg_saved_to_studio).equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = StoragePaths.getFolder(StoragePaths.CUTTER).listFiles();
        assertEquals(1, saved.length);
        assertEquals(4.0, ToolDriver.duration(saved[0].getPath()), 0.1);
    }

    @Test
    public void zoomDoublesTheScaleWithinItsLimits() {
        WaveformView waveform = cutter.mWaveformView;
        // At the starting zoom the waveform exactly fits its width, and zoom out is disabled.
        assertEquals(waveform.getWidth(), waveform.maxPos());
        assertFalse(cutter.mZoomOut.isEnabled());
        int second = waveform.millisToPixels(1000);
        click(R.id.btn_zoom_in);
        // One zoom in doubles the pixels per second, within a pixel, and pixels map back to
        // milliseconds within 10 ms.
        assertEquals(2 * second, waveform.millisToPixels(1000), 1);
        assertEquals(3000, waveform.pixelsToMillis(waveform.millisToPixels(3000)), 10);
        // Zooms in until the button disables; at that limit one second takes at most 4 *
        // FRAMES_PER_SECOND pixels.
        while (cutter.mZoomIn.isEnabled()) {
            click(R.id.btn_zoom_in);
        }
        assertTrue(waveform.millisToPixels(1000) <= 4 * WaveformView.FRAMES_PER_SECOND);
        int level = waveform.getZoomLevel();
        click(R.id.btn_zoom_out);
        // One zoom out lowers the level by exactly one.
        assertEquals(level - 1, waveform.getZoomLevel());
    }

    @Test
    public void refusesAnEndBeforeTheStart() {
        click(R.id.tv_end_time); // opens at the end, which equals the whole length
        assertEquals("10", ((EditText) latestDialog().findViewById(R.id.et_second)).getText().toString());
        pickTime(R.id.tv_start_time, 5);
        // An end of 3 s before a start of 5 s is refused with a toast, and the end keeps its old
        // value.
        pickTime(R.id.tv_end_time, 3);
        assertEquals(cutter.getString(R.string.msg_end_before_start), ShadowToast.getTextOfLatestToast());
        assertEquals(10000, cutter.mEndMs, 30);

        // Dragging the end 8000 ms left from 10000 would reach 2000, but it stops at the start,
        // 5000. The left key cannot pass it either, and saving that empty range is refused. The
        // right key then moves the end past the start.
        drag(cutter.mEndMarker, -8000);
        assertEquals(5000, cutter.mEndMs);
        cutter.mEndMarker.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(5000, cutter.mEndMs);
        shadowOf(cutter).clickMenuItem(R.id.action_save);
        assertEquals(cutter.getString(R.string.msg_select_a_range), ShadowToast.getTextOfLatestToast());
        cutter.mEndMarker.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(cutter.mEndMs > 5000);
    }

    private void drag(MarkerView marker, long millis) {
        // The touch starts at x = 100 and moves by the pixel width of |millis| in the sign of
        // millis; if 1000 ms were 50 px, -4000 gives 100 - 200 = -100. The absolute value keeps
        // the argument to millisToPixels positive.
        float to = 100 + cutter.mWaveformView.millisToPixels(Math.abs(millis)) * Math.signum(millis);
        // Down, move and up carry event times 0, 10 and 20 ms on the same x as the target.
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 5, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, 5, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, 5, 0));
    }

    /**
     * Opens the label's time dialog, types whole seconds into et_second, confirms and idles so
     * that the new value is applied.
     */
    private void pickTime(int label, int seconds) {
        click(label);
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_second)).setText(String.valueOf(seconds));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(int id) {
        cutter.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 1000 rounds of a 20 ms sleep and an idle, about 20 seconds; unlike a bare loop, it
     * fails the test if done never holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
