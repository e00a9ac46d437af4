/*
 * Runs the range tools through ToolDriver's static helpers. Each test starts a tool, picks a
 * generated tone, sets the range or split point on its seek bar and saves under a name. It then
 * measures the output file's duration or level, or checks that nothing was written.
 */
package com.ralroza.mp3editor.activity;

import static com.ralroza.mp3editor.activity.ToolDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ralroza.mp3editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RangeToolsTest {

    @Test
    public void omitRemovesTheRange() {
        MusicOmit tool = start(MusicOmit.class);
        pick(tool, tone("in.mp3", 440, 10));
        // The range is 3000 to 5000 ms, and the start label must show the formatted 3000. Removing
        // those 2 s from 10 s leaves 8.0.
        tool.mCrystalRangeSeekBar.setMinStartValue(3000).setMaxStartValue(5000).apply();
        assertEquals("Start " + com.ralroza.mp3editor.utils.DurationFormatter.format(3000), tool.mTvStartPoint.getText().toString());
        save(tool, "cut");
        assertEquals(8.0, duration(output("Omit", "cut.mp3").getPath()), 0.1);
    }

    @Test
    public void muterSilencesTheRange() {
        MusicMuter tool = start(MusicMuter.class);
        pick(tool, tone("in.mp3", 440, 10));
        tool.mCrystalRangeSeekBar.setMinStartValue(3000).setMaxStartValue(5000).apply();
        save(tool, "muted");
        String out = output("Muter", "muted.mp3").getPath();
        // Muting keeps the full 10 s. The level must be near zero inside the muted part and
        // clearly above zero away from it.
        assertEquals(10.0, duration(out), 0.1);
        assertTrue(level(out, 3.2, 1.6) < 0.001);
        assertTrue(level(out, 1, 1) > 0.05);
        assertTrue(level(out, 6, 1) > 0.05);
    }

    @Test
    public void splitterWritesTwoNamedParts() {
        MusicSplitter tool = start(MusicSplitter.class);
        pick(tool, tone("in.mp3", 440, 10));
        // A split at 4000 ms gives a 4 s part and a 6 s part, named from the dialog's two fields.
        tool.mPointSeekBar.setProgress(4000);
        clickSave(tool);
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.et_file_name_1)).setText("intro");
        ((EditText) dialog.findViewById(R.id.et_file_name_2)).setText("rest");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(string(R.string.msg_saved_to_studio), awaitToast());
        assertEquals(4.0, duration(output("Splitter", "intro.mp3").getPath()), 0.1);
        assertEquals(6.0, duration(output("Splitter", "rest.mp3").getPath()), 0.1);
    }

    @Test
    public void emptyRangeIsRefused() {
        MusicOmit tool = start(MusicOmit.class);
        pick(tool, tone("in.mp3", 440, 10));
        // Equal minimum and maximum make an empty range: saving shows msg_select_a_range and
        // writes no file into the OMIT folder.
        tool.mCrystalRangeSeekBar.setMinStartValue(4000).setMaxStartValue(4000).apply();
        clickSave(tool);
        assertEquals(string(R.string.msg_select_a_range), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, files(storage.StoragePaths.OMIT));
    }
}
