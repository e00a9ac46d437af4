/*
 * Lists sounds in a RecyclerView sorted by SoundDetail's ordering, with a case-insensitive title
 * filter that highlights the match. setItems only stores the master list in allItems. Nothing is
 * displayed until filter runs with a non-empty query; it then adds matching items to the
 * SortedList and removes the rest. clearItems empties the display and the query, and removeItem
 * drops an item from both lists, while clicks and long clicks go to optional listeners with the
 * bound item.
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

public class MusicListAdapter extends RecyclerView.Adapter<MusicViewHolder> {
    private Context context;
    /**
     * Displayed rows. The SortedList callback turns each change into the matching RecyclerView
     * range notification.
     */
    private SortedList<SoundDetail> items;
    /**
     * Holds every item passed to setItems. filter reads from it, and only setItems and removeItem
     * change it.
     */
    private ArrayList<SoundDetail> allItems;
    private TextAppearanceSpan highlightSpan;
    /**
     * Last filter text, read by highlightTitle on every bind. It is null after clearItems.
     */
    private String query;

    private OnItemClickListener<SoundDetail> clickListener;
    private OnItemLongClickListener<SoundDetail> longClickListener;

    public MusicListAdapter(@NonNull Context context) {
        // Order comes from SoundDetail.compareTo. Adding an item that compares equal to an entry
        // with the same id updates that entry instead of duplicating it, which lets filter add the
        // same matches again.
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
                // A replaced item that is not equal to the old one triggers onChanged and a
                // rebind.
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

    /**
     * Built once on first use and then shared by all highlighted titles. The empty state set makes
     * the accent colour apply in every view state, and size -1 keeps the text size.
     */
    public final TextAppearanceSpan getHighlightSpan() {
        if (highlightSpan == null) {
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}},
                    new int[]{ContextCompat.getColor(context, R.color.colorAccent)});
            highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null);
        }
        return highlightSpan;
    }

    public final Spannable highlightTitle(String title) {
        // A null or empty title becomes an empty span, so the search has text to work on.
        Spannable spannable = new SpannableString(TextUtils.isEmpty(title) ? "" : title);
        if (!TextUtils.isEmpty(query)) {
            // Uppercasing both sides makes the match ignore case, and lastIndexOf picks the last
            // occurrence. Example: title "Blue Moon" with query "moon" gives index 5, so
            // characters 5 to 9 are bolded in the accent colour.
            int index = spannable.toString().toUpperCase().lastIndexOf(query.toUpperCase());
            if (index != -1) {
                // If the end index falls past the text, setSpan throws; the exception is caught
                // and the title stays plain.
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
        // Stored first so that rows bound during this update already use the new query.
        this.query = query;
        items.beginBatchedUpdates();
        // Matches are added and non-matches removed rather than clearing first, so rows that match
        // both the old and the new query stay in place. Example: going from "lo" to "lov" keeps
        // "Love Song" and removes "Hello". Removing an item that is not shown does nothing, and a
        // null or empty query empties the display.
        if (!TextUtils.isEmpty(query)) {
            for (SoundDetail item : allItems) {
                if (item.getTitle() != null && item.getTitle().toUpperCase().contains(query.toUpperCase())) {
                    items.add(item);
                } else
                    items.remove(item);
            }
        } else
            items.clear();
        items.endBatchedUpdates();
        // Rebinds the shown rows once the batch is dispatched, so the highlight for the new query
        // is drawn even on rows that were already displayed and count as unchanged.
        notifyItemRangeChanged(0, items.size());
    }

    /**
     * Get item at specified position
     *
     * @param position item position
     * @return item object
     */
    public SoundDetail getItem(int position) {
        return items.get(position);
    }

    /**
     * Check if items (unfiltered lists) is empty or not
     *
     * @return true | false
     */
    public boolean isEmpty() {
        // Checks the master list, so this returns false while data is loaded even if nothing
        // matches or no filter has run yet.
        return allItems.isEmpty();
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
    public void setItems(@NonNull List<SoundDetail> items) {
        // Only the master list changes. The displayed rows stay as they were until filter runs
        // again, and notifyDataSetChanged just rebinds them.
        allItems.clear();
        allItems.addAll(items);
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

    /**
     * Clear the query and the displayed list
     */
    public void clearItems() {
        // Clearing the query drops the highlight from any row bound later. allItems is kept, so a
        // later filter can show items again.
        query = null;
        items.beginBatchedUpdates();
        items.clear();
        items.endBatchedUpdates();
    }

    /**
     * Remove an item
     *
     * @param item Item
     */
    public void removeItem(SoundDetail item) {
        // Removing from items notifies the RecyclerView through the callback; removing from
        // allItems keeps the item out of later filters.
        items.remove(item);
        allItems.remove(item);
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
        // The date and size are read from the file on disk; java.io.File reports 0 for both when
        // the path does not exist.
        File file = new File(path);
        holder.title.setText(highlightTitle(item.getTitle()));
        holder.date.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(file.lastModified()));
        // Joins size, duration and extra info with two spaces between each;
        // Formatter.formatFileSize turns the byte count into readable units.
        holder.sizeDuration.setText(String.format(Locale.getDefault(), "%1$s  %2$s  %3$s",
                Formatter.formatFileSize(context, file.length()),
                DurationFormatter.format(item.getDuration()), item.getExtraInfo()));

        // Set on every bind so the listener receives the item now at this position. With no
        // listener set, the click is ignored.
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
                // Returns false when no listener is set, leaving the long press unconsumed.
                return longClickListener != null &&
                        longClickListener.onItemLongClick(v, item);
            }
        });
    }
}
