/*
 * Shows a list of sounds in a RecyclerView, kept sorted by SoundDetail's own ordering, and filters
 * it by a case-insensitive title search. The full set lives in allItems, while the SortedList
 * items holds only what is displayed. setItems fills both lists, filter rebuilds the displayed
 * list from allItems, and resetFilter copies allItems back. The last query is kept so that each
 * bind highlights the matching part of the title, and row clicks and long clicks go to optional
 * listeners along with the bound item.
 */
package app.music.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;

import app.image.CombinedTransformation;
import app.listener.OnItemClickListener;
import app.listener.OnItemLongClickListener;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FilterableMusicAdapter extends RecyclerView.Adapter<MusicViewHolder> {
    private Context context;
    /**
     * Displayed rows. The SortedList callback below turns every change into the matching
     * RecyclerView range notification, so only the affected rows are rebound.
     */
    private SortedList<SoundDetail> items;
    /**
     * Master copy of every item passed to setItems. Filtering reads from it and never changes it.
     */
    private ArrayList<SoundDetail> allItems;
    /**
     * Created on first use and then shared by every highlighted title.
     */
    private TextAppearanceSpan highlightSpan;
    /**
     * Last filter text. It is null after resetFilter, which turns highlighting off.
     */
    private String query;

    private OnItemClickListener<SoundDetail> clickListener;
    private OnItemLongClickListener<SoundDetail> longClickListener;

    public FilterableMusicAdapter(@NonNull Context context) {
        // Order comes from SoundDetail.compareTo. Adding an item that compares equal to an entry
        // with the same id replaces that entry instead of adding a duplicate.
        items = new SortedList<>(SoundDetail.class, new SortedList.Callback<SoundDetail>() {
            @Override
            public int compare(SoundDetail o1, SoundDetail o2) {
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
            public boolean areContentsTheSame(SoundDetail oldItem, SoundDetail newItem) {
                // When equals is false for a replaced item, SortedList reports onChanged so the
                // row is rebound.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(SoundDetail item1, SoundDetail item2) {
                return item1.getId() == item2.getId();
            }
        });
        allItems = new ArrayList<>();
        this.context = context;
    }

    private TextAppearanceSpan getHighlightSpan() {
        if (highlightSpan == null) {
            // A single empty state set matches every view state, so the accent colour applies
            // however the row is drawn.
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}},
                    new int[]{ContextCompat.getColor(context, R.color.colorAccent)});
            // Takes no font family, bold style, size -1 so the text size is kept, the accent
            // colour, and no link colour.
            highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null);
        }
        return highlightSpan;
    }

    private Spannable highlightTitle(String title) {
        // A null or empty title becomes an empty span, so the search below always has text to work
        // on.
        Spannable spannable = new SpannableString(TextUtils.isEmpty(title) ? "" : title);
        if (!TextUtils.isEmpty(query)) {
            // Both sides are uppercased so matching ignores case, and lastIndexOf picks the last
            // occurrence. Example: title "Love Song" with query "so" gives "LOVE SONG" and index
            // 5, so characters 5 to 7 ("So") are bolded.
            int index = spannable.toString().toUpperCase().lastIndexOf(query.toUpperCase());
            if (index != -1) {
                // If the end index falls past the text, setSpan throws; the exception is caught
                // and the title is shown without a highlight instead of failing the bind.
                try {
                    spannable.setSpan(getHighlightSpan(), index, index + query.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }

        return spannable;
    }

    /**
     * Perform filter
     *
     * @param query Query key
     */
    public void filter(String query) {
        // Stored before the rebuild so that rows bound by these notifications already highlight
        // the new query.
        this.query = query;
        // Batching collects the clear and every add, then sends the notifications together at
        // endBatchedUpdates.
        items.beginBatchedUpdates();
        items.clear();
        // A null or empty query leaves the displayed list empty; resetFilter is what brings every
        // item back. Example: query "rock" keeps "Rock Anthem" and drops "Jazz Night".
        if (!TextUtils.isEmpty(query)) {
            for (SoundDetail item : allItems) {
                if (item.getTitle() != null && item.getTitle().toUpperCase().contains(query.toUpperCase())) {
                    items.add(item);
                }
            }
        }
        items.endBatchedUpdates();
    }

    /**
     * Reset filter and restore all data
     */
    public void resetFilter() {
        // Clearing the query removes the highlight from rebound rows. The clear and addAll calls
        // are not batched, so each sends its own notifications.
        query = null;
        items.clear();
        items.addAll(allItems);
    }

    /**
     * Get item at specified position
     *
     * @param position Position
     * @return Item object
     */
    public SoundDetail getItem(int position) {
        return items.get(position);
    }

    /**
     * Specify if list is empty or not
     *
     * @return <code>true</code> if the displayed (filtered) list is empty
     */
    public boolean isEmpty() {
        // Counts displayed rows only, so a filter with no match reports empty even when allItems
        // holds data.
        return getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Set items
     *
     * @param items list of items
     */
    public void setItems(List<SoundDetail> items) {
        // Both lists are replaced from the given list. A stored query is kept and still highlights
        // titles, but every item is shown unfiltered.
        this.items.clear();
        this.allItems.clear();
        this.allItems.addAll(items);
        this.items.addAll(items);
        // Refreshes all rows after the range notifications the SortedList has already sent.
        notifyDataSetChanged();
    }

    /**
     * Set click listener
     *
     * @param clickListener click listener
     */
    public void setClickListener(OnItemClickListener<SoundDetail> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Set long click listener
     *
     * @param listener Listener
     */
    public void setLongClickListener(OnItemLongClickListener<SoundDetail> listener) {
        this.longClickListener = listener;
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        // The position indexes the displayed, sorted list. Cover art loads through Glide with a
        // center crop and then rounded corners, and the default cover shows while loading and on
        // error.
        final SoundDetail item = getItem(position);

        // Set image
        Glide.with(context)
                .load(item.getAlbumArt())
                .transform(new CombinedTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.album_cover_radius))
                ))
                .error(R.drawable.default_music_cover)
                .placeholder(R.drawable.default_music_cover)
                .into(holder.cover);

        // Set text
        String path = item.getPath();
        // The date and size are read from the file on disk; java.io.File returns 0 for both when
        // the path does not exist.
        File file = new File(path);
        holder.title.setText(highlightTitle(item.getTitle()));
        // Uses the default locale's short date style, applied to the file's modification time in
        // milliseconds.
        holder.date.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(file.lastModified()));
        // Joins size, duration and extra info with two spaces between each;
        // Formatter.formatFileSize turns the byte count into readable units.
        holder.sizeDuration.setText(String.format(Locale.getDefault(), "%1$s  %2$s  %3$s",
                Formatter.formatFileSize(context, file.length()),
                DurationFormatter.format(item.getDuration()), item.getExtraInfo()));

        // The listeners are set on every bind so they capture the item now at this position. With
        // no listener set, the click does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onItemClick(v, item);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when no listener is set, so the long press is not consumed.
                return longClickListener != null &&
                        longClickListener.onItemLongClick(v, item);
            }
        });
    }
}
