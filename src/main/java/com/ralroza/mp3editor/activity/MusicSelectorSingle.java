/*
 * Lists the device's sounds, loaded on a background thread and filtered by the intent's extensions
 * or SoundUtils.defaultExtensions, and returns a tapped sound at once under MyStudio's
 * EXTRA_SOUND_DETAIL key.
 */
package com.ralroza.mp3editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.SoundUtils;

import java.util.List;

import app.music.adapter.FilterableMusicAdapter;
import butterknife.ButterKnife;

/**
 * The device's sounds (MediaStore) with the intent's extensions; a tap returns the sound.
 */
public class MusicSelectorSingle extends BaseActivity {
    public TextView tvEmpty;
    public RecyclerView rvMusicList;
    public ProgressBar mProgressBar;
    private FilterableMusicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_selector_single);
        ButterKnife.bind(this);
        setTitle(R.string.pick_an_audio_file);
        adapter = new FilterableMusicAdapter(this);
        // A tap sets RESULT_OK and finishes, so exactly one sound is returned.
        adapter.setClickListener((view, sound) -> {
            setResult(RESULT_OK, new Intent().putExtra(MyStudio.EXTRA_SOUND_DETAIL, sound));
            finish();
        });
        rvMusicList.setAdapter(adapter);
        String[] extensions = getIntent().getStringArrayExtra(MyStudio.EXTRA_EXTENSIONS);
        String[] shown = extensions == null ? SoundUtils.defaultExtensions : extensions;
        new Thread(() -> {
            List<SoundDetail> sounds = SoundUtils.loadDeviceSounds(getApplicationContext(), shown);
            // The load runs off the main thread and onLoaded is run back on it to touch the views.
            runOnUiThread(() -> onLoaded(sounds));
        }).start();
    }

    private void onLoaded(List<SoundDetail> sounds) {
        // Drops the result if the screen closed while loading.
        if (isDestroyed()) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        adapter.setItems(sounds);
        // Emptiness is judged by the adapter after setItems, not by the loaded list.
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
