/*
 * Fills the drag-drop row holder's check box, overflow button and drag handle from the row view,
 * after the base binding has filled the shared cover and text views, and clears them again on
 * unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails when an id is missing
 * or of another view type.
 */
package com.ralroza.mp3editor.widget;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

public class MusicDragDropAdapter$ViewHolder_ViewBinding extends MusicSelectionHolder_ViewBinding {
  private MusicDragDropAdapter.ViewHolder target;

  @UiThread
  public MusicDragDropAdapter$ViewHolder_ViewBinding(MusicDragDropAdapter.ViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'more'", ImageView.class);
    target.dragHandle = Utils.findRequiredViewAsType(source, R.id.iv_drag_handle, "field 'dragHandle'", ImageView.class);
  }

  @Override
  public void unbind() {
    MusicDragDropAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one nulls target; this class's fields are cleared
    // before super.unbind clears the shared ones.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.more = null;
    target.dragHandle = null;

    super.unbind();
  }
}
