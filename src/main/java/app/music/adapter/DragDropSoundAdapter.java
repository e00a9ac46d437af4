/*
 * Backs a reorderable, selectable RecyclerView list of sounds. One ArrayList holds the rows in
 * display order and a second holds the selected ones, and every method works on these two lists.
 * Each mutator changes the lists and then sends the narrowest notification that covers the rows
 * whose positions shifted. Binding reads file metadata from disk for each row and wires click,
 * long-click, more and drag-handle callbacks to listeners set from outside. The holder recolours
 * its row through the ItemTouchViewHolder callbacks while it is selected or dragged.
 */
package app.music.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.image.CombinedTransformation;
import callback.ItemTouchViewHolder;
import app.listener.OnItemClickListener;
import app.listener.OnItemLongClickListener;
import app.listener.OnItemMoreClickListener;
import callback.OnStartDragListener;

public class DragDropSoundAdapter extends RecyclerView.Adapter<DragDropSoundAdapter.DragViewHolder> {
  public ArrayList<SoundDetail> sounds = new ArrayList<>();
  /**
   * Selected sounds are matched by equals. A sound that removeMissingFiles or removeAt takes out
   * of sounds is taken out of this list too.
   */
  public ArrayList<SoundDetail> selectedSounds = new ArrayList<>();
  public OnItemMoreClickListener onItemMoreClickListener;
  public OnItemClickListener<SoundDetail> onItemClickListener;
  public OnItemLongClickListener<SoundDetail> onItemLongClickListener;
  public OnStartDragListener startDragListener;
  /**
   * When true, every bound row shows a checkbox that reflects selectedSounds.
   */
  public boolean selectionMode;
  public boolean moreVisible = true;
  /**
   * -1 means the theme attribute has not been resolved yet; see getSelectableBackgroundRes.
   */
  public int selectableBackgroundRes = -1;
  public Context context;
  /**
   * This is read only at bind time, so setDragEnabled rebinds all rows to attach or clear the
   * handle listener.
   */
  public boolean dragEnabled = true;

  public DragDropSoundAdapter(@NonNull Context context) {
    this.context = context;
  }

  public void removeMissingFiles() {
    // Walks from the end so that removing index i never shifts the indices still to be checked.
    // Each sound whose path no longer exists leaves both lists, then every row rebinds.
    for (int i = sounds.size() - 1; i >= 0; i--) {
      File file = new File(sounds.get(i).getPath());
      if (!file.exists()) {
        selectedSounds.remove(sounds.remove(i));
      }
    }
    notifyDataSetChanged();
  }

  /**
   * Positions out of range are ignored, including the -1 passed by remove for an absent sound.
   * A removed sound leaves the selection too. Every row after the gap is rebound. With 5 items
   * and position 1, positions 1 to 3 are rebound.
   */
  public void removeAt(int position) {
    if (position >= 0 && position < getItemCount()) {
      selectedSounds.remove(sounds.remove(position));
      notifyItemRemoved(position);
      int count = getItemCount() - position;
      if (count > 0) {
        notifyItemRangeChanged(position, count);
      }
    }
  }

  public void remove(SoundDetail sound) {
    removeAt(indexOf(sound));
  }

  public void setDragEnabled(boolean dragEnabled) {
    this.dragEnabled = dragEnabled;
    notifyDataSetChanged();
  }

  public void setStartDragListener(OnStartDragListener startDragListener) {
    this.startDragListener = startDragListener;
  }

  public void setSounds(List<SoundDetail> sounds) {
    this.sounds.clear();
    this.sounds.addAll(sounds);
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener<SoundDetail> listener) {
    this.onItemClickListener = listener;
  }

  public void setOnItemLongClickListener(OnItemLongClickListener<SoundDetail> listener) {
    this.onItemLongClickListener = listener;
  }

  public void setOnItemMoreClickListener(OnItemMoreClickListener listener) {
    this.onItemMoreClickListener = listener;
  }

  public void setAllSelected(boolean select) {
    selectedSounds.clear();
    if (select) {
      selectedSounds.addAll(sounds);
    }
    notifyDataSetChanged();
  }

  public void setSelectionMode(boolean selectionMode) {
    this.selectionMode = selectionMode;
    notifyDataSetChanged();
  }

  public void setMoreVisible(boolean moreVisible) {
    this.moreVisible = moreVisible;
    notifyDataSetChanged();
  }

  // Swaps neighbours step by step so the item ends up at the target position
  public void moveItem(int fromPosition, int toPosition) {
    // Moving from 1 to 3 on A,B,C,D swaps 1-2 and then 2-3, giving A,C,D,B. Equal positions swap
    // nothing but still report a move.
    if (fromPosition < toPosition) {
      for (int i = fromPosition; i < toPosition; i++) {
        Collections.swap(sounds, i, i + 1);
      }
    } else {
      for (int i = fromPosition; i > toPosition; i--) {
        Collections.swap(sounds, i, i - 1);
      }
    }
    notifyItemMoved(fromPosition, toPosition);
  }

  public void toggleSelection(SoundDetail sound) {
    setSoundSelected(sound, !isSoundSelected(sound));
  }

  public void toggleSelectAll() {
    // With 3 of 5 selected this selects all 5; once all are selected it clears the selection.
    setAllSelected(selectedSounds.size() < sounds.size());
  }

  @Override public int getItemCount() {
    return sounds.size();
  }

  public void addSound(SoundDetail detail) {
    // New sounds go to the top, so every existing row shifts down by one.
    sounds.add(0, detail);
    notifyItemInserted(0);
  }

  public void addSounds(List<SoundDetail> list) {
    // Inserts from the last element back, each at index 0, so the list keeps its own order at the
    // top: X,Y added before A,B,C gives X,Y,A,B,C. The range notice then rebinds the old rows that
    // moved down, which with 3 old and 2 new is positions 2 to 4.
    for (int i = list.size() - 1; i >= 0; i--) {
      addSound(list.get(i));
    }
    notifyItemRangeChanged(list.size(), getItemCount() - list.size());
  }

  public void updateSounds(List<SoundDetail> list) {
    // An empty adapter takes the list as it is with a full refresh; otherwise the list is
    // prepended.
    if (isListEmpty()) {
      setSounds(list);
    } else {
      addSounds(list);
    }
  }

  /**
   * Changes only the selection list and sends no notification; setItemSelected adds the rebind.
   */
  public final void updateSelection(int position, boolean selected) {
    if (selected) {
      selectedSounds.add(getSound(position));
    } else {
      selectedSounds.remove(getSound(position));
    }
  }

  /**
   * Resolves the theme's selectableItemBackground once and caches its resource id for every later
   * row.
   */
  public final int getSelectableBackgroundRes() {
    if (selectableBackgroundRes == -1) {
      TypedValue outValue = new TypedValue();
      context.getTheme()
          .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
      selectableBackgroundRes = outValue.resourceId;
    }
    return selectableBackgroundRes;
  }

  public SoundDetail getSound(int position) {
    return sounds.get(position);
  }

  public ArrayList<SoundDetail> getSounds() {
    return sounds;
  }

  public List<SoundDetail> getSelectedSounds() {
    return selectedSounds;
  }

  public boolean isItemSelected(int position) {
    // position must be in range, or getSound throws.
    return selectedSounds.contains(getSound(position));
  }

  public boolean isSoundSelected(SoundDetail sound) {
    // The sound must be in the list: indexOf gives -1 otherwise, and getSound(-1) throws
    // IndexOutOfBoundsException.
    return isItemSelected(indexOf(sound));
  }

  public boolean isListEmpty() {
    return sounds.isEmpty();
  }

  public void moveToEnd(int position) {
    // Skips the last row. moveToEnd(2) on 5 items moves row 2 to 4 and rebinds rows 2 to 4, all of
    // which changed position.
    if (position < getItemCount() - 1) {
      moveItem(position, getItemCount() - 1);
      notifyItemRangeChanged(position, getItemCount() - position);
    }
  }

  public void moveDown(int position) {
    if (position < getItemCount() - 1) {
      moveItem(position, position + 1);
      // Rebinds the two rows that traded places.
      notifyItemRangeChanged(position, 2);
    }
  }

  public void moveToStart(int position) {
    // moveToStart(3) moves row 3 to 0 and rebinds rows 0 to 3.
    if (position > 0) {
      moveItem(position, 0);
      notifyItemRangeChanged(0, position + 1);
    }
  }

  public void moveUp(int position) {
    if (position > 0) {
      moveItem(position, position - 1);
      notifyItemRangeChanged(position - 1, 2);
    }
  }

  @Override public void onBindViewHolder(@NonNull final DragViewHolder holder, int position) {
    final SoundDetail sound = getSound(position);
    // The handle gets a touch listener only while dragging is on. It is set or cleared on every
    // bind because holders are recycled. ACTION_DOWN starts the drag at once and consumes the
    // event, so startDragListener must be set whenever drag is enabled.
    holder.dragHandle.setOnTouchListener(dragEnabled ? new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
          startDragListener.onStartDrag(holder);
          return true;
        } else {
          return false;
        }
      }
    } : null);
    // Album art is center-cropped and given rounded corners; the default cover shows while loading
    // and when loading fails.
    Glide.with(context)
        .load(sound.getAlbumArt())
        .transform(
            new CombinedTransformation<>(new CenterCrop(),
                new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.album_cover_radius))))
        .error(R.drawable.default_music_cover)
        .placeholder(R.drawable.default_music_cover)
        .into(holder.cover);
    String filePath = sound.getPath();
    File file = new File(filePath);

    holder.title.setText(sound.getTitle());
    // Date and size come from the file on disk at bind time, not from the SoundDetail. A missing
    // file gives 0 for both, shown as the epoch date and zero bytes.
    holder.date.setText(
        DateFormat.getDateInstance(DateFormat.SHORT).format(file.lastModified()));
    // Joins size, formatted duration and extra info with two spaces between each.
    holder.sizeDuration.setText(
        String.format(Locale.getDefault(), "%1$s  %2$s  %3$s", Formatter.formatFileSize(context,
            file.length()), DurationFormatter.format(sound.getDuration()), sound.getExtraInfo()));

    // The listener is checked for null at click time, so it may be set after binding.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(view, sound);
        }
      }
    });
    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        return onItemLongClickListener != null &&
            onItemLongClickListener.onItemLongClick(view, sound);
      }
    });

    // Checkbox visibility and state are set on every bind because a recycled holder keeps the
    // previous row's state.
    if (selectionMode) {
      holder.checkBox.setVisibility(View.VISIBLE);
      holder.checkBox.setChecked(selectedSounds.contains(sound));
    } else {
      holder.checkBox.setVisibility(View.GONE);
    }

    if (moreVisible) {
      holder.moreButton.setVisibility(View.VISIBLE);
      holder.moreButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (onItemMoreClickListener != null) {
            onItemMoreClickListener.onMoreClick(view, sound);
          }
        }
      });
    } else {
      holder.moreButton.setVisibility(View.GONE);
    }
  }

  @NonNull @Override public DragViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    return new DragViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_drag_drop_music, parent, false));
  }

  public int indexOf(SoundDetail sound) {
    return sounds.indexOf(sound);
  }

  public void setItemSelected(int position, boolean selected) {
    updateSelection(position, selected);
    notifyItemChanged(position);
  }

  public void setSoundSelected(SoundDetail sound, boolean selected) {
    setItemSelected(indexOf(sound), selected);
  }

  /**
   * Adds a checkbox, a more button and a drag handle to the row views shared with MusicViewHolder.
   */
  public class DragViewHolder extends MusicViewHolder implements ItemTouchViewHolder {
    public CheckBox checkBox;
    public ImageView moreButton;
    public ImageView dragHandle;

    public DragViewHolder(View itemView) {
      super(itemView);
      this.checkBox = itemView.findViewById(R.id.checkbox);
      this.moreButton = itemView.findViewById(R.id.ib_more);
      this.dragHandle = itemView.findViewById(R.id.iv_drag_handle);
    }

    @Override public void onItemClear() {
      // Restores the theme's selectable background once the drag or selection ends.
      itemView.setBackgroundResource(getSelectableBackgroundRes());
    }

    @Override public void onItemSelected() {
      // Light gray marks the row while it is picked up or dragged.
      itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override public void onItemDragged() {
      itemView.setBackgroundColor(Color.LTGRAY);
    }
  }
}
