/*
 * Holds the cover image and the title, date and size/duration views shared by both song list rows;
 * ButterKnife binds them from the row view when the holder is built, and subclasses add their own
 * views.
 */
package com.ralroza.mp3editor.widget;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralroza.mp3editor.R;

public class MusicSelectionHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_cover)
    ImageView songCover;
    @BindView(R.id.tv_song_title)
    TextView songTitle;
    @BindView(R.id.tv_song_date)
    TextView songDate;
    @BindView(R.id.tv_song_size_duration)
    TextView songSizeDuration;

    public MusicSelectionHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
