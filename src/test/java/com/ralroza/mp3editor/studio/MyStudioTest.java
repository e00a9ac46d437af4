/*
 * Tests the studio screen under Robolectric through its real views. Before each test, two
 * generated two-second sounds, alpha and beta, are put in the cutter folder and registered in
 * FakeMediaStore. The studio is opened from the home screen, and the test waits until both rows
 * are loaded and bound. Tests act through row clicks, the row's more-menu popup, dialogs and the
 * action mode. They then check files on disk, the adapter, started intents and the result intent.
 * row and popup need laid-out view holders, so tests await again after the list changes.
 */
package com.ralroza.mp3editor.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.view.ViewGroup;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralroza.mp3editor.AppHost;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.activity.MusicPlayer;
import com.ralroza.mp3editor.activity.MyStudio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.studio.ui.MyStudioFragment;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class MyStudioTest {
    /** Places in my_studio_popup. */
    private static final int RINGTONE = 0, RENAME = 1, SHARE = 2, DELETE = 4;
    private File alpha;
    private File beta;
    private MyStudio studio;
    private MyStudioFragment list;

    @Before
    public void openStudioWithTwoSounds() throws Exception {
        FakeMediaStore.install();
        File folder = StoragePaths.getFolder(StoragePaths.CUTTER);
        alpha = Media.sound(new File(folder, "alpha.mp3"));
        beta = Media.sound(new File(folder, "beta.mp3"));
        // 2000 matches the two-second tone; listsSearchesAndPlays expects it shown as 0:02.
        FakeMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, alpha, 2000);
        FakeMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, beta, 2000);

        Activity home = AppHost.launchHome();
        home.findViewById(R.id.btn_studio).performClick();
        studio = (MyStudio) AppHost.follow(home);
        // Takes the first attached fragment as the list, which holds for the studio opened in
        // normal mode.
        list = (MyStudioFragment) studio.getSupportFragmentManager().getFragments().get(0);
        // Waits for both the load (two items) and the layout that binds row 0, since popup and the
        // text checks need a bound view holder, not just adapter data.
        Media.await(() -> list.soundAdapter.getItemCount() == 2 && row(0) != null);
    }

    /**
     * Null while the position is not laid out, for example right after the adapter changes, which
     * is why callers await before using it.
     */
    private View row(int position) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Opens the row's more menu and picks the item at the given place in it. */
    private void popup(int position, int item) {
        row(position).findViewById(R.id.ib_more).performClick();
        // Runs the click's posted work so the popup is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The content view is either the list itself or a container whose first child is the list.
        ListView menu = window.getContentView() instanceof ListView ? (ListView) window.getContentView()
                : (ListView) ((ViewGroup) window.getContentView()).getChildAt(0);
        // A null view is enough: the item listener is reached by position and id, as with a tap.
        menu.performItemClick(null, item, menu.getAdapter().getItemId(item));
    }

    private static AlertDialog dialog() {
        // Only valid right after the app shows an AppCompat AlertDialog, since it returns
        // whichever dialog was shown last.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsSearchesAndPlays() throws Exception {
        assertEquals("alpha", ((TextView) row(0).findViewById(R.id.tv_song_title)).getText().toString());
        // The field holds more than the duration, so only 0:02 is checked.
        assertTrue(((TextView) row(0).findViewById(R.id.tv_song_size_duration)).getText().toString().contains("0:02"));

        list.searchItem.expandActionView();
        // false submits nothing; the list filters on the text change alone, so "bet" leaves only
        // beta.
        list.searchView.setQuery("bet", false);
        assertEquals(1, list.soundAdapter.getItemCount());
        assertEquals("beta", list.soundAdapter.getItem(0).getTitle());
        list.searchItem.collapseActionView();
        assertEquals(2, list.soundAdapter.getItemCount());

        // Collapsing restores both rows, so the test waits for row 0 to be bound again before
        // clicking it.
        Media.await(() -> row(0) != null);
        row(0).performClick();
        Intent play = shadowOf(studio).getNextStartedActivity();
        assertEquals(MusicPlayer.class.getName(), play.getComponent().getClassName());
        // Registered before the player opens because ShadowMediaPlayer rejects a data source it
        // has no MediaInfo for. The MediaInfo gives a 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(alpha.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MusicPlayer player = (MusicPlayer) AppHost.start(play);
        // Playback starts as the player opens, so the button first offers pause.
        assertEquals(player.getString(R.string.pause), player.mButton.getContentDescription());
        player.mButton.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debouncing take clicks again
        assertEquals(player.getString(R.string.play), player.mButton.getContentDescription());
    }

    @Test
    public void renameChangesTheFileAndRefusesEmptyOrExistingNames() throws Exception {
        popup(0, RENAME);
        EditText name = dialog().findViewById(R.id.et_file_name);
        // An empty name and the other file's name must each leave the dialog open and alpha in
        // place. The same EditText is reused because the dialog stays.
        for (String refused : new String[]{"", "beta"}) {
            name.setText(refused);
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(dialog().isShowing());
            assertTrue(alpha.exists());
        }
        name.setText("gamma");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(alpha.exists());
        assertTrue(new File(alpha.getParent(), "gamma.mp3").exists());
        // The list reloads in the background; gamma is expected second, after beta.
        Media.await(() -> list.soundAdapter.getItemCount() == 2 && "gamma".equals(list.soundAdapter.getItem(1).getTitle()));
    }

    @Test
    public void deleteRemovesTheFilesAndShowsTheEmptyText() throws Exception {
        for (File file : new File[]{alpha, beta}) {
            // Always row 0: once alpha is deleted, beta moves up to that position.
            popup(0, DELETE);
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Media.await(() -> !file.exists());
        }
        assertEquals(0, list.soundAdapter.getItemCount());
        // With both files gone, the adapter is empty and the fragment shows its empty view.
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }

    @Test
    public void longPressSelectsForTheActionMode() throws Exception {
        // A long press starts the action mode with that row selected; the title is the selected
        // count.
        row(0).performLongClick();
        assertEquals("1", list.actionMode.getTitle().toString());
        list.onActionItemClicked(list.actionMode, list.actionMode.getMenu().findItem(R.id.action_select_all));
        assertEquals("2", list.actionMode.getTitle().toString());
        list.onActionItemClicked(list.actionMode, list.actionMode.getMenu().findItem(R.id.action_share));
        // The started activity is a chooser whose EXTRA_INTENT holds the actual send.
        Intent send = shadowOf(studio).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Sharing ends the action mode, which clears the fragment's reference to it.
        assertEquals(null, list.actionMode);
    }

    @Test
    public void selectAllUnderASearchTakesTheShownRowsOnly() throws Exception {
        list.searchItem.expandActionView();
        list.searchView.setQuery("bet", false);
        // With "bet" only beta is shown, so the long press below already selects every shown row.
        Media.await(() -> row(0) != null);
        row(0).performLongClick();
        for (int i = 0; i < 2; i++) { // all shown rows are selected: the first press clears them
            list.onActionItemClicked(list.actionMode, list.actionMode.getMenu().findItem(R.id.action_select_all));
        }
        // 1, not 2: select all counts only rows the search shows, not the hidden alpha.
        assertEquals("1", list.actionMode.getTitle().toString());
    }

    @Test
    public void recreatedPickerKeepsItsTabFoldersAndPicks() throws Exception {
        // A third sound in the merger folder, so the cut tab, which must count 2, is seen to keep
        // only its own folder.
        File merged = Media.sound(new File(StoragePaths.getFolder(StoragePaths.MERGER), "gamma.mp3"));
        FakeMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, merged, 2000);
        Intent pick = new Intent(studio.getIntent()).putExtra(MyStudio.EXTRA_PICK_MODE, 2);
        ActivityController<MyStudio> controller = Robolectric.buildActivity(MyStudio.class, pick).setup();
        // Rebuilds the activity from saved state, so the fragments and their contents below must
        // come back in tab order after a recreation.
        controller.recreate();
        MyStudio again = controller.get();
        MyStudioFragment all = (MyStudioFragment) again.getSupportFragmentManager().getFragments().get(0);
        MyStudioFragment cut = (MyStudioFragment) again.getSupportFragmentManager().getFragments().get(1);
        // Waits for the cut tab's load and for the first tab's row 0 to be bound, since both are
        // used below.
        Media.await(() -> cut.soundAdapter.getItemCount() > 0 && all.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, cut.soundAdapter.getItemCount());
        // In pick mode a row click selects the row, and the fab then returns the selection as a
        // list of one.
        all.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        again.findViewById(R.id.fab).performClick();
        assertEquals(1, shadowOf(again).getResultIntent().getParcelableArrayListExtra(MyStudio.EXTRA_SOUND_DETAIL_LIST).size());
    }

    @Test
    public void setsTheRingtoneOnceWritingSettingsIsAllowed() throws Exception {
        // Granted first, so the popup's ringtone entry can write the setting at once instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_SETTINGS);
        popup(0, RINGTONE);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(studio, RingtoneManager.TYPE_RINGTONE);
        // The ringtone is set as a content URI under the app's provider authority that points at
        // alpha, not a raw file path.
        assertEquals("com.ralroza.mp3editor.provider", ringtone.getAuthority());
        assertTrue(ringtone.getPath().endsWith("alpha.mp3"));
    }

    @Test
    public void unlockItemOpensThePaywallForFreeUsers() {
        // Free users see the unlock item; clicking it must start some activity, which the test
        // does not identify.
        assertTrue(list.premiumItem.isVisible());
        shadowOf(studio).clickMenuItem(R.id.action_premium_purchase);
        assertTrue(shadowOf(studio).getNextStartedActivity() != null);
    }

    @Test
    public void shareSendsAContentUri() throws Exception {
        // Row 1 is beta; the chooser wraps a send whose stream must be a content URI under the
        // app's provider.
        popup(1, SHARE);
        Intent chooser = shadowOf(studio).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.ralroza.mp3editor.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("beta.mp3"));
    }
}
