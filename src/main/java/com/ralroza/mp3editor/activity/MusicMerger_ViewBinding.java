/*
 * Binds the merger screen after the base binding has set the toolbar and banner. It binds the
 * list, a text view for the empty state and a floating action button whose debounced click calls
 * showSelectChooserDialog. unbind nulls those three activity fields, detaches the button listener
 * and then calls the base unbind.
 */
package com.ralroza.mp3editor.activity;

import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

public class MusicMerger_ViewBinding extends BaseActivity_ViewBinding {
  private MusicMerger target8;

  private View fabView;

  @UiThread
  public MusicMerger_ViewBinding(MusicMerger target8, View source) {
    super(target8, source);

    this.target8 = target8;

    // The list must be a RecyclerView at rv_music_list, or construction fails with
    // IllegalStateException.
    target8.mMergerList = Utils.findRequiredViewAsType(source, R.id.rv_music_list, "field 'mMergerList'", RecyclerView.class);
    target8.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    View fabView;
    target8.mFab = Utils.castView(fabView = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'showSelectChooserDialog'"), R.id.fab, "field 'mFab'", FloatingActionButton.class);
    this.fabView = fabView;
    fabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target8.showSelectChooserDialog();
      }
    });
  }

  @Override
  public void unbind() {
    MusicMerger target8 = this.target8;
    if (target8 == null) throw new IllegalStateException("Bindings already cleared.");

    this.target8 = null;

    target8.mMergerList = null;
    target8.mTvEmpty = null;
    target8.mFab = null;

    fabView.setOnClickListener(null);
    fabView = null;

    super.unbind();
  }
}
