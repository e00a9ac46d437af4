/*
 * Feeds a RecyclerView with video rows. allVideos keeps every loaded video, and sortedVideos, a
 * SortedList ordered by VideoDetail's compareTo, keeps only the shown rows. Its callback turns
 * each insert, remove, move or change into the matching adapter notification. setVideos replaces
 * the full set, filter and clearFilter rebuild the shown list from allVideos, and filterText is
 * kept so that setVideos reapplies it and each bound title highlights the match. Binding reads the
 * size and date from the file at the video's path and sends clicks to optional listeners.
 */
package com.ralroza.mp3editor.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.listener.ItemClickListener;
import com.ralroza.mp3editor.listener.OnItemLongClickListener;
import com.ralroza.mp3editor.util.DurationFormatter;
import com.ralroza.mp3editor.model.VideoDetail;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    /**
     * These are the shown rows; getItem and getItemCount positions index into this list, not into
     * allVideos.
     */
    private SortedList<VideoDetail> sortedVideos;
    /**
     * Unfiltered source for filter and clearFilter; only setVideos changes its contents.
     */
    private ArrayList<VideoDetail> allVideos;

    private Context context;
    private TextAppearanceSpan highlightSpan;

    private ItemClickListener<VideoDetail> clickListener;
    private OnItemLongClickListener<VideoDetail> longClickListener;

    /**
     * Last query; when null or empty, setVideos adds all videos instead of rerunning filter.
     */
    private String filterText;

    public VideoAdapter(@NonNull Context context) {
        sortedVideos = new SortedList<>(VideoDetail.class, new SortedList.Callback<VideoDetail>() {

            @Override
            public int compare(VideoDetail o1, VideoDetail o2) {
                return o1.compareTo(o2);
            }

            @Override
            public void onChanged(int position, int count) {
                notifyItemRangeChanged(position, count);
            }

            @Override
            public boolean areContentsTheSame(VideoDetail oldItem, VideoDetail newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(VideoDetail item1, VideoDetail item2) {
                // Identity is the id alone, so an added entry that compares equal to one with the
                // same id replaces it, and equals then decides whether onChanged fires.
                return item1.getId() == item2.getId();
            }

            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
        allVideos = new ArrayList<>();
        this.context = context;
    }

    // Highlights the last case-insensitive occurrence of the filter text in the title.
    private Spannable highlightTitle(String title) {
        Spannable spannable = new SpannableString(TextUtils.isEmpty(title) ? "" : title);
        if (!TextUtils.isEmpty(filterText)) {
            // Both sides are upper-cased. With filter "cat" and title "Cat and Catnip",
            // lastIndexOf returns 8, so the span covers characters 8 up to 11.
            int startPos = title.toUpperCase().lastIndexOf(filterText.toUpperCase());
            if (startPos != -1) {
                spannable.setSpan(
                        getHighlightSpan(), startPos, startPos + filterText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }
        return spannable;
    }

    /**
     * Builds the bold accent-colored span on first use and returns that same instance afterwards.
     * Its one-entry color list has an empty state set, so the color applies in every view state.
     */
    private TextAppearanceSpan getHighlightSpan() {
        if (highlightSpan == null) {
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}},
                    new int[]{ContextCompat.getColor(context, R.color.colorAccent)});
            // A size of -1 keeps the TextView's text size, and the null family and link color keep
            // the TextView's own.
            highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null);
        }
        return highlightSpan;
    }

    public VideoDetail getItem(int position) {
        return sortedVideos.get(position);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    public void setOnItemClickListener(ItemClickListener<VideoDetail> listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<VideoDetail> listener) {
        longClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        final VideoDetail video = getItem(position);
        // The default cover shows while the image loads and when it fails to load.
        Picasso.get()
                .load(video.getPath())
                .transform(new CoverTransform())
                .error(R.drawable.default_music_cover)
                .placeholder(R.drawable.default_music_cover)
                .into(holder.videoCover);
        // The date and size come from the file on disk, so a missing file yields 0 for both
        // lastModified and length.
        File f = new File(video.getPath());
        holder.videoTitle.setText(highlightTitle(video.getTitle()));
        holder.videoDate.setText(SimpleDateFormat.getDateInstance(DateFormat.SHORT)
                .format(f.lastModified()));
        String videoInfo = String.format(Locale.getDefault(), "%1$s  %2$s",
                Formatter.formatFileSize(context, f.length()), DurationFormatter.format(video.getDuration()));
        holder.videoSizeDuration.setText(videoInfo);
        // Holders are recycled, so the listeners are set on every bind, and each captures this
        // position's video. The listener fields are read at click time, so a setter called later
        // also affects rows already shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, video);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return longClickListener != null && longClickListener.onItemLongClick(v, video);
            }
        });
    }

    /**
     * Keeps the videos whose upper-cased title contains the upper-cased text. Batching merges the
     * clear and the adds into combined notifications.
     */
    public void filter(String text) {
        filterText = text;
        sortedVideos.beginBatchedUpdates();
        sortedVideos.clear();
        if (!TextUtils.isEmpty(text)) {
            for (VideoDetail video : allVideos) {
                if (video.getTitle().toUpperCase().contains(text.toUpperCase())) {
                    sortedVideos.add(video);
                }
            }
        }
        sortedVideos.endBatchedUpdates();
    }

    /**
     * Replaces both lists. allVideos receives its own copy of the elements, so later changes to
     * the caller's list are not seen. An active filter stays applied to the new videos.
     */
    public void setVideos(List<VideoDetail> videos) {
        sortedVideos.clear();
        allVideos.clear();
        allVideos.addAll(videos);
        if (TextUtils.isEmpty(filterText)) {
            sortedVideos.addAll(videos);
        } else {
            filter(filterText);
        }
        // Refreshes every row on top of the range notifications that the SortedList callback has
        // already sent.
        notifyDataSetChanged();
    }

    /**
     * Counts only the shown rows, so this is true when a filter matches nothing, even if allVideos
     * holds videos.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Unlike filter, this is not batched, so the clear and the addAll each send their own
     * notifications.
     */
    public void clearFilter() {
        filterText = null;
        sortedVideos.clear();
        sortedVideos.addAll(allVideos);
    }

    @Override
    public int getItemCount() {
        return sortedVideos.size();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView videoCover;

        @BindView(R.id.tv_video_title)
        TextView videoTitle;

        @BindView(R.id.tv_video_date)
        TextView videoDate;

        @BindView(R.id.tv_video_size_duration)
        TextView videoSizeDuration;

        /**
         * Fills the four annotated fields by id from itemView, so they can be used once the
         * constructor returns.
         */
        VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
