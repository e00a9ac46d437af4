/*
 * Feeds a RecyclerView with video rows kept in a SortedList, whose callback forwards each insert,
 * removal, move and change to the matching adapter notification. allItems holds the full set from
 * setVideos, while items holds what is shown. filter rebuilds items from allItems by title
 * substring, and clearFilter restores everything. onBindViewHolder loads a rounded thumbnail with
 * Glide, reads the file date and size from the video path, and highlights the filter query in the
 * title.
 */
package app.music.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.VideoDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;

import app.image.CombinedTransformation;
import app.listener.OnItemClickListener;
import app.listener.OnItemLongClickListener;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    /**
     * Shown rows, ordered by VideoDetail's compareTo. Matching ids make two entries the same row,
     * and equals decides whether that row needs a change notification.
     */
    public SortedList<VideoDetail> items = new SortedList<>(VideoDetail.class, new SortedList.Callback<VideoDetail>() {
        @Override
        public int compare(VideoDetail o1, VideoDetail o2) {
            return o1.compareTo(o2);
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
            return item1.getId() == item2.getId();
        }
    });
    /**
     * Unfiltered backing list. filter and clearFilter read from it, and within this class only
     * setVideos writes it.
     */
    public ArrayList<VideoDetail> allItems = new ArrayList<>();
    public Context context;
    public OnItemClickListener<VideoDetail> clickListener;
    public OnItemLongClickListener<VideoDetail> longClickListener;
    /**
     * Current filter text, used by highlight when binding; it is null after clearFilter.
     */
    public String query;
    public TextAppearanceSpan highlightSpan;

    public VideoAdapter(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Builds the span once and reuses it. The single empty state set matches every view state, so
     * the text is always accent-colored and bold, and size -1 keeps the existing text size.
     */
    private TextAppearanceSpan createHighlightSpan() {
        if (highlightSpan == null) {
            final int[][] states = {new int[0]};
            final int[] colors = new int[]{ContextCompat.getColor(context, R.color.colorAccent)};
            ColorStateList textColor = new ColorStateList(states, colors);
            highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, textColor, null);
        }
        return highlightSpan;
    }

    // Highlights the last occurrence of the current query in the given text.
    private Spannable highlight(String str) {
        final Spannable text = new SpannableString(TextUtils.isEmpty(str) ? "" : str);
        if (!TextUtils.isEmpty(query)) {
            // Matching ignores case by comparing uppercased copies. Uppercasing can change a
            // string's length, so the index may not fit the original text, and the catch then
            // leaves the title unhighlighted.
            int i = str.toUpperCase().lastIndexOf(query.toUpperCase());
            if (i != -1) {
                try {
                    text.setSpan(createHighlightSpan(), i, i + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return text;
    }

    public void filter(String query) {
        this.query = query;
        // Batching merges the clear and the adds into one set of notifications. An empty query
        // leaves the list empty rather than showing everything; clearFilter is the way back to the
        // full list.
        items.beginBatchedUpdates();
        items.clear();
        if (!TextUtils.isEmpty(query)) {
            for (VideoDetail model : allItems) {
                // The title match ignores case by uppercasing both sides: for the query ab, the
                // titles Tab and ABC both match.
                if (model.getTitle().toUpperCase().contains(query.toUpperCase()))
                    items.add(model);
            }
        }
        items.endBatchedUpdates();
    }

    public VideoDetail getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoAdapter.VideoViewHolder holder, int position) {
        final VideoDetail video = getItem(position);
        // Center crop runs before rounding, so the corners are cut on the cropped thumbnail.
        final CombinedTransformation<Bitmap> multi = new CombinedTransformation<>(
                new CenterCrop(),
                new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.album_cover_radius))
        );
        Glide.with(context)
                .load(video.getUri()).transform(multi)
                .error(R.drawable.default_music_cover)
                .placeholder(R.drawable.default_music_cover)
                .into(holder.coverImage);
        // Date and size come from the file on disk at bind time, not from VideoDetail. A missing
        // file reads 0 for both.
        final File file = new File(video.getPath());
        holder.titleText.setText(highlight(video.getTitle()));
        holder.dateText.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(file.lastModified()));
        // Size and duration share one label, separated by two spaces.
        holder.sizeText.setText(String.format(Locale.getDefault(), "%1$s  %2$s", Formatter.formatFileSize(context, file.length()), DurationFormatter.format(video.getDuration())));
        // The listeners capture the bound item, so a rebind replaces them with the new row's.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.onItemClick(v, video);
        });
        // Returns false when there is no listener, so the long press is not consumed.
        holder.itemView.setOnLongClickListener(v -> longClickListener != null && longClickListener.onItemLongClick(v, video));
    }

    @NonNull
    @Override
    public VideoAdapter.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    /**
     * Unlike filter, this is not batched, so the clear and the add each notify on their own.
     */
    public void clearFilter() {
        query = null;
        items.clear();
        items.addAll(allItems);
    }

    public void setOnItemClickListener(OnItemClickListener<VideoDetail> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<VideoDetail> longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Resets both lists to the new data; items then appears in sort order, not in list order.
     */
    public void setVideos(List<VideoDetail> list) {
        items.clear();
        allItems.clear();
        allItems.addAll(list);
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Caches the four row views, looked up once per inflated item_video layout.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleText;
        public TextView dateText;
        public TextView sizeText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleText = itemView.findViewById(R.id.tv_video_title);
            dateText = itemView.findViewById(R.id.tv_video_date);
            sizeText = itemView.findViewById(R.id.tv_video_size_duration);
        }
    }
}
