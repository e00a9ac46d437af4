/*
 * Connects the VoiceRecorder screen to its layout. After the base binding, the constructor stores
 * the pulsing record animation, the timer, four clickable controls (record/pause, stop, channel
 * card, quality card), their icon and text labels and the bottom bar in the activity. It also
 * resolves colorPrimary from the layout's context. Each control's click goes to its own handler on
 * the activity. unbind runs once: it nulls the view fields, detaches the four listeners, then
 * calls the base unbind.
 */
package com.ralroza.mp3editor.activity;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;
import com.ralroza.timelyview.TimelyTimeView;

public class VoiceRecorder_ViewBinding extends BaseActivity_ViewBinding {
  private VoiceRecorder target;

  /**
   * These four fields keep the clickable views so unbind can remove their listeners, each of which
   * holds a reference to the activity.
   */
  private View viewBtnRecordPause;

  private View viewBtnStop;

  private View viewBtnSelectChannel;

  private View viewBtnSelectQuality;

  @UiThread
  public VoiceRecorder_ViewBinding(final VoiceRecorder target, View source) {
    super(target, source);

    this.target = target;

    target.btnRecordStopAnim = Utils.findRequiredViewAsType(source, R.id.btn_record_stop_anim, "field 'btnRecordStopAnim'", PulsatorLayout.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TimelyTimeView.class);
    // One lookup fills both the activity field and the listener. The description string names
    // both, so a missing btn_record_pause id reports which field and handler depend on it.
    View view = Utils.findRequiredView(source, R.id.btn_record_pause, "field 'btnRecordPause' and method 'onBtnRecordPauseClicked'");
    target.btnRecordPause = Utils.castView(view, R.id.btn_record_pause, "field 'btnRecordPause'", ImageView.class);
    viewBtnRecordPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnRecordPauseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onBtnStopClicked'");
    target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", ImageView.class);
    viewBtnStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnStopClicked();
      }
    });
    // The channel and quality controls are CardView instances, and castView throws
    // IllegalStateException if the view under that id is of another type.
    view = Utils.findRequiredView(source, R.id.btn_select_channel, "field 'btnSelectChannel' and method 'onBtnSelectChannelClicked'");
    target.btnSelectChannel = Utils.castView(view, R.id.btn_select_channel, "field 'btnSelectChannel'", CardView.class);
    viewBtnSelectChannel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSelectChannelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_quality, "field 'btnSelectQuality' and method 'onBtnSelectQualityClicked'");
    target.btnSelectQuality = Utils.castView(view, R.id.btn_select_quality, "field 'btnSelectQuality'", CardView.class);
    viewBtnSelectQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSelectQualityClicked();
      }
    });
    target.ivChannel = Utils.findRequiredViewAsType(source, R.id.iv_channel, "field 'ivChannel'", ImageView.class);
    target.ivQuality = Utils.findRequiredViewAsType(source, R.id.iv_quality, "field 'ivQuality'", ImageView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // colorPrimary is an int read once from the resources through source's context, so it does not
    // depend on any bound view.
    target.colorPrimary = ContextCompat.getColor(source.getContext(), R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    VoiceRecorder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRecordStopAnim = null;
    target.timer = null;
    target.btnRecordPause = null;
    target.btnStop = null;
    target.btnSelectChannel = null;
    target.btnSelectQuality = null;
    target.ivChannel = null;
    target.ivQuality = null;
    target.tvChannel = null;
    target.tvQuality = null;
    target.llBottom = null;

    // Detaching the listeners drops the target captured by each anonymous class, so the activity
    // can be collected even if these views outlive it. colorPrimary is an int and stays as set.
    viewBtnRecordPause.setOnClickListener(null);
    viewBtnRecordPause = null;
    viewBtnStop.setOnClickListener(null);
    viewBtnStop = null;
    viewBtnSelectChannel.setOnClickListener(null);
    viewBtnSelectChannel = null;
    viewBtnSelectQuality.setOnClickListener(null);
    viewBtnSelectQuality = null;

    super.unbind();
  }
}
