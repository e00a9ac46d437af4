/*
 * Fills MusicFade's view fields from the laid-out view tree: the fade-in and fade-out labels and
 * seek bars, the sound detail labels, and the pick and play buttons, whose clicks go to
 * showSelectChooserDialog and playSong. The constructor binds the base class's fields first, then
 * these. unbind empties them all once, then lets the base class clear its own.
 */
package com.ralroza.mp3editor.activity;

import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

/**
 * Binds MusicFade's views. Each lookup is required, so a missing id or a wrong view type throws
 * IllegalStateException mid-constructor, leaving the fields bound before it set.
 */
public class MusicFade_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held for unbind. It is null afterwards, which is how a second unbind is caught.
   */
  private MusicFade target;

  /**
   * The pick button as a plain View, kept so unbind can take its click listener off again.
   */
  private View viewFab;

  private View viewBtnPlay;

  @UiThread
  public MusicFade_ViewBinding(final MusicFade target, View source) {
    super(target, source);

    this.target = target;

    target.mTvFadeIn = Utils.findRequiredViewAsType(source, R.id.tv_fade_in, "field 'mTvFadeIn'", TextView.class);
    target.mFadeInSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_fade_in, "field 'mFadeInSeekBar'", SeekBar.class);
    target.mTvFadeOut = Utils.findRequiredViewAsType(source, R.id.tv_fade_out, "field 'mTvFadeOut'", TextView.class);
    target.mFadeOutSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_fade_out, "field 'mFadeOutSeekBar'", SeekBar.class);
    target.mAudioTitleTextView = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'mAudioTitleTextView'", TextView.class);
    target.mAudioArtistTextView = Utils.findRequiredViewAsType(source, R.id.audio_artist, "field 'mAudioArtistTextView'", TextView.class);
    target.mAudioDurationTextView = Utils.findRequiredViewAsType(source, R.id.audio_duration, "field 'mAudioDurationTextView'", TextView.class);
    target.mAudioFolderTextView = Utils.findRequiredViewAsType(source, R.id.audio_folder, "field 'mAudioFolderTextView'", TextView.class);
    // Looked up untyped so the same view can be cast for the field and also take the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'showSelectChooserDialog'");
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    viewFab = view;
    // The listener holds target, so the screen stays reachable from this view until unbind removes
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSelectChooserDialog();
      }
    });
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
    MusicFade target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every field the constructor set back to null, so code that runs after unbind must check
    // them for null.
    target.mTvFadeIn = null;
    target.mFadeInSeekBar = null;
    target.mTvFadeOut = null;
    target.mFadeOutSeekBar = null;
    target.mAudioTitleTextView = null;
    target.mAudioArtistTextView = null;
    target.mAudioDurationTextView = null;
    target.mAudioFolderTextView = null;
    target.mFab = null;
    target.mBtnPlay = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;

    // The base class's fields are cleared last, after this class's own.
    super.unbind();
  }
}
