/*
 * Binds the converter screen on top of the toolbar and banner set by the base binding. It binds
 * four text views describing the loaded audio, one radio group for the output format, a floating
 * action button and a play button. The floating button's listener calls showSelectChooserDialog
 * and the play button's listener calls playSong, both through debouncing listeners. unbind nulls
 * the seven activity fields, removes both listeners and then calls the base unbind.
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

public class MusicConverter_ViewBinding extends BaseActivity_ViewBinding {
  private MusicConverter target6;

  private View fabView;
  private View playButton;

  @UiThread
  public MusicConverter_ViewBinding(MusicConverter target6, View source) {
    super(target6, source);

    this.target6 = target6;

    target6.mAudioTitleTextView = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'mAudioTitleTextView'", TextView.class);
    target6.mAudioArtistTextView = Utils.findRequiredViewAsType(source, R.id.audio_artist, "field 'mAudioArtistTextView'", TextView.class);
    target6.mAudioDurationTextView = Utils.findRequiredViewAsType(source, R.id.audio_duration, "field 'mAudioDurationTextView'", TextView.class);
    target6.mAudioFolderTextView = Utils.findRequiredViewAsType(source, R.id.audio_folder, "field 'mAudioFolderTextView'", TextView.class);
    // A single RadioGroup is bound here for the format; this binding sets no other selection
    // controls on the activity.
    target6.mFormatRadioGroup = Utils.findRequiredViewAsType(source, R.id.format_group, "field 'mFormatRadioGroup'", RadioGroup.class);
    View fabView;
    target6.mFab = Utils.castView(fabView = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'showSelectChooserDialog'"), R.id.fab, "field 'mFab'", FloatingActionButton.class);
    this.fabView = fabView;
    fabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target6.showSelectChooserDialog();
      }
    });
    View playButton;
    target6.mBtnPlay = Utils.castView(playButton = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'playSong'"), R.id.btn_play, "field 'mBtnPlay'", Button.class);
    this.playButton = playButton;
    playButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target6.playSong();
      }
    });
  }

  @Override
  public void unbind() {
    MusicConverter target6 = this.target6;
    // The local copy lets the fields be cleared after this.target6 is nulled, and a null here
    // means unbind has already run.
    if (target6 == null) throw new IllegalStateException("Bindings already cleared.");

    this.target6 = null;

    target6.mAudioTitleTextView = null;
    target6.mAudioArtistTextView = null;
    target6.mAudioDurationTextView = null;
    target6.mAudioFolderTextView = null;
    target6.mFormatRadioGroup = null;
    target6.mFab = null;
    target6.mBtnPlay = null;

    fabView.setOnClickListener(null);
    fabView = null;
    playButton.setOnClickListener(null);
    playButton = null;

    super.unbind();
  }
}
