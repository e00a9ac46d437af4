/*
 * Connects ten buttons on the advanced-features screen to one click handler on the activity, and
 * later disconnects them. The constructor first lets the base binding fill the toolbar and banner
 * fields. It then finds each button by id, keeps it in a private field and installs a debouncing
 * listener that passes the clicked view to onViewClicked. unbind reverses this: it may run only
 * once, clears its own state and listeners first, and then delegates to the base binding.
 */
package com.ralroza.mp3editor.activity;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

public class AdvancedFeatures_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, and unbind uses it as the already-cleared flag, so a
   * second call throws instead of touching the nulled button fields.
   */
  private AdvancedFeatures target2;

  /**
   * The button fields are kept only so unbind can remove their listeners; none of these views is
   * handed to the activity as a field.
   */
  private View tagButton;
  private View compressorButton;
  private View reverseButton;
  private View speedButton;
  private View volumeBoosterButton;
  private View splitButton;
  private View omitButton;
  private View video2AudioButton;
  private View muteSectionButton;
  private View mixerButton;

  /**
   * Must run on the UI thread. super runs first so the toolbar and banner are bound before any
   * button lookup, and a missing button id aborts construction with an exception.
   */
  @UiThread
  public AdvancedFeatures_ViewBinding(AdvancedFeatures target2, View source) {
    super(target2, source);

    this.target2 = target2;

    View tagButton;
    // findRequiredView throws IllegalStateException when the layout has no view with this id; the
    // quoted text only appears in that error message.
    tagButton = Utils.findRequiredView(source, R.id.btn_tag, "method 'onViewClicked'");
    this.tagButton = tagButton;
    // The debouncing listener drops any click that arrives before the main thread has run the
    // re-enable step posted by the previous accepted click, so a quick double tap starts the
    // feature once.
    tagButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        // The listener captures the constructor parameter rather than the field, so it still
        // reaches the activity after unbind nulls target2, which is why unbind must detach it. The
        // view is passed so onViewClicked can tell the ten buttons apart by id.
        target2.onViewClicked(clickedButton);
      }
    });
    View compressorButton;
    compressorButton = Utils.findRequiredView(source, R.id.btn_compressor, "method 'onViewClicked'");
    this.compressorButton = compressorButton;
    compressorButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target2.onViewClicked(clickedButton);
      }
    });
    View reverseButton;
    reverseButton = Utils.findRequiredView(source, R.id.btn_reverse, "method 'onViewClicked'");
    this.reverseButton = reverseButton;
    reverseButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target2.onViewClicked(clickedButton);
      }
    });
    View speedButton;
    speedButton = Utils.findRequiredView(source, R.id.btn_speed, "method 'onViewClicked'");
    this.speedButton = speedButton;
    speedButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target2.onViewClicked(clickedButton);
      }
    });
    View volumeBoosterButton;
    volumeBoosterButton = Utils.findRequiredView(source, R.id.btn_volume_booster, "method 'onViewClicked'");
    this.volumeBoosterButton = volumeBoosterButton;
    volumeBoosterButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target2.onViewClicked(clickedButton);
      }
    });
    View splitButton;
    splitButton = Utils.findRequiredView(source, R.id.btn_split, "method 'onViewClicked'");
    this.splitButton = splitButton;
    splitButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target2.onViewClicked(clickedButton);
      }
    });
    View omitButton;
    omitButton = Utils.findRequiredView(source, R.id.btn_omit, "method 'onViewClicked'");
    this.omitButton = omitButton;
    omitButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target2.onViewClicked(clickedButton);
      }
    });
    View video2AudioButton;
    video2AudioButton = Utils.findRequiredView(source, R.id.btn_video2audio, "method 'onViewClicked'");
    this.video2AudioButton = video2AudioButton;
    video2AudioButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target2.onViewClicked(clickedButton);
      }
    });
    View muteSectionButton;
    muteSectionButton = Utils.findRequiredView(source, R.id.btn_mute_section, "method 'onViewClicked'");
    this.muteSectionButton = muteSectionButton;
    muteSectionButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target2.onViewClicked(clickedButton);
      }
    });
    View mixerButton;
    mixerButton = Utils.findRequiredView(source, R.id.btn_mixer, "method 'onViewClicked'");
    this.mixerButton = mixerButton;
    mixerButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedButton) {
        target2.onViewClicked(clickedButton);
      }
    });
  }

  @Override
  public void unbind() {
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");

    target2 = null;

    // Each button is detached and then dropped, so no view keeps a listener that points back at
    // the activity.
    tagButton.setOnClickListener(null);
    tagButton = null;
    compressorButton.setOnClickListener(null);
    compressorButton = null;
    reverseButton.setOnClickListener(null);
    reverseButton = null;
    speedButton.setOnClickListener(null);
    speedButton = null;
    volumeBoosterButton.setOnClickListener(null);
    volumeBoosterButton = null;
    splitButton.setOnClickListener(null);
    splitButton = null;
    omitButton.setOnClickListener(null);
    omitButton = null;
    video2AudioButton.setOnClickListener(null);
    video2AudioButton = null;
    muteSectionButton.setOnClickListener(null);
    muteSectionButton = null;
    mixerButton.setOnClickListener(null);
    mixerButton = null;

    // Base cleanup runs last, after this subclass has released its views; the base class guards
    // the toolbar and banner with its own null check on its separate target field.
    super.unbind();
  }
}
