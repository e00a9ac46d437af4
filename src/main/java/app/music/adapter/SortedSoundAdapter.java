/*
 * Shows sounds in a SortedList ordered by SoundDetail.compareTo. The list's callback forwards each
 * insert, removal, move and change to the matching RecyclerView notification, so adding and
 * removing need no manual notices. A set of selected sounds hides their rows while keeping their
 * slots, and deselect shows them again. Binding reads file date and size from disk and wires click
 * and long-click listeners. Section text for a fast scroller comes from the first character of
 * each title.
 */
package app.music.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;

import java.io.File;
import java.text.DateFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.bumptech.glide.load.MultiTransformation;
import app.listener.OnItemClickListener;
import app.listener.OnItemLongClickListener;
import fastscroll.SectionTextProvider;

public class SortedSoundAdapter extends RecyclerView.Adapter<MusicViewHolder>
    implements SectionTextProvider {
  public Context context;
  public SortedList<SoundDetail> sounds;
  // Sounds in this set are bound as invisible rows
  public Set<SoundDetail> selectedSounds = new LinkedHashSet<>();
  public OnItemClickListener<SoundDetail> onItemClickListener;
  public OnItemLongClickListener<SoundDetail> onItemLongClickListener;

  public SortedSoundAdapter(@NonNull Context context) {
    // areItemsTheSame compares ids, and areContentsTheSame uses equals to decide whether a matched
    // row needs a change notice.
    this.sounds = new SortedList<>(SoundDetail.class, new SortedList.Callback<SoundDetail>() {
      @Override public int compare(SoundDetail o1, SoundDetail o2) {
        return o1.compareTo(o2);
      }

      @Override public void onChanged(int position, int count) {
        notifyItemRangeChanged(position, count);
      }

      @Override public boolean areContentsTheSame(SoundDetail oldItem, SoundDetail newItem) {
        return oldItem.equals(newItem);
      }

      @Override public boolean areItemsTheSame(SoundDetail item1, SoundDetail item2) {
        return item1.getId() == item2.getId();
      }

      @Override public void onInserted(int position, int count) {
        notifyItemRangeInserted(position, count);
      }

      @Override public void onRemoved(int position, int count) {
        notifyItemRangeRemoved(position, count);
      }

      @Override public void onMoved(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
      }
    });
    this.context = context;
  }

  @Override public String getSectionText(int position) {
    // Uses the first character of the title, so the title must be non-empty or charAt throws.
    return String.valueOf(getSound(position).getTitle().charAt(0));
  }

  public int addSound(SoundDetail detail, boolean selected) {
    // Returns the sorted position that SortedList.add chose. A selected sound is also stored in
    // the set, so its row is hidden.
    int index = sounds.add(detail);
    if (selected) {
      selectedSounds.add(detail);
    }
    return index;
  }

  public void setSounds(@NonNull List<SoundDetail> sounds, boolean clearAll) {
    // Without clearAll the new sounds merge into the existing sorted order.
    if (clearAll) {
      this.sounds.clear();
    }
    this.sounds.addAll(sounds);
  }

  public SoundDetail getSound(int position) {
    return sounds.get(position);
  }

  @Override public int getItemCount() {
    return sounds.size();
  }

  public int indexOf(SoundDetail sound) {
    return sounds.indexOf(sound);
  }

  @Override public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
    final SoundDetail sound = getSound(position);
    // A hidden row still takes up its slot, so neighbouring rows keep their positions.
    if (selectedSounds.contains(sound)) {
      holder.itemView.setVisibility(View.INVISIBLE);
    } else {
      holder.itemView.setVisibility(View.VISIBLE);
      Glide.with(context)
          .load(sound.getAlbumArt())
          .transform(
              new MultiTransformation<>(new CenterCrop(),
                  new RoundedCorners(
                      context.getResources().getDimensionPixelSize(R.dimen.album_cover_radius))))
          .error(R.drawable.default_music_cover)
          .placeholder(R.drawable.default_music_cover)
          .into(holder.cover);
      String filePath = sound.getPath();
      File file = new File(filePath);

      holder.title.setText(sound.getTitle());
      // Date and size are read from the file on disk each time the row binds.
      holder.date.setText(
          DateFormat.getDateInstance(DateFormat.SHORT).format(file.lastModified()));
      holder.sizeDuration.setText(
          String.format(Locale.getDefault(), "%1$s  %2$s  %3$s", Formatter.formatFileSize(context,
                  file.length()), DurationFormatter.format(sound.getDuration()),
              sound.getExtraInfo()));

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
    }
  }

  @NonNull @Override public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    return new MusicViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_music, parent, false));
  }

  public boolean removeSound(SoundDetail sound) {
    // Returns false when the sound is not in the list; the SortedList callback sends the removal
    // notice.
    return sounds.remove(sound);
  }

  public void setOnItemClickListener(OnItemClickListener<SoundDetail> listener) {
    this.onItemClickListener = listener;
  }

  public void deselect(SoundDetail sound) {
    // Rebinds the row if the sound was hidden, then refreshes all rows in either case.
    if (selectedSounds.remove(sound)) {
      notifyItemChanged(indexOf(sound));
    }
    notifyDataSetChanged();
  }
}
