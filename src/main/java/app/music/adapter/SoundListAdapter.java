/*
 * Shows sounds in insertion order, appending each new one at the end and sending its own notice
 * for every insertion and removal. A set of selected sounds hides their rows without collapsing
 * them, and deselect shows a row again. Binding reads file date and size from disk and wires click
 * and long-click listeners, which are set again on each bind because holders are recycled.
 */
package app.music.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.model.SoundDetail;
import com.ralroza.mp3editor.utils.DurationFormatter;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import com.bumptech.glide.load.MultiTransformation;
import app.listener.OnItemClickListener;
import app.listener.OnItemLongClickListener;

public class SoundListAdapter extends RecyclerView.Adapter<MusicViewHolder> {
  public Context context;
  public ArrayList<SoundDetail> sounds = new ArrayList<>();
  // Sounds in this set are bound as invisible rows
  public Set<SoundDetail> selectedSounds = new LinkedHashSet<>();
  public OnItemClickListener<SoundDetail> onItemClickListener;
  public OnItemLongClickListener<SoundDetail> onItemLongClickListener;

  public SoundListAdapter(@NonNull Context context) {
    this.context = context;
  }

  public int addSound(SoundDetail sound, boolean selected) {
    // The set is updated before the insertion notice, so the new row binds already hidden. Returns
    // the new last index, for example 3 after adding to 3 sounds.
    if (selected) {
      selectedSounds.add(sound);
    }
    sounds.add(sound);
    int index = sounds.size() - 1;
    notifyItemInserted(index);
    return index;
  }

  public SoundDetail getSound(int position) {
    return sounds.get(position);
  }

  @NonNull public ArrayList<SoundDetail> getSounds() {
    return sounds;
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
      // Date and size come from the file on disk at bind time, not from the SoundDetail.
      holder.date.setText(
          DateFormat.getDateInstance(DateFormat.SHORT).format(file.lastModified()));
      holder.sizeDuration.setText(
          String.format(Locale.getDefault(), "%1$s  %2$s  %3$s", Formatter.formatFileSize(context,
              file.length()), DurationFormatter.format(sound.getDuration()), sound.getExtraInfo()));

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
    // indexOf gives -1 for an absent sound, so the range check returns false instead of calling
    // removeSoundAt.
    int index = indexOf(sound);
    return index >= 0 && index < getItemCount() && removeSoundAt(index) != null;
  }

  public SoundDetail removeSoundAt(int position) {
    // position must be in range, or ArrayList.remove throws.
    SoundDetail sound = sounds.remove(position);
    notifyItemRemoved(position);
    return sound;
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
