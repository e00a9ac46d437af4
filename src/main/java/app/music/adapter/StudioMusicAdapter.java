/*
 * Lists sounds in a RecyclerView sorted by SoundDetail's ordering, with title filtering and
 * highlighting plus a multi-selection layer. allItems holds every item, the SortedList items holds
 * those displayed, and selectedItems holds the selection as items matched with equals. Selection
 * calls go from an item to its displayed position and back to the item, so they expect the item to
 * be shown. Changing selectionMode or showMore rebinds every row to show or hide the checkbox and
 * the more button, while click, long-click and more-click events go to optional listeners.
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
import android.widget.CheckBox;
import android.widget.ImageView;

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
import app.listener.OnItemMoreClickListener;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StudioMusicAdapter extends RecyclerView.Adapter<StudioMusicAdapter.StudioMusicViewHolder> {
    private Context context;
    /**
     * Displayed rows. The SortedList callback turns each change into a RecyclerView range
     * notification.
     */
    private SortedList<SoundDetail> items;
    /**
     * Holds every item passed to setItems; filter and resetFilter read from it.
     */
    private ArrayList<SoundDetail> allItems;
    private TextAppearanceSpan highlightSpan;
    private String query;

    private OnItemClickListener<SoundDetail> clickListener;
    private OnItemLongClickListener<SoundDetail> longClickListener;
    private OnItemMoreClickListener moreClickListener;
    /**
     * Selected items in the order they were chosen. Lookups use equals, and filtering does not
     * remove entries from this list.
     */
    private ArrayList<SoundDetail> selectedItems;

    /**
     * When true, every row shows a checkbox that reflects selectedItems.
     */
    private boolean selectionMode;
    /**
     * Starts as true; when false, the more button is hidden on every row.
     */
    private boolean showMore;

    public StudioMusicAdapter(@NonNull Context context) {
        // Order comes from SoundDetail.compareTo. An added item that compares equal to an entry
        // with the same id replaces that entry.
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
                // A replaced item that is not equal to the old one is reported through onChanged
                // and rebound.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(SoundDetail item1, SoundDetail item2) {
                return item1.getId() == item2.getId();
            }
        });
        allItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        this.showMore = true;
        this.context = context;
    }

    private void updateSelection(int position, boolean isChecked) {
        // Checking adds the item only when it is absent, so repeated checks never duplicate it.
        // Unchecking removes one occurrence.
        if (isChecked && !selectedItems.contains(getItem(position)))
            selectedItems.add(getItem(position));
        else if (!isChecked)
            selectedItems.remove(getItem(position));
    }

    /**
     * Built on first use and shared by all highlighted titles. The empty state set applies the
     * accent colour in every view state, and size -1 keeps the text size.
     */
    private TextAppearanceSpan getHighlightSpan() {
        if (highlightSpan == null) {
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}},
                    new int[]{ContextCompat.getColor(context, R.color.colorAccent)});
            highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null);
        }
        return highlightSpan;
    }

    private Spannable highlightTitle(String title) {
        // A null or empty title becomes an empty span before the search.
        Spannable spannable = new SpannableString(TextUtils.isEmpty(title) ? "" : title);
        if (!TextUtils.isEmpty(query)) {
            // Both sides are uppercased so case is ignored, and lastIndexOf picks the last match.
            // Example: title "Drum Loop" with query "loop" gives index 5, so characters 5 to 9 are
            // bolded.
            int index = spannable.toString().toUpperCase().lastIndexOf(query.toUpperCase());
            if (index != -1) {
                // A span end past the text makes setSpan throw; the exception is caught and the
                // title stays plain.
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
     * Get position of given item
     *
     * @param item Item
     * @return position
     */
    public int getPosition(SoundDetail item) {
        // Searches the displayed list through the comparator and returns
        // SortedList.INVALID_POSITION (-1) when the item is not shown.
        return items.indexOf(item);
    }

    /**
     * Reset filter and restore all data
     */
    public void resetFilter() {
        // Not batched, so the clear and addAll calls each notify separately. Clearing the query
        // removes the highlights on rebind.
        query = null;
        items.clear();
        items.addAll(allItems);
    }

    /**
     * Remove an item instance
     *
     * @param item Item
     */
    public void removeItem(SoundDetail item) {
        // Drops the item from the display and from the master list so later filters skip it;
        // selectedItems is left unchanged.
        items.remove(item);
        allItems.remove(item);
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
        // Rebinds all rows so each one shows or hides its more button.
        notifyDataSetChanged();
    }

    /**
     * Set item selected at position
     *
     * @param position   Item position
     * @param isSelected <code>true</code> if selected
     */
    public void setPositionSelected(int position, boolean isSelected) {
        // Updates the selection first, then rebinds that row so its checkbox matches.
        updateSelection(position, isSelected);
        notifyItemChanged(position);
    }

    /**
     * Set item selected or unselected
     *
     * @param item       Item
     * @param isSelected <code>true</code> if selected
     */
    public void setItemSelected(SoundDetail item, boolean isSelected) {
        // The item must be displayed, because its position is used to look it up again.
        setPositionSelected(getPosition(item), isSelected);
    }

    /**
     * Set all items are selected or unselected
     *
     * @param isSelected <code>true</code> if selected
     */
    public void setAllSelected(boolean isSelected) {
        // Cleared first so that selecting all does not duplicate entries already chosen.
        selectedItems.clear();
        // Only the displayed items are selected, so those that the filter hides stay out.
        if (isSelected)
            for (int i = 0; i < items.size(); i++)
                selectedItems.add(items.get(i));
        // Rebinds all rows so every checkbox reflects the new state.
        notifyDataSetChanged();
    }

    /**
     * Enter or exit selection mode
     *
     * @param selectionMode <code>true</code> if enable selection mode
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Rebinds every row to show or hide its checkbox.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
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
     * Get list of selected items
     *
     * @return List
     */
    public List<SoundDetail> getSelectedItems() {
        // Returns the adapter's own list, so the caller sees later changes, and any edits the
        // caller makes alter the selection.
        return selectedItems;
    }

    /**
     * Check if item at specific position is checked or not
     *
     * @param position Position
     * @return <code>true</code> if is selected
     */
    public boolean isPositionSelected(int position) {
        // Resolves the displayed item at the position, then checks membership using equals.
        return selectedItems.contains(getItem(position));
    }

    /**
     * Check if item is checked or not
     *
     * @param item Item object
     * @return <code>true</code> if is selected
     */
    public boolean isItemSelected(SoundDetail item) {
        // Like setItemSelected, this expects the item to be displayed.
        return isPositionSelected(getPosition(item));
    }

    /**
     * Specify if list is empty or not
     *
     * @return <code>true</code> if the displayed (filtered) list is empty
     */
    public boolean isEmpty() {
        // Counts displayed rows only, so a filter with no match reports empty.
        return getItemCount() == 0;
    }

    /**
     * Set items
     *
     * @param items List
     */
    public void setItems(List<SoundDetail> items) {
        // Both lists are replaced. The selection and any stored query are kept, and every item is
        // shown unfiltered.
        this.items.clear();
        this.allItems.clear();
        this.allItems.addAll(items);
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Set click listener
     *
     * @param clickListener Click listener
     */
    public void setClickListener(OnItemClickListener<SoundDetail> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Set long click listener
     *
     * @param longClickListener Long click listener
     */
    public void setLongClickListener(OnItemLongClickListener<SoundDetail> longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Set more click listener
     *
     * @param moreClickListener More click listener
     */
    public void setMoreClickListener(OnItemMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /**
     * Perform filter
     *
     * @param query Query key
     */
    public void filter(String query) {
        // Stored before the rebuild so that rows bound by these notifications highlight the new
        // query.
        this.query = query;
        // Batching collects the clear and all adds, then sends the notifications together at
        // endBatchedUpdates.
        items.beginBatchedUpdates();
        items.clear();
        // A null or empty query leaves nothing displayed; resetFilter shows every item again.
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
     * Toggle selection on or off
     */
    public void toggleSelectAll() {
        // Selects all when fewer items are selected than displayed, and clears the selection
        // otherwise. Example: with 3 of 5 rows selected it selects all 5; with 5 of 5 it selects
        // none.
        boolean isSelectAll = selectedItems.size() < items.size();
        setAllSelected(isSelectAll);
    }

    /**
     * Toggle select an item
     *
     * @param item item
     */
    public void toggleSelection(SoundDetail item) {
        // Flips one item's selected state; the item must be displayed.
        setItemSelected(item, !isItemSelected(item));
    }

    @NonNull
    @Override
    public StudioMusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudioMusicViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_studio_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudioMusicViewHolder holder, int position) {
        // The position indexes the displayed list. Cover art loads through Glide with a center
        // crop and then rounded corners, using the default cover while loading and on error.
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
        holder.date.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(file.lastModified()));
        // Joins size, duration and extra info with two spaces between each;
        // Formatter.formatFileSize puts the size into readable units.
        holder.sizeDuration.setText(String.format(Locale.getDefault(), "%1$s  %2$s  %3$s",
                Formatter.formatFileSize(context, file.length()),
                DurationFormatter.format(item.getDuration()), item.getExtraInfo()));

        // Set on each bind to capture the item now at this position. With no listener set, the
        // click is ignored.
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

        // The checkbox only mirrors selectedItems. No listener is attached to it here, so
        // selection changes go through the adapter's selection methods.
        if (selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(selectedItems.contains(item));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        if (showMore) {
            holder.moreButton.setVisibility(View.VISIBLE);
            // Attached only while the button is shown. With no listener set, the tap is ignored.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreClickListener != null)
                        moreClickListener.onMoreClick(v, item);
                }
            });
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Row holder for the studio list: the base music views plus a selection checkbox and a more
     * button, so item_studio_music must also contain the base ids.
     */
    public static class StudioMusicViewHolder extends MusicViewHolder {
        public CheckBox checkBox;
        public ImageView moreButton;

        public StudioMusicViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            moreButton = itemView.findViewById(R.id.ib_more);
        }
    }
}
