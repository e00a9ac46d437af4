/*
 * Shows a searchable, selectable RecyclerView list of songs. allSongs keeps every song, while
 * sortedSongs holds the rows on screen in SoundDetail.compareTo order; its callback turns each
 * insert, remove, move and change into the matching adapter notification. filter rebuilds the
 * shown rows from allSongs by title and bolds the match in each bound title, and clearFilter shows
 * every song again. Each position passed in indexes sortedSongs, and selection is a separate list
 * of song objects.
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
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.listener.ItemClickListener;
import com.ralroza.mp3editor.listener.OnItemClickListener;
import com.ralroza.mp3editor.listener.OnItemLongClickListener;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MusicStudioAdapter extends RecyclerView.Adapter<MusicStudioAdapter.MusicStudioViewHolder> {

    /**
     * Every song given to setSongs except removed ones; the source that filter and clearFilter
     * read from.
     */
    private ArrayList<SoundDetail> allSongs = new ArrayList<>();
    private ArrayList<SoundDetail> selectedSongs = new ArrayList<>();
    /**
     * Rows on screen. Matching ids make SortedList treat an added song as an existing row, and
     * equals decides whether that row is reported as changed.
     */
    private SortedList<SoundDetail> sortedSongs = new SortedList<>(SoundDetail.class,
            new SortedList.Callback<SoundDetail>() {

                public int compareSongs(SoundDetail o1, SoundDetail o2) {
                    return o1.compareTo(o2);
                }

                public boolean hasSameContents(SoundDetail o1, SoundDetail o2) {
                    return o1.equals(o2);
                }

                public boolean isSameSong(SoundDetail o1, SoundDetail o2) {
                    return o1.getId() == o2.getId();
                }

                @Override
                public int compare(SoundDetail o1, SoundDetail o2) {
                    return compareSongs(o1, o2);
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
                    return hasSameContents(oldItem, newItem);
                }

                @Override
                public boolean areItemsTheSame(SoundDetail item1, SoundDetail item2) {
                    return isSameSong(item1, item2);
                }
            });
    private boolean selectionMode;
    private Context context;
    private ItemClickListener<SoundDetail> clickListener;
    private OnItemLongClickListener<SoundDetail> longClickListener;
    private OnItemClickListener moreClickListener;
    private boolean moreVisible = true;

    /**
     * Current search text, or null after clearFilter; highlightText reads it during binding.
     */
    private String filterText;
    /**
     * Built on first use and then shared by every highlighted title.
     */
    private TextAppearanceSpan highlightSpan;

    public MusicStudioAdapter(@NonNull Context context) {
        this.context = context;
    }

    // Highlights the last occurrence of the filter text, ignoring case
    private Spannable highlightText(String text) {
        // Example: filter "ro" and title "Rock Hero" give "ROCK HERO"; the last match starts at 7,
        // so characters 7 to 9 are styled. Null or empty text yields an empty spannable.
        String searchWord = filterText;
        Spannable spannable = new SpannableString(TextUtils.isEmpty(text) ? "" : text);
        if (!TextUtils.isEmpty(searchWord)) {
            // Uppercasing both sides makes the match case-insensitive; the span starts at the last
            // match and spans the search word's length. Uppercasing can lengthen the text, so a
            // match that would end past the original text is not highlighted.
            int index = spannable.toString().toUpperCase().lastIndexOf(searchWord.toUpperCase());
            if (index != -1 && index + searchWord.length() <= spannable.length()) {
                spannable.setSpan(createHighlightSpan(), index,
                        index + searchWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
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

    private TextAppearanceSpan createHighlightSpan() {
        if (highlightSpan == null) {
            // One empty state set matches every view state, so the accent color always applies;
            // size -1 and a null family leave the text's own size and typeface family unchanged.
            ColorStateList color = new ColorStateList(
                    new int[][]{new int[]{}},
                    new int[]{ContextCompat.getColor(context, R.color.colorAccent)});
            highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, color, null);
        }
        return highlightSpan;
    }

    public SoundDetail getSong(int position) {
        return sortedSongs.get(position);
    }

    @NonNull
    public MusicStudioViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicStudioViewHolder(LayoutInflater.from(context).inflate(R.layout.item_studio_music,
                parent, false));
    }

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
        this.moreClickListener = listener;
    }

    /**
     * Removing from both lists keeps the song from coming back on the next filter or clearFilter;
     * SortedList sends the row removal itself. The selection list is left untouched.
     */
    public void removeSong(SoundDetail song) {
        sortedSongs.remove(song);
        allSongs.remove(song);
    }

    /**
     * The song must be shown; one hidden by the filter gives index -1, which getSong rejects.
     */
    public void setSelected(SoundDetail song, boolean selected) {
        setItemSelected(indexOfSong(song), selected);
    }

    public void bindSong(@NonNull final MusicStudioViewHolder holder, int position) {
        final SoundDetail song = getSong(position);

        Picasso.get()
                .load(song.getCoverUri())
                .transform(new CoverTransform())
                .error(R.drawable.default_music_cover)
                .placeholder(R.drawable.default_music_cover)
                .into(holder.songCover);

        File f = new File(song.getPath());
        // The title carries the current filter highlight; the rest of the row matches the
        // drag-drop list's rows.
        holder.songTitle.setText(highlightText(song.getTitle()));
        final DateFormat df = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT);
        holder.songDate.setText(df.format(f.lastModified()));
        holder.songSizeDuration.setText(String.format(Locale.getDefault(), "%1$s  %2$s  %3$s",
                Formatter.formatFileSize(context, f.length()),
                DurationFormatter.format(song.getDuration()),
                song.getExtension()));

        // The listeners capture the song rather than the position, so a row shifted by SortedList
        // without rebinding still reports its own song.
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
                    if (moreClickListener != null) {
                        moreClickListener.onMoreClick(v, song);
                    }
                }
            });
        } else {
            holder.more.setVisibility(View.GONE);
        }
    }

    /**
     * The batch gathers the clear and the re-adds into notifications sent at endBatchedUpdates.
     * Matching is a case-insensitive substring test on the title, and untitled songs never match.
     * A null or empty string leaves no rows shown, whereas clearFilter shows every song. Example:
     * "ab" keeps "Tabla" and "ABBA".
     */
    public void filter(String s) {
        filterText = s;
        sortedSongs.beginBatchedUpdates();
        sortedSongs.clear();

        if (!TextUtils.isEmpty(s)) {
            for (SoundDetail song : allSongs) {
                if (song.getTitle() != null && song.getTitle().toUpperCase().contains(s.toUpperCase())) {
                    sortedSongs.add(song);
                }
            }
        }
        sortedSongs.endBatchedUpdates();
    }

    /**
     * Replaces both lists; the selection and filterText keep their current values.
     */
    public void setSongs(List<SoundDetail> songs) {
        sortedSongs.clear();
        allSongs.clear();
        allSongs.addAll(songs);
        sortedSongs.addAll(songs);
        notifyDataSetChanged();
    }

    public void setMoreVisible(boolean moreVisible) {
        this.moreVisible = moreVisible;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public int indexOfSong(SoundDetail song) {
        return sortedSongs.indexOf(song);
    }

    /**
     * Refills the shown rows from allSongs, which SortedList sorts while sending its own
     * notifications; without a batch, the clear and the add are reported separately.
     */
    public void clearFilter() {
        filterText = null;
        sortedSongs.clear();
        sortedSongs.addAll(allSongs);
    }

    public void setSelectionMode(boolean selected) {
        this.selectionMode = selected;
        notifyDataSetChanged();
    }

    public boolean isSelectedAt(int position) {
        return selectedSongs.contains(getSong(position));
    }

    /**
     * Selects every shown row unless the selection already holds at least as many songs, in which
     * case it clears it. Example: 3 rows shown with 3 selected clears; selected songs hidden by
     * the filter also count toward that size.
     */
    public void toggleSelectAll() {
        selectAll(selectedSongs.size() < sortedSongs.size());
    }

    public boolean isSelected(SoundDetail song) {
        return isSelectedAt(indexOfSong(song));
    }

    public void selectAll(boolean selectAll) {
        selectedSongs.clear();
        if (selectAll) {
            // Takes the visible rows only, so songs hidden by the filter stay unselected.
            for (int i = 0; i < sortedSongs.size(); i++) {
                selectedSongs.add(sortedSongs.get(i));
            }
        }
        notifyDataSetChanged();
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
     * removeSong changes only the song lists, so looping over selectedSongs is not disturbed; the
     * selection is emptied afterwards.
     */
    public void deleteSelected() {
        for (SoundDetail song : selectedSongs) {
            removeSong(song);
        }
        selectedSongs.clear();
    }

    @Override
    public int getItemCount() {
        return sortedSongs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MusicStudioViewHolder holder, int position) {
        bindSong(holder, position);
    }

    @Override
    @NonNull
    public MusicStudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Studio row holder: the shared song views plus a check box and an overflow button, all bound
     * by ButterKnife through the base constructor.
     */
    class MusicStudioViewHolder extends MusicSelectionHolder {

        @BindView(R.id.ib_more)
        ImageView more;
        @BindView(R.id.checkbox)
        CheckBox checkBox;


        MusicStudioViewHolder(View itemView) {
            super(itemView);
        }
    }
}
