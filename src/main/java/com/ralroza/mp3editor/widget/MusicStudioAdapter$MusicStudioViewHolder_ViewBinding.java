/*
 * Binds the studio row holder's check box and overflow button by id on top of the shared views
 * bound by the base class, and clears them on unbind; unlike the drag-drop row, this row has no
 * drag handle.
 */
package com.ralroza.mp3editor.widget;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

public class MusicStudioAdapter$MusicStudioViewHolder_ViewBinding extends MusicSelectionHolder_ViewBinding {
  private MusicStudioAdapter.MusicStudioViewHolder target;

  @UiThread
  public MusicStudioAdapter$MusicStudioViewHolder_ViewBinding(MusicStudioAdapter.MusicStudioViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'more'", ImageView.class);
  }

  @Override
  public void unbind() {
    MusicStudioAdapter.MusicStudioViewHolder target = this.target;
    // A second unbind throws; this class's fields are cleared before the shared ones.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.more = null;

    super.unbind();
  }
}
