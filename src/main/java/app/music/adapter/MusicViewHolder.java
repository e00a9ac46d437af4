/*
 * Holds the four views of a music row, found once by id so that each bind reuses them.
 */
package app.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralroza.mp3editor.R;

public class MusicViewHolder extends RecyclerView.ViewHolder {
    public ImageView cover;
    public TextView title;
    public TextView date;
    public TextView sizeDuration;

    /**
     * The inflated layout must contain all four ids, or the matching field stays null.
     */
    public MusicViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.iv_cover);
        title = itemView.findViewById(R.id.tv_song_title);
        date = itemView.findViewById(R.id.tv_song_date);
        sizeDuration = itemView.findViewById(R.id.tv_song_size_duration);
    }
}
