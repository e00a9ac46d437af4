/*
 * Binds the Video2Audio screen. The constructor fills the activity's three video detail labels,
 * the output format radio group, the floating button and the play button from source, and sends
 * the buttons' clicks to showSelectChooserDialog and playSong. unbind must come after the
 * constructor and only once: it nulls those fields, detaches both listeners and then runs the base
 * unbind.
 */
package com.ralroza.mp3editor.activity;

import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

public class Video2Audio_ViewBinding extends BaseActivity_ViewBinding {
  private Video2Audio target;

  private View viewFab;

  private View viewBtnPlay;

  @UiThread
  public Video2Audio_ViewBinding(final Video2Audio target, View source) {
    super(target, source);

    this.target = target;

    // The video labels are looked up by the ids audio_title, audio_duration and audio_folder, so
    // the layout must carry those ids even though the fields hold video details.
    target.mVideoTitleTextView = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'mVideoTitleTextView'", TextView.class);
    target.mVideoDurationTextView = Utils.findRequiredViewAsType(source, R.id.audio_duration, "field 'mVideoDurationTextView'", TextView.class);
    target.mVideoFolderTextView = Utils.findRequiredViewAsType(source, R.id.audio_folder, "field 'mVideoFolderTextView'", TextView.class);
    target.mFormatRadioGroup = Utils.findRequiredViewAsType(source, R.id.format_group, "field 'mFormatRadioGroup'", RadioGroup.class);
    View view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'showSelectChooserDialog'");
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSelectChooserDialog();
      }
    });
    // view is reused for the second button, but the first view is already saved in viewFab, so
    // unbind can still reach it.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'playSong'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", Button.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playSong();
      }
    });
  }

  @Override
  public void unbind() {
    Video2Audio target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoTitleTextView = null;
    target.mVideoDurationTextView = null;
    target.mVideoFolderTextView = null;
    target.mFormatRadioGroup = null;
    target.mFab = null;
    target.mBtnPlay = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;

    // Base unbind runs last, mirroring the constructor, where super ran first.
    super.unbind();
  }
}
