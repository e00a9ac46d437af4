/*
 * Binds the MusicPlayer screen's play/pause image, progress seek bar, current and total time
 * labels, cover image, title and size label onto the activity. It also puts one debounced click
 * listener on the play/pause view. The listener is attached before the remaining lookups, which
 * does no harm since it only runs on a later click. unbind nulls the seven fields, detaches the
 * listener, then lets the base binding release its own views.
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

public class MusicPlayer_ViewBinding extends BaseActivity_ViewBinding {
    private MusicPlayer target;

    private View playPauseView;

    @UiThread
    public MusicPlayer_ViewBinding(final MusicPlayer target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // The play/pause control is an ImageView rather than a Button, and castView throws if the
        // view with btn_play_pause has another type.
        view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'mButton' and method 'onBtnPlayPauseClicked'");
        target.mButton = Utils.castView(view, R.id.btn_play_pause, "field 'mButton'", ImageView.class);
        playPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnPlayPauseClicked();
            }
        });
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mTimeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_time_current, "field 'mTimeCurrent'", TextView.class);
        target.mTimeDuration = Utils.findRequiredViewAsType(source, R.id.tv_time_duration, "field 'mTimeDuration'", TextView.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'mTvTitle'", TextView.class);
        target.mTvSizeDuration = Utils.findRequiredViewAsType(source, R.id.tv_song_size_duration, "field 'mTvSizeDuration'", TextView.class);
    }

    @Override
    public void unbind() {
        MusicPlayer target = this.target;
        // Throws if unbind is called a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mButton = null;
        target.mSeekBar = null;
        target.mTimeCurrent = null;
        target.mTimeDuration = null;
        target.mIvCover = null;
        target.mTvTitle = null;
        target.mTvSizeDuration = null;

        // Removing the listener drops the view's reference to the activity captured by the
        // anonymous class.
        playPauseView.setOnClickListener(null);
        playPauseView = null;

        super.unbind();
    }
}
