/*
 * Binds the compressor screen: four text views describing the loaded audio, radio groups for
 * channel, sample rate and bitrate, two more bitrate and sample-rate text views, a floating action
 * button and a play button. Both buttons get debouncing listeners; the first calls
 * showSelectChooserDialog and the second calls playSong. unbind nulls all eleven activity fields,
 * detaches both listeners and lets the base binding clear the toolbar and banner. A second call
 * throws.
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

public class MusicCompressor_ViewBinding extends BaseActivity_ViewBinding {
  private MusicCompressor target5;

  /**
   * Both views are kept only so their listeners can be removed; the activity receives the same
   * views through mFab and mBtnPlay.
   */
  private View fabView;
  private View playButton;

  @UiThread
  public MusicCompressor_ViewBinding(MusicCompressor target5, View source) {
    super(target5, source);

    this.target5 = target5;

    target5.mAudioTitleTextView = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'mAudioTitleTextView'", TextView.class);
    target5.mAudioArtistTextView = Utils.findRequiredViewAsType(source, R.id.audio_artist, "field 'mAudioArtistTextView'", TextView.class);
    target5.mAudioDurationTextView = Utils.findRequiredViewAsType(source, R.id.audio_duration, "field 'mAudioDurationTextView'", TextView.class);
    target5.mAudioFolderTextView = Utils.findRequiredViewAsType(source, R.id.audio_folder, "field 'mAudioFolderTextView'", TextView.class);
    // The three RadioGroup lookups also check the type, so replacing a group with another widget
    // in the layout fails here rather than at first use.
    target5.mChannelGroup = Utils.findRequiredViewAsType(source, R.id.channel_group, "field 'mChannelGroup'", RadioGroup.class);
    target5.mSampleGroup = Utils.findRequiredViewAsType(source, R.id.sample_rate_group, "field 'mSampleGroup'", RadioGroup.class);
    target5.mBitrateGroup = Utils.findRequiredViewAsType(source, R.id.bitrate_group, "field 'mBitrateGroup'", RadioGroup.class);
    View fabView;
    target5.mFab = Utils.castView(fabView = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'showSelectChooserDialog'"), R.id.fab, "field 'mFab'", FloatingActionButton.class);
    this.fabView = fabView;
    fabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target5.showSelectChooserDialog();
      }
    });
    View playButton;
    // The play button is cast to Button, not ImageView, so the layout must keep a Button or a
    // subclass of it at btn_play.
    target5.mBtnPlay = Utils.castView(playButton = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'playSong'"), R.id.btn_play, "field 'mBtnPlay'", Button.class);
    this.playButton = playButton;
    playButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target5.playSong();
      }
    });
    target5.mTvBitrate = Utils.findRequiredViewAsType(source, R.id.tv_bitrate, "field 'mTvBitrate'", TextView.class);
    target5.mTvSampleRate = Utils.findRequiredViewAsType(source, R.id.tv_sample_rate, "field 'mTvSampleRate'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicCompressor target5 = this.target5;
    // A null target means unbind has already run. The local copy lets the activity fields be
    // cleared after this.target5 is nulled.
    if (target5 == null) throw new IllegalStateException("Bindings already cleared.");

    this.target5 = null;

    target5.mAudioTitleTextView = null;
    target5.mAudioArtistTextView = null;
    target5.mAudioDurationTextView = null;
    target5.mAudioFolderTextView = null;
    target5.mChannelGroup = null;
    target5.mSampleGroup = null;
    target5.mBitrateGroup = null;
    target5.mFab = null;
    target5.mBtnPlay = null;
    target5.mTvBitrate = null;
    target5.mTvSampleRate = null;

    fabView.setOnClickListener(null);
    fabView = null;
    playButton.setOnClickListener(null);
    playButton = null;

    super.unbind();
  }
}
