/*
 * Shows the saved sound folders in a tab pager, one MyStudioFragment per folder type, and doubles
 * as a picker driven by intent extras. The pick mode and count read in onCreate decide the title,
 * the fab's visibility, and the limit that canSelectMore checks against the current tab's
 * selection; onSoundPicked and onFabClicked set the result and finish. A pending action for the
 * write-settings permission is stored and run from onRequestPermissionsResult once granted.
 */
package com.ralroza.mp3editor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.AppHelper;
import com.ralroza.mp3editor.utils.ToastUtils;
import com.ralroza.mp3editor.widget.SwipeViewPager;

import java.util.ArrayList;
import java.util.List;

import app.music.adapter.MusicPagerAdapter;
import app.studio.ui.MyStudioFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The saved results, one tab per studio folder (StoragePaths' folder types). Opened with a pick
 * mode it is a picker: mode 1 returns the tapped sound, mode 2 the sounds selected when the fab is
 * pressed.
 */
public class MyStudio extends ProVersionCheckActivity {
    /**
     * 0, the default, opens the plain studio; any non-zero mode changes the title, and only 2
     * shows the fab.
     */
    public static final String EXTRA_PICK_MODE = "extra_pick_mode";
    public static final String EXTRA_SELECT_COUNT = "extra_select_count";
    public static final String EXTRA_EXTENSIONS = "extra_extensions";
    public static final String EXTRA_SOUND_DETAIL = "extra_sound_detail";
    public static final String EXTRA_SOUND_DETAIL_LIST = "extra_sound_detail_list";

    /** Tab titles, by folder type. */
    private static final int[] TITLES = {R.string.all, R.string.cut, R.string.merged, R.string.converted,
            R.string.recorded, R.string.speed, R.string.volume, R.string.compressed, R.string.tagged,
            R.string.reversed, R.string.split, R.string.omit, R.string.video_to_audio, R.string.muted,
            R.string.mixed, R.string.faded, R.string.pitch};

    public TabLayout tabs;
    public SwipeViewPager viewPager;
    public FloatingActionButton floatingActionButton;
    public final ShareTracker shareTracker = new ShareTracker();

    private MusicPagerAdapter pagerAdapter;
    private int pickMode;
    private int maxCount;
    private SoundDetail pendingSound;
    /**
     * Action waiting on the permission answer; cleared after any answer arrives.
     */
    private Function0<Unit> writeSettingsAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickMode = getIntent().getIntExtra(EXTRA_PICK_MODE, 0);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 0);
        setTitle(pickMode == 0 ? R.string.my_studio : R.string.select_sound);

        pagerAdapter = new MusicPagerAdapter(getSupportFragmentManager());
        // The loop index is both the folder type given to each fragment and the TITLES index, so
        // TITLES must stay in folder-type order and its length sets the tab count.
        for (int type = 0; type < TITLES.length; type++) {
            pagerAdapter.addPage(MyStudioFragment.newInstance(type), getString(TITLES[type]));
        }
        viewPager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(viewPager);
        floatingActionButton.setVisibility(pickMode == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_studio;
    }

    public int getPickMode() {
        return pickMode;
    }

    public SoundDetail getPendingSound() {
        return pendingSound;
    }

    public void setPendingSound(SoundDetail pendingSound) {
        this.pendingSound = pendingSound;
    }

    public String getCurrentTitle() {
        // String.valueOf turns a null page title into "null" instead of throwing.
        return String.valueOf(pagerAdapter.getPageTitle(viewPager.getCurrentItem()));
    }

    private MyStudioFragment getCurrentFragment() {
        return pagerAdapter.getItem(viewPager.getCurrentItem());
    }

    /**
     * In multi pick mode another sound may be selected while fewer than maxCount are (0: no limit).
     */
    public boolean canSelectMore() {
        // Only the visible tab's selection is counted, so with limit 2 and two chosen there, a
        // third is refused with a toast.
        if (maxCount > 0 && getCurrentFragment().getSelectedList().size() >= maxCount) {
            ToastUtils.show(this, R.string.msg_max_selection_reached);
            return false;
        }
        return true;
    }

    public void onSoundPicked(SoundDetail sound) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SOUND_DETAIL, sound));
        finish();
    }

    /**
     * Multi pick: returns the selected sounds.
     */
    public void onFabClicked() {
        List<SoundDetail> selected = getCurrentFragment().getSelectedList();
        if (selected.isEmpty()) {
            ToastUtils.show(this, R.string.msg_no_sound_selected);
            return;
        }
        // Copied into an ArrayList because this Intent extra needs that type.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SOUND_DETAIL_LIST, new ArrayList<>(selected)));
        finish();
    }

    public void onSearchExpanded() {
        // While searching, swiping and tabs are off so the search stays on one tab's page.
        viewPager.setSwipeEnabled(false);
        tabs.setVisibility(View.GONE);
    }

    public void onSearchCollapsed() {
        viewPager.setSwipeEnabled(true);
        tabs.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for WRITE_SETTINGS (before Android 6) and runs the action once it is granted.
     */
    public void requestWriteSettings(Function0<Unit> action) {
        writeSettingsAction = action;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_SETTINGS}, 15);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The action runs only for request 15 with a first result of granted; otherwise it is
        // dropped, and the clearing below happens for every request code.
        if (requestCode == 15 && writeSettingsAction != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            writeSettingsAction.invoke();
        }
        writeSettingsAction = null;
    }

    /**
     * Told when the user has shared sounds: the follow-up prompt of a finished action.
     */
    public class ShareTracker {
        public void onShared() {
            AppHelper.showPostActionPrompt(MyStudio.this, 300, null);
        }
    }
}
