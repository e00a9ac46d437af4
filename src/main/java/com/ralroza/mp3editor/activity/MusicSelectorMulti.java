/*
 * Shows the device's sounds in a list, plus a pager page holding the chosen sounds, loading the
 * list on a background thread. A tap in the full list goes through select, which checks the limit,
 * marks the row and appends to the sidebar; a sidebar tap goes through deselect, which undoes
 * both. resultSelectedList returns the sidebar adapter's list, so that adapter is the record of
 * the selection.
 */
package com.ralroza.mp3editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.SoundUtils;
import com.ralroza.mp3editor.utils.ToastUtils;
import com.ralroza.mp3editor.widget.MultiSelectViewPager;

import java.util.List;

import app.music.adapter.SortedSoundAdapter;
import app.music.adapter.SoundListAdapter;
import app.music.adapter.TwoPageAdapter;
import butterknife.ButterKnife;

/**
 * The device's sounds (MediaStore); a tap moves a sound into the sidebar of selected sounds (at most
 * the intent's count, 0 for no limit), a tap in the sidebar moves it back, and the fab returns the
 * selected sounds in the order they were chosen.
 */
public class MusicSelectorMulti extends BaseActivity {
    public MultiSelectViewPager mViewPager;
    public ConstraintLayout mClParent;
    public RecyclerView mListSongFull;
    public FloatingActionButton mFab;
    public TextView mTvEmpty;
    public ProgressBar mProgressBar;
    public int mSidebarWidth;

    private SortedSoundAdapter fullAdapter;
    private SoundListAdapter selectedAdapter;
    /**
     * Limit from the intent; 0 or a negative value means no limit.
     */
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_selector_multi);
        ButterKnife.bind(this);
        setTitle(R.string.pick_the_audio_files);
        maxCount = getIntent().getIntExtra(MyStudio.EXTRA_SELECT_COUNT, 0);

        fullAdapter = new SortedSoundAdapter(this);
        fullAdapter.setOnItemClickListener((view, sound) -> select(sound));
        mListSongFull.setAdapter(fullAdapter);

        selectedAdapter = new SoundListAdapter(this);
        selectedAdapter.setOnItemClickListener((view, sound) -> deselect(sound));
        // The sidebar is built in code as the second pager page; the first page is an empty View.
        RecyclerView sidebar = new RecyclerView(this);
        sidebar.setLayoutManager(new LinearLayoutManager(this));
        sidebar.setBackgroundResource(R.color.selector_sidebar_background);
        sidebar.setAdapter(selectedAdapter);
        // width is a float, so the division is fractional: a 270 px sidebar on a 1080 px screen
        // gives 1 - 0.25 = 0.75.
        float width = getResources().getDisplayMetrics().widthPixels;
        mViewPager.setAdapter(new TwoPageAdapter(new View(this), sidebar, 1f - mSidebarWidth / width));

        String[] extensions = getIntent().getStringArrayExtra(MyStudio.EXTRA_EXTENSIONS);
        String[] shown = extensions == null ? SoundUtils.multiPickExtensions : extensions;
        new Thread(() -> {
            List<SoundDetail> sounds = SoundUtils.loadDeviceSounds(getApplicationContext(), shown);
            // Loading runs off the main thread and onLoaded is posted back to it, where the
            // adapters are touched.
            runOnUiThread(() -> onLoaded(sounds));
        }).start();
    }

    private void onLoaded(List<SoundDetail> sounds) {
        // The load can finish after the screen closes, so a destroyed activity drops the result.
        if (isDestroyed()) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        fullAdapter.setSounds(sounds, true);
        mTvEmpty.setVisibility(sounds.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void select(SoundDetail sound) {
        // The count comes from the sidebar, so with limit 2 and two chosen a third tap only shows
        // a toast.
        if (maxCount > 0 && selectedAdapter.getItemCount() >= maxCount) {
            ToastUtils.show(this, R.string.msg_max_selection_reached);
            return;
        }
        fullAdapter.selectedSounds.add(sound);
        // Redraws only the tapped row so it shows as selected.
        fullAdapter.notifyItemChanged(fullAdapter.indexOf(sound));
        selectedAdapter.addSound(sound, false);
    }

    private void deselect(SoundDetail sound) {
        selectedAdapter.removeSound(sound);
        fullAdapter.deselect(sound);
    }

    public void resultSelectedList() {
        if (selectedAdapter.getItemCount() == 0) {
            ToastUtils.show(this, R.string.msg_no_sound_selected);
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MyStudio.EXTRA_SOUND_DETAIL_LIST,
                selectedAdapter.getSounds()));
        finish();
    }
}
