/*
 * Binds the tag-editing form of the Id3Tagger screen after the base binding has set the toolbar
 * and banner. The form has five text inputs, a text-input layout around the year field and a
 * floating action button. Tapping the button calls showSelectChooserDialog through a debouncing
 * listener. unbind clears every assigned field, detaches that listener and then hands off to the
 * base binding.
 */
package com.ralroza.mp3editor.activity;

import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

public class Id3Tagger_ViewBinding extends BaseActivity_ViewBinding {
  private Id3Tagger target3;

  @UiThread
  public Id3Tagger_ViewBinding(Id3Tagger target3, View source) {
    super(target3, source);

    this.target3 = target3;

    target3.mEtId3Title = Utils.findRequiredViewAsType(source, R.id.et_id3_title, "field 'mEtId3Title'", EditText.class);
    target3.mEtId3Artist = Utils.findRequiredViewAsType(source, R.id.et_id3_artist, "field 'mEtId3Artist'", EditText.class);
    target3.mEtId3Album = Utils.findRequiredViewAsType(source, R.id.et_id3_album, "field 'mEtId3Album'", EditText.class);
    target3.mEtId3Composer = Utils.findRequiredViewAsType(source, R.id.et_id3_composer, "field 'mEtId3Composer'", EditText.class);
    target3.mEtId3Year = Utils.findRequiredViewAsType(source, R.id.et_id3_year, "field 'mEtId3Year'", EditText.class);
    target3.mTilYear = Utils.findRequiredViewAsType(source, R.id.til_year, "field 'mTilYear'", TextInputLayout.class);
    View fabView;
    // The button is found once as a plain View and then cast, so one lookup serves both the mFab
    // field and the listener. A widget at this id that is not a FloatingActionButton makes
    // castView throw IllegalStateException.
    fabView = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'showSelectChooserDialog'");
    target3.mFab = Utils.castView(fabView, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    this.fabView = fabView;
    fabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target3.showSelectChooserDialog();
      }
    });
  }

  /**
   * Kept as a plain View only so unbind can remove the listener. It is declared after the
   * constructor but is an ordinary instance field.
   */
  private View fabView;

  @Override
  public void unbind() {
    Id3Tagger target3 = this.target3;
    if (target3 == null) throw new IllegalStateException("Bindings already cleared.");

    this.target3 = null;

    target3.mEtId3Title = null;
    target3.mEtId3Artist = null;
    target3.mEtId3Album = null;
    target3.mEtId3Composer = null;
    target3.mEtId3Year = null;
    target3.mTilYear = null;
    target3.mFab = null;

    fabView.setOnClickListener(null);
    fabView = null;

    super.unbind();
  }
}
