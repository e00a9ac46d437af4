/*
 * Binds the cutter screen: a waveform view with start and end markers, an info text, playback,
 * zoom, seek and time-picking controls, and a floating action button. It then reads an accent
 * color and two pixel sizes from resources into the activity. Eight views get debouncing
 * listeners; six of them are also stored as typed activity fields, while rewind and forward are
 * kept only here. unbind nulls the ten view fields, detaches all eight listeners and calls the
 * base unbind, leaving the three resource values as they are.
 */
package com.ralroza.mp3editor.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.widget.MarkerView;
import com.ralroza.mp3editor.widget.WaveformView;

public class MusicCutter_ViewBinding extends BaseActivity_ViewBinding {
  private MusicCutter target7;

  /**
   * Private references to the eight clickable views, held only so unbind can remove their
   * listeners.
   */
  private View playPauseButton;
  private View zoomInButton;
  private View zoomOutButton;
  private View fabView;
  private View startTimeView;
  private View endTimeView;
  private View rewindButton;
  private View forwardButton;

  @UiThread
  public MusicCutter_ViewBinding(MusicCutter target7, View source) {
    super(target7, source);

    this.target7 = target7;

    // The waveform and both markers are type-checked against the app's own widget classes, so the
    // layout must use WaveformView and MarkerView at these ids.
    target7.mWaveformView = Utils.findRequiredViewAsType(source, R.id.waveform, "field 'mWaveformView'", WaveformView.class);
    target7.mStartMarker = Utils.findRequiredViewAsType(source, R.id.marker_start, "field 'mStartMarker'", MarkerView.class);
    target7.mEndMarker = Utils.findRequiredViewAsType(source, R.id.marker_end, "field 'mEndMarker'", MarkerView.class);
    target7.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_song_info, "field 'mInfo'", TextView.class);
    // Declared here but filled only after the zoom buttons are bound; lookup order decides which
    // missing id is reported first.
    View fabView;
    View playPauseButton;
    target7.mPlayPauseButton = Utils.castView(playPauseButton = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'mPlayPauseButton' and method 'onBtnPlayPauseClicked'"), R.id.btn_play_pause, "field 'mPlayPauseButton'", ImageView.class);
    this.playPauseButton = playPauseButton;
    playPauseButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target7.onBtnPlayPauseClicked();
      }
    });
    View zoomInButton;
    target7.mZoomIn = Utils.castView(zoomInButton = Utils.findRequiredView(source, R.id.btn_zoom_in, "field 'mZoomIn' and method 'waveformZoomIn'"), R.id.btn_zoom_in, "field 'mZoomIn'", ImageView.class);
    this.zoomInButton = zoomInButton;
    zoomInButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target7.waveformZoomIn();
      }
    });
    View zoomOutButton;
    target7.mZoomOut = Utils.castView(zoomOutButton = Utils.findRequiredView(source, R.id.btn_zoom_out, "field 'mZoomOut' and method 'waveformZoomOut'"), R.id.btn_zoom_out, "field 'mZoomOut'", ImageView.class);
    this.zoomOutButton = zoomOutButton;
    zoomOutButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target7.waveformZoomOut();
      }
    });
    target7.mFab = Utils.castView(fabView = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'showSelectChooserDialog'"), R.id.fab, "field 'mFab'", FloatingActionButton.class);
    this.fabView = fabView;
    fabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target7.showSelectChooserDialog();
      }
    });
    View startTimeView;
    // The start and end time views both call pickTime with the clicked view, so pickTime has to
    // use that view to decide which bound it edits.
    target7.mTvStartTime = Utils.castView(startTimeView = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'pickTime'"), R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    this.startTimeView = startTimeView;
    startTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target7.pickTime(clickedButton);
      }
    });
    View endTimeView;
    target7.mTvEndTime = Utils.castView(endTimeView = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'pickTime'"), R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    this.endTimeView = endTimeView;
    endTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target7.pickTime(clickedButton);
      }
    });
    View rewindButton;
    // Rewind and forward are found with findRequiredView alone, with no cast, because the activity
    // gets no field for them; only their listeners call into it.
    rewindButton = Utils.findRequiredView(source, R.id.btn_rewind, "method 'onBtnRewindClicked'");
    this.rewindButton = rewindButton;
    rewindButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target7.onBtnRewindClicked();
      }
    });
    View forwardButton;
    forwardButton = Utils.findRequiredView(source, R.id.btn_forward, "method 'onBtnForwardClicked'");
    this.forwardButton = forwardButton;
    forwardButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target7.onBtnForwardClicked();
      }
    });

    // Resources are read from the source view's context after all views are bound. These values
    // are primitives rather than views, so unbind never resets them.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns the resolved ARGB color int and applies the context's theme
    // on platform versions that support themed colors.
    target7.mColorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    // getDimensionPixelSize converts the dimension to whole pixels, rounding and keeping any
    // nonzero size at least one pixel; for example, 24dp on a screen of density 2.0 gives 48.
    target7.mMarkerSize = res.getDimensionPixelSize(R.dimen.marker_size);
    target7.mDefaultMargin = res.getDimensionPixelSize(R.dimen.default_margin);
  }

  @Override
  public void unbind() {
    MusicCutter target7 = this.target7;
    if (target7 == null) throw new IllegalStateException("Bindings already cleared.");

    this.target7 = null;

    target7.mWaveformView = null;
    target7.mStartMarker = null;
    target7.mEndMarker = null;
    target7.mInfo = null;
    target7.mPlayPauseButton = null;
    target7.mZoomIn = null;
    target7.mZoomOut = null;
    target7.mFab = null;
    target7.mTvStartTime = null;
    target7.mTvEndTime = null;

    // The listeners still hold the constructor's target7 rather than the field, so removing them
    // is what stops later clicks from reaching the activity.
    playPauseButton.setOnClickListener(null);
    playPauseButton = null;
    zoomInButton.setOnClickListener(null);
    zoomInButton = null;
    zoomOutButton.setOnClickListener(null);
    zoomOutButton = null;
    fabView.setOnClickListener(null);
    fabView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    rewindButton.setOnClickListener(null);
    rewindButton = null;
    forwardButton.setOnClickListener(null);
    forwardButton = null;

    super.unbind();
  }
}
