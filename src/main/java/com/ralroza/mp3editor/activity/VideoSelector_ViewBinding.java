/*
 * Binds the VideoSelector screen's empty-state label, video list and progress bar into the
 * activity after the base binding, and nulls them again in unbind. No click listeners are
 * attached, so no views are kept here beyond the target.
 */
package com.ralroza.mp3editor.activity;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

public class VideoSelector_ViewBinding extends BaseActivity_ViewBinding {
  private VideoSelector target;

  @UiThread
  public VideoSelector_ViewBinding(VideoSelector target, View source) {
    super(target, source);

    this.target = target;

    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rvVideoList = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'rvVideoList'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoSelector target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
    target.rvVideoList = null;
    target.mProgressBar = null;

    super.unbind();
  }
}
