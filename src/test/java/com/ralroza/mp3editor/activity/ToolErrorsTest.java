/*
 * Tests the cases where a tool refuses to save or fails: no sound picked, an empty name, FFmpeg
 * unsupported or failing, too few sounds to merge or mix, and a bad year. Most of these tests also
 * check that the tool's studio folder stays empty. A first test checks that the home screen
 * buttons launch the merger and the converter.
 */
package com.ralroza.mp3editor.activity;

import static com.ralroza.mp3editor.activity.ToolDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.ralroza.mp3editor.AppHost;
import com.ralroza.mp3editor.MainApplication;
import com.ralroza.mp3editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class ToolErrorsTest {

    @Test
    public void homeOpensMergerAndConverter() {
        Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(R.id.btn_merger).performClick();
        home.findViewById(R.id.btn_converter).performClick();
        java.util.List<String> opened = new java.util.ArrayList<>();
        // Drains every started intent, so the test does not depend on the order of the two
        // launches.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(MusicMerger.class.getName()));
        assertTrue(opened.toString(), opened.contains(MusicConverter.class.getName()));
    }

    @Test
    public void savingWithoutASoundShowsTheMessageAndWritesNothing() {
        MusicReverse tool = start(MusicReverse.class);
        // With nothing picked the tool refuses at the menu click, so no name dialog has to be
        // handled.
        clickSave(tool);
        assertEquals(string(R.string.msg_select_a_sound), ShadowToast.getTextOfLatestToast());
        assertEquals(0, files(StoragePaths.REVERSE));
    }

    @Test
    public void anEmptyNameIsRefusedByTheNameDialog() {
        MusicReverse tool = start(MusicReverse.class);
        pick(tool, tone("in.mp3", 440, 1));
        clickSave(tool);
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.et_file_name)).setText("  ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog stays open and shows the error on its input layout instead of closing.
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.msg_not_be_empty),
                ((TextInputLayout) dialog.findViewById(R.id.text_input_layout)).getError().toString());
        assertEquals(0, files(StoragePaths.REVERSE));
    }

    @Test
    public void unsupportedFfmpegShowsTheMessage() {
        MusicReverse tool = start(MusicReverse.class);
        pick(tool, tone("in.mp3", 440, 1));
        // The flag is static, so it is restored in finally to keep it from leaking into later
        // tests.
        MainApplication.setFfmpegSupported(false);
        try {
            assertEquals(string(R.string.msg_ffmpeg_not_supported), save(tool, "out"));
        } finally {
            MainApplication.setFfmpegSupported(true);
        }
        assertEquals(0, files(StoragePaths.REVERSE));
    }

    @Test
    public void failingFfmpegShowsTheMessageAndLeavesNoFile() throws Exception {
        MusicReverse tool = start(MusicReverse.class);
        String in = tone("in.mp3", 440, 1);
        pick(tool, in);
        // Replaces the picked file with 4096 zero bytes after picking, so the FFmpeg run on it is
        // expected to fail.
        try (FileOutputStream out = new FileOutputStream(in)) {
            out.write(new byte[4096]);
        }
        assertEquals(string(R.string.msg_ffmpeg_failed), save(tool, "out"));
        assertEquals(0, files(StoragePaths.REVERSE));
    }

    @Test
    public void mergingOneSoundShowsTheMessage() {
        MusicMerger tool = start(MusicMerger.class);
        pick(tool, tone("in.mp3", 440, 1));
        clickSave(tool);
        assertEquals(string(R.string.msg_select_at_least_two), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mixingOneSoundShowsTheMessage() {
        MusicMixer tool = start(MusicMixer.class);
        pick(tool, tone("in.mp3", 440, 1));
        // Clears earlier toasts so the assertion reads only what the save click shows.
        ShadowToast.reset();
        clickSave(tool);
        assertEquals(string(R.string.msg_select_two_sounds), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aYearOtherThanFourDigitsIsRefused() {
        Id3Tagger tool = start(Id3Tagger.class);
        pick(tool, tone("in.mp3", 440, 1));
        // A two-digit year; the check expects exactly four digits.
        tool.mEtId3Year.setText("20");
        clickSave(tool);
        // The error appears on the year field's layout at the save click, before any name dialog.
        assertEquals(string(R.string.msg_invalid_year), tool.mTilYear.getError().toString());
        assertEquals(0, files(StoragePaths.TAGGER));
    }
}
