/*
 * Binds the mixer playback controls: an image button that toggles play and pause, a seek bar, and
 * two text views for the current position and the total duration. Only the play/pause view gets a
 * listener, and it calls onBtnPlayPauseClicked with no arguments. unbind nulls the four activity
 * fields, removes that listener and then defers to the base binding.
 */
package com.ralroza.mp3editor.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

public class MixerPlayer_ViewBinding extends BaseActivity_ViewBinding {
  private MixerPlayer target4;

  private View playPauseButton;

  @UiThread
  public MixerPlayer_ViewBinding(MixerPlayer target4, View source) {
    super(target4, source);

    this.target4 = target4;

    View playPauseButton;
    // The assignment inside the call keeps the uncast view in the local for the listener, while
    // mButton receives it as an ImageView. A different widget type at btn_play_pause throws.
    target4.mButton = Utils.castView(playPauseButton = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'mButton' and method 'onBtnPlayPauseClicked'"), R.id.btn_play_pause, "field 'mButton'", ImageView.class);
    this.playPauseButton = playPauseButton;
    playPauseButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target4.onBtnPlayPauseClicked();
      }
    });
    target4.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target4.mTimeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_time_current, "field 'mTimeCurrent'", TextView.class);
    target4.mTimeDuration = Utils.findRequiredViewAsType(source, R.id.tv_time_duration, "field 'mTimeDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    MixerPlayer target4 = this.target4;
    if (target4 == null) throw new IllegalStateException("Bindings already cleared.");

    this.target4 = null;

    target4.mButton = null;
    target4.mSeekBar = null;
    target4.mTimeCurrent = null;
    target4.mTimeDuration = null;

    playPauseButton.setOnClickListener(null);
    playPauseButton = null;

    super.unbind();
  }
}
