/*
 * Backs a reorderable, selectable RecyclerView list of songs held in one ArrayList in display
 * order. bindSong fills each row from the song and its file on disk, and wires click, long-click,
 * overflow and drag-handle touches to listeners set beforehand. Move, insert and remove methods
 * change the list and then send the matching item notifications, while the flag setters for
 * selection mode, overflow visibility and drag redraw every row. Selection is a separate list of
 * song objects rather than positions, so reordering leaves it intact.
 */
package com.ralroza.mp3editor.widget;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.listener.ItemClickListener;
import com.ralroza.mp3editor.listener.OnDragStartListener;
import com.ralroza.mp3editor.listener.OnItemClickListener;
import com.ralroza.mp3editor.listener.OnItemLongClickListener;
import com.ralroza.mp3editor.listener.Selectable;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MusicDragDropAdapter extends RecyclerView.Adapter<MusicDragDropAdapter.ViewHolder> {

    private Context context;
    /**
     * Display order; every position handed to this adapter indexes into this list.
     */
    private ArrayList<SoundDetail> songs = new ArrayList<>();
    /**
     * Holds chosen songs by object, so moves keep them selected; contains and remove rely on
     * SoundDetail.equals.
     */
    private ArrayList<SoundDetail> selectedSongs = new ArrayList<>();
    private boolean selectionMode;
    private ItemClickListener<SoundDetail> clickListener;
    private OnItemLongClickListener<SoundDetail> longClickListener;
    private OnItemClickListener moreListener;
    private boolean moreVisible = true;
    private boolean dragEnabled = true;

    /**
     * -1 means the theme attribute has not been resolved yet.
     */
    private int backgroundResId = -1;
    private OnDragStartListener dragStartListener;

    public MusicDragDropAdapter(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Moves the item by swapping neighbours one step at a time, so the items in between shift one
     * place toward fromPosition. Example: moving 1 to 3 in [A,B,C,D] swaps (1,2) then (2,3),
     * giving [A,C,D,B]. Both positions must be in range; equal positions change nothing but still
     * send a move.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(songs, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(songs, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Adds the song at position only once, or removes its first equal entry; the position must be
     * valid, and the caller sends the notification.
     */
    private void selectItem(int position, boolean select) {
        if (select) {
            if (!selectedSongs.contains(getSong(position)))
                selectedSongs.add(getSong(position));
        } else {
            selectedSongs.remove(getSong(position));
        }
    }

    // Resolves the theme's selectable item background once and caches it
    private int getSelectableBackgroundRes() {
        if (backgroundResId == -1) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(
                    R.attr.selectableItemBackground, typedValue, true);
            backgroundResId = typedValue.resourceId;
        }
        return backgroundResId;
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_drag_drop_music,
                parent, false));
    }

    /**
     * Rebinds the row after updating the selection so its check box shows the new state.
     */
    public void setItemSelected(int position, boolean selected) {
        selectItem(position, selected);
        notifyItemChanged(position);
    }

    public void setClickListener(ItemClickListener<SoundDetail> clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(OnItemLongClickListener<SoundDetail> longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setMoreClickListener(OnItemClickListener listener) {
        moreListener = listener;
    }

    public void setDragStartListener(OnDragStartListener dragStartListener) {
        this.dragStartListener = dragStartListener;
    }

    public SoundDetail getSong(int position) {
        return songs.get(position);
    }

    /**
     * The song must be in the list; otherwise indexOfSong gives -1 and ArrayList.get throws.
     */
    public void setSelected(SoundDetail song, boolean selected) {
        setItemSelected(indexOfSong(song), selected);
    }

    public void bindSong(@NonNull final ViewHolder holder, final int position) {
        final SoundDetail song = getSong(position);

        if (dragEnabled) {
            // Consumes ACTION_DOWN on the handle and passes the holder to dragStartListener, which
            // is not null-checked and so must be set whenever drag is enabled; other actions are
            // not consumed. With drag off the listener is cleared so a recycled holder does not
            // keep an old one.
            holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() ==
                            MotionEvent.ACTION_DOWN) {
                        dragStartListener.onDragStart(holder);
                        return true;
                    }
                    return false;
                }
            });
        } else {
            holder.dragHandle.setOnTouchListener(null);
        }

        Picasso.get().load(song.getCoverUri())
                .transform(new CoverTransform())
                .error(R.drawable.default_music_cover)
                .placeholder(R.drawable.default_music_cover)
                .into(holder.songCover);
        // Size and date are read from the file itself; File.length and lastModified return 0 for a
        // missing file.
        File f = new File(song.getPath());
        holder.songTitle.setText(song.getTitle());
        DateFormat df = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT);
        holder.songDate.setText(df.format(f.lastModified()));
        // Joins file size in the locale's units, formatted duration and extension with two spaces
        // between them.
        holder.songSizeDuration.setText(String.format(
                Locale.getDefault(),
                "%1$s  %2$s  %3$s",
                Formatter.formatFileSize(context, f.length()),
                DurationFormatter.format(song.getDuration()),
                song.getExtension()));

        // The listeners capture the song, not the position, so a row moved without rebinding still
        // reports its own song.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, song);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return longClickListener != null && longClickListener.onItemLongClick(v, song);
            }
        });

        // Both branches are needed because holders are recycled; without the GONE branch a check
        // box shown for one song could stay on another row.
        if (selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(selectedSongs.contains(song));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        if (moreVisible) {
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreListener != null) {
                        moreListener.onMoreClick(v, song);
                    }
                }
            });
        } else {
            holder.more.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the new songs backwards so that, with each insert at index 0, they end on top in their
     * own order. Example: adding [X,Y] to [A,B,C] inserts Y then X, giving [X,Y,A,B,C], and then
     * rebinds the 3 old rows from position 2. Duplicates are not checked.
     */
    public void addSongsToTop(List<SoundDetail> songs) {
        for (int i = songs.size() - 1; i >= 0; i--) {
            addSongToTop(songs.get(i));
        }
        notifyItemRangeChanged(songs.size(), getItemCount() - songs.size());
    }

    /**
     * Rebuilds the selection from scratch: every song when true, none when false.
     */
    public void selectAll(boolean selectAll) {
        selectedSongs.clear();
        if (selectAll) {
            selectedSongs.addAll(songs);
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return songs.isEmpty();
    }

    public boolean isSelectedAt(int position) {
        return selectedSongs.contains(getSong(position));
    }

    public boolean isSelected(SoundDetail song) {
        return isSelectedAt(indexOfSong(song));
    }

    /**
     * Returns the adapter's own list, so changes made by the caller alter the selection directly.
     */
    public List<SoundDetail> getSelectedSongs() {
        return selectedSongs;
    }

    public void toggleSelection(SoundDetail song) {
        setSelected(song, !isSelected(song));
    }

    /**
     * Fills an empty adapter outright; otherwise keeps the current songs and puts the new ones
     * above them.
     */
    public void setSongs(List<SoundDetail> songs) {
        if (isEmpty()) {
            replaceSongs(songs);
        } else {
            addSongsToTop(songs);
        }
    }

    public void setMoreVisible(boolean moreVisible) {
        this.moreVisible = moreVisible;
        notifyDataSetChanged();
    }

    public int indexOfSong(SoundDetail song) {
        return songs.indexOf(song);
    }

    /**
     * removeSong edits only songs, so iterating selectedSongs here is not disturbed; a selected
     * song no longer in songs gives -1 and removeAt skips it.
     */
    public void deleteSelected() {
        for (SoundDetail song : selectedSongs) {
            removeSong(song);
        }
        selectedSongs.clear();
    }

    /**
     * Swaps the row with the one above and rebinds both; position 0 is left alone.
     */
    public void moveUp(int position) {
        if (position > 0) {
            int start = position - 1;
            moveItem(position, start);
            notifyItemRangeChanged(start, 2);
        }
    }

    public void replaceSongs(List<SoundDetail> songs) {
        this.songs.clear();
        this.songs.addAll(songs);
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; edits by the caller bypass the adapter's notifications.
     */
    public ArrayList<SoundDetail> getSongs() {
        return songs;
    }

    /**
     * Swaps the row with the one below and rebinds both; the last row is left alone.
     */
    public void moveDown(int position) {
        if (position < getItemCount() - 1) {
            moveItem(position, position + 1);
            notifyItemRangeChanged(position, 2);
        }
    }

    public void addSongToTop(SoundDetail song) {
        songs.add(0, song);
        notifyItemInserted(0);
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        notifyDataSetChanged();
    }

    /**
     * Walks backwards so removing index i does not shift the indices still to be checked.
     */
    public void removeMissingFiles() {
        for (int i = songs.size() - 1; i >= 0; i--) {
            if (!new File(songs.get(i).getPath()).exists()) {
                songs.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Example: moveToTop(3) shifts rows 0 to 2 down by one and rebinds all four rows 0 to 3.
     */
    public void moveToTop(int position) {
        if (position > 0) {
            moveItem(position, 0);
            notifyItemRangeChanged(0, position + 1);
        }
    }

    public void removeSong(SoundDetail song) {
        removeAt(indexOfSong(song));
    }

    public void toggleSelectAll() {
        selectAll(selectedSongs.size() < songs.size());
    }

    /**
     * Example: with 5 songs, moveToBottom(1) moves row 1 to 4 and rebinds the 4 rows from 1 to 4.
     */
    public void moveToBottom(int position) {
        if (position < getItemCount() - 1) {
            moveItem(position, getItemCount() - 1);
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }

    /**
     * Out-of-range positions, including -1 from indexOfSong, do nothing. The rows after the
     * removed one are rebound because each of their positions dropped by one.
     */
    public void removeAt(int position) {
        if (position >= 0 && position < getItemCount()) {
            songs.remove(position);
            notifyItemRemoved(position);
            if (getItemCount() - position > 0) {
                notifyItemRangeChanged(position, getItemCount() - position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindSong(holder, position);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Row holder that adds a check box, an overflow button and a drag handle to the shared song
     * views. Pressed and selected rows turn light gray; a deselected row gets back the theme's
     * selectable background, resolved once per adapter.
     */
    class ViewHolder extends MusicSelectionHolder implements Selectable {

        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.ib_more)
        ImageView more;
        @BindView(R.id.iv_drag_handle)
        ImageView dragHandle;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onPressed() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onDeselected() {
            itemView.setBackgroundResource(getSelectableBackgroundRes());
        }
    }
}
