/*
 * Tests the sound and video pickers opened over the home activity. A picker dialog offers sources.
 * choose taps one and starts the activity the dialog asked for. pick taps rows once they are
 * bound. answer hands that activity's result back to the home activity, so the dialog's listener
 * fills results. Each test first adds three generated sounds, one, three and two, to the mixer
 * folder and the fake store. The calls must run in order: choose, then pick, then any fab press,
 * then answer.
 */
package com.ralroza.mp3editor.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralroza.filepicker.model.PickerConfig;
import com.ralroza.mp3editor.AppHost;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.fragment.VideoPickerDialog;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.model.VideoDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.studio.ui.MyStudioFragment;
import app.studio.ui.SoundPickerDialog;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Collects what each listener receives, in order; a multiple pick adds one list as a single
     * entry.
     */
    private final List<Object> results = new ArrayList<>();
    private AppCompatActivity tool;
    private File music;

    @Before
    public void setUp() throws Exception {
        FakeMediaStore.install();
        music = StoragePaths.getFolder(StoragePaths.MIXER); // the device's sounds, also results of the mixer
        for (String name : new String[]{"one", "three", "two"}) {
            FakeMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Media.sound(new File(music, name + ".mp3")), 2000);
        }
        tool = (AppCompatActivity) AppHost.launchHome();
    }

    /** Taps a choice of the picker dialog and answers with what the opened screen returns. */
    private Activity choose(int choice) {
        // Runs the dialog fragment's pending show so the dialog exists before its choice is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // peek leaves the request queued, so answer can later take it and route the result to it.
        return AppHost.start(shadowOf(tool).peekNextStartedActivityForResult().intent);
    }

    private void pick(Activity screen, RecyclerView list, int... rows) throws Exception {
        // Awaits the view holder at position rows.length - 1, for example position 2 for rows 2,
        // 0, 1. It then clicks each row in the given order, which the multiple-pick tests rely on.
        Media.await(() -> list.findViewHolderForAdapterPosition(rows.length - 1) != null);
        for (int row : rows) {
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
    }

    private void answer(Activity screen) {
        // A single pick finishes the screen by itself. answer then delivers its result code and
        // intent for the request that choose started.
        assertTrue(screen.isFinishing());
        Intent request = shadowOf(tool).getNextStartedActivityForResult().intent;
        shadowOf(tool).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static RecyclerView studioList(Activity studio) {
        // The first fragment of a studio opened by the picker is its list.
        return ((MyStudioFragment) ((AppCompatActivity) studio).getSupportFragmentManager().getFragments().get(0)).recyclerView;
    }

    @Test
    public void picksOneSoundFromMyStudio() throws Exception {
        new SoundPickerDialog<SoundDetail>().setResultListener(results::add).show(tool.getSupportFragmentManager(), "p");
        Activity studio = choose(R.id.ll_picker_my_studio);
        pick(studio, studioList(studio), 0);
        answer(studio);
        assertEquals(new File(music, "one.mp3").getPath(), ((SoundDetail) results.get(0)).getPath());
    }

    @Test
    public void picksSeveralSoundsFromMyStudioUpToTheMaximum() throws Exception {
        new SoundPickerDialog<ArrayList<SoundDetail>>().setMultiple(2).setResultListener(results::add)
                .show(tool.getSupportFragmentManager(), "p");
        Activity studio = choose(R.id.ll_picker_my_studio);
        // Clicks two, one and three. The third exceeds setMultiple(2), so a toast is shown and the
        // result keeps the first two in click order.
        pick(studio, studioList(studio), 2, 0, 1);
        assertEquals(studio.getString(R.string.msg_max_selection_reached), ShadowToast.getTextOfLatestToast());
        // In multiple mode the fab returns the selection; in single mode the row click already
        // finished the screen.
        studio.findViewById(R.id.fab).performClick();
        answer(studio);
        List<?> picked = (List<?>) results.get(0);
        assertEquals(2, picked.size());
        assertEquals("two", ((SoundDetail) picked.get(0)).getTitle());
        assertEquals("one", ((SoundDetail) picked.get(1)).getTitle());
    }

    @Test
    public void picksOneSoundFromTheGallery() throws Exception {
        new SoundPickerDialog<SoundDetail>().setResultListener(results::add).show(tool.getSupportFragmentManager(), "p");
        Activity gallery = choose(R.id.ll_picker_gallery);
        pick(gallery, gallery.findViewById(R.id.rv_music_list), 1);
        answer(gallery);
        assertEquals("three", ((SoundDetail) results.get(0)).getTitle());
    }

    @Test
    public void picksSeveralSoundsUpToTheMaximum() throws Exception {
        new SoundPickerDialog<ArrayList<SoundDetail>>().setMultiple(2).setResultListener(results::add)
                .show(tool.getSupportFragmentManager(), "p");
        Activity gallery = choose(R.id.ll_picker_gallery);
        // The multiple gallery uses rv_music_list_full rather than the single pick's
        // rv_music_list.
        pick(gallery, gallery.findViewById(R.id.rv_music_list_full), 2, 0, 1);
        assertEquals(gallery.getString(R.string.msg_max_selection_reached), ShadowToast.getTextOfLatestToast());
        gallery.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debouncing take clicks again
        answer(gallery);
        List<?> picked = (List<?>) results.get(0);
        assertEquals(2, picked.size());
        assertEquals("two", ((SoundDetail) picked.get(0)).getTitle());
        assertEquals("one", ((SoundDetail) picked.get(1)).getTitle());
    }

    @Test
    public void picksAVideoFromTheGalleryAndTheFileBrowser() throws Exception {
        // The clip goes under the picker's root, so both the gallery, through the fake store, and
        // the file browser find it. notes.txt checks that the browser leaves out non-video files.
        File movies = new File(PickerConfig.ROOT_PATH, "Movies");
        File clip = Media.video(new File(movies, "clip.mp4"));
        assertTrue(new File(movies, "notes.txt").createNewFile());
        FakeMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip, 1000);
        VideoPickerDialog.OnVideoPickedListener listener = results::add;

        new VideoPickerDialog().setListener(listener).showDialog(tool.getSupportFragmentManager());
        Activity gallery = choose(R.id.ll_picker_gallery);
        pick(gallery, gallery.findViewById(R.id.rv_video_list), 0);
        answer(gallery);
        assertEquals(clip.getPath(), ((VideoDetail) results.get(0)).getPath());

        // The file browser answers inside its dialog: no activity is started, so the listener gets
        // the clip from the list click itself.
        new VideoPickerDialog().setListener(listener).showDialog(tool.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_picker_file_browser).performClick();
        Dialog browser = ShadowDialog.getLatestDialog();
        ListView files = browser.findViewById(R.id.lv_files);
        // Folders are listed with a trailing slash; clicking one lists its contents in the same
        // ListView.
        files.performItemClick(null, indexOf(files, "Movies/"), 0);
        assertEquals(-1, indexOf(files, "notes.txt"));
        files.performItemClick(null, indexOf(files, "clip.mp4"), 0);
        assertEquals(clip.getPath(), ((VideoDetail) results.get(1)).getPath());
    }

    /**
     * Compares whole adapter items with equals, so the items must be the shown names as strings;
     * returns -1 when the name is absent.
     */
    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }
}
