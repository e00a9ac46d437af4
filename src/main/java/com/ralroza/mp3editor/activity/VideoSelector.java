/*
 * Lists the device's videos and returns the tapped one to the caller. The list loads on a plain
 * background thread, the result comes back on the UI thread, and a tap puts the VideoDetail into
 * the result intent under EXTRA_VIDEO_DETAIL and finishes.
 */
package com.ralroza.mp3editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.VideoDetail;
import com.ralroza.mp3editor.utils.VideoFileUtils;

import java.util.List;

import app.music.adapter.VideoAdapter;
import butterknife.ButterKnife;

/**
 * The device's videos (MediaStore); a tap returns the video.
 */
public class VideoSelector extends BaseActivity {
    public static final String EXTRA_VIDEO_DETAIL = "extra_video_detail";

    public TextView tvEmpty;
    public RecyclerView rvVideoList;
    public ProgressBar mProgressBar;
    private VideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_selector);
        ButterKnife.bind(this);
        setTitle(R.string.pick_a_video_file);
        adapter = new VideoAdapter(this);
        adapter.setOnItemClickListener((view, video) -> {
            // VideoDetail is Parcelable, which lets it travel in the result intent.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_VIDEO_DETAIL, video));
            finish();
        });
        rvVideoList.setAdapter(adapter);
        // The MediaStore query runs off the main thread, so the screen stays responsive while the
        // list loads.
        new Thread(() -> {
            List<VideoDetail> videos = VideoFileUtils.loadDeviceVideos(getApplicationContext());
            runOnUiThread(() -> onLoaded(videos));
        }).start();
    }

    private void onLoaded(List<VideoDetail> videos) {
        // The thread can finish after the screen has gone; returning here keeps it from touching
        // destroyed views.
        if (isDestroyed()) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        adapter.setVideos(videos);
        // The empty text shows only when the loaded list is empty, and the spinner is hidden
        // either way.
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
