/*
 * Shows a menu of audio and video editing tools and opens the one the user taps. onCreate binds
 * each button to a small handler that passes launchTool the target activity class and its AppTool
 * key. launchTool hands unlockFeature, from the parent class, a step to run for that tool. That
 * step asks for external storage write permission and starts the activity only if the permission
 * is granted.
 */
package com.ralroza.mp3editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.ralroza.easypermissions.PermissionCallback;
import com.ralroza.easypermissions.PermissionHelper;
import com.ralroza.easypermissions.PermissionRequest;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.AppTool;

public class AdvancedFeatures extends ProVersionCheckActivity {

  /**
   * The View argument is not used; it is there so each handler fits the click listener signature
   * that the method references in onCreate need.
   */
  private void launchId3Tagger(View v) {
    launchTool(Id3Tagger.class, AppTool.ID3TAG);
  }

  private void launchCompressor(View v) {
    launchTool(MusicCompressor.class, AppTool.COMPRESSOR);
  }

  private void launchPitchChanger(View v) {
    launchTool(PitchChanger.class, AppTool.PITCH);
  }

  private void launchMixer(View v) {
    launchTool(MusicMixer.class, AppTool.MIXER);
  }

  private void launchReverse(View v) {
    launchTool(MusicReverse.class, AppTool.REVERSE);
  }

  private void launchSpeedChanger(View v) {
    launchTool(SpeedChanger.class, AppTool.SPEED);
  }

  private void launchVolumeChanger(View v) {
    // The volume screen is gated under the BOOSTER key rather than a key named for volume.
    launchTool(VolumeChanger.class, AppTool.BOOSTER);
  }

  private void launchSplitter(View v) {
    launchTool(MusicSplitter.class, AppTool.SPLITTER);
  }

  private void launchOmit(View v) {
    launchTool(MusicOmit.class, AppTool.REMOVE_SECTION);
  }

  private void launchVideo2Audio(View v) {
    launchTool(Video2Audio.class, AppTool.VIDEO2AUDIO);
  }

  private void launchMuter(View v) {
    launchTool(MusicMuter.class, AppTool.MUTE);
  }

  private void launchFade(View v) {
    launchTool(MusicFade.class, AppTool.FADE);
  }

  // Opens the tool once the pro-version check for it has passed
  private void launchTool(Class<?> activityClass, AppTool tool) {
    unlockFeature(() -> checkPermissionAndOpen(activityClass), tool);
  }

  /**
   * Only onGranted is overridden, so this method itself starts the tool activity only after the
   * permission is granted.
   */
  private void checkPermissionAndOpen(Class activityClass) {
    PermissionRequest request = PermissionHelper.with(this);
    request.setCallback(new PermissionCallback() {
      @Override
      public void onGranted() {
        startActivity(new Intent(AdvancedFeatures.this, activityClass));
      }
    });
    request.addPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    // This is called last, after the callback and the permission are set, so the request carries
    // both when it is sent.
    request.request();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Runs before the button lookups below, which find views by id in this screen's content.
    super.onCreate(savedInstanceState);
    findViewById(R.id.btn_tag).setOnClickListener(this::launchId3Tagger);
    findViewById(R.id.btn_compressor).setOnClickListener(this::launchCompressor);
    findViewById(R.id.btn_reverse).setOnClickListener(this::launchReverse);
    findViewById(R.id.btn_speed).setOnClickListener(this::launchSpeedChanger);
    findViewById(R.id.btn_volume_booster).setOnClickListener(this::launchVolumeChanger);
    findViewById(R.id.btn_split).setOnClickListener(this::launchSplitter);
    findViewById(R.id.btn_omit).setOnClickListener(this::launchOmit);
    findViewById(R.id.btn_video2audio).setOnClickListener(this::launchVideo2Audio);
    findViewById(R.id.btn_mute_section).setOnClickListener(this::launchMuter);
    findViewById(R.id.btn_fade).setOnClickListener(this::launchFade);
    findViewById(R.id.btn_pitch).setOnClickListener(this::launchPitchChanger);
    findViewById(R.id.btn_mixer).setOnClickListener(this::launchMixer);
  }

  @Override
  @LayoutRes
  public int getLayoutResId() {
    // This screen's layout, which holds every button id bound in onCreate.
    return R.layout.activity_advanced_features;
  }
}
