/*
 * Binds the four views of a video list row to the holder's fields, and clears them again on
 * unbind. The constructor fills the fields from the row view. unbind works only once, because the
 * second call finds target null and throws.
 */
package com.ralroza.mp3editor.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

public class VideoAdapter$VideoViewHolder_ViewBinding implements Unbinder {
    private VideoAdapter.VideoViewHolder target;

    @UiThread
    public VideoAdapter$VideoViewHolder_ViewBinding(VideoAdapter.VideoViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if source has no view with that id or
        // the view has another type.
        target.videoCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'videoCover'", ImageView.class);
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'videoTitle'", TextView.class);
        target.videoDate = Utils.findRequiredViewAsType(source, R.id.tv_video_date, "field 'videoDate'", TextView.class);
        target.videoSizeDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_size_duration, "field 'videoSizeDuration'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAdapter.VideoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoCover = null;
        target.videoTitle = null;
        target.videoDate = null;
        target.videoSizeDuration = null;
    }
}
