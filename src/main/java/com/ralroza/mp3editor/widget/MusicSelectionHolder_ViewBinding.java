/*
 * Looks up the four shared row views by id and stores them in the holder, failing through
 * Utils.findRequiredViewAsType if one is missing or of another type; unbind nulls them again, and
 * the row-specific bindings extend this class.
 */
package com.ralroza.mp3editor.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

public class MusicSelectionHolder_ViewBinding implements Unbinder {
  private MusicSelectionHolder target;

  @UiThread
  public MusicSelectionHolder_ViewBinding(MusicSelectionHolder target, View source) {
    this.target = target;

    target.songCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'songCover'", ImageView.class);
    target.songTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'songTitle'", TextView.class);
    target.songDate = Utils.findRequiredViewAsType(source, R.id.tv_song_date, "field 'songDate'", TextView.class);
    target.songSizeDuration = Utils.findRequiredViewAsType(source, R.id.tv_song_size_duration, "field 'songSizeDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicSelectionHolder target = this.target;
    // Unbinding twice throws because the first call nulls target; subclasses call this after
    // clearing their own fields, as @CallSuper requires.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songCover = null;
    target.songTitle = null;
    target.songDate = null;
    target.songSizeDuration = null;
  }
}
