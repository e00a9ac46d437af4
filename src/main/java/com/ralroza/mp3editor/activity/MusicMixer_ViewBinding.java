/*
 * Binds the mixer screen's views from the inflated layout onto fields of a MusicMixer activity,
 * wires two click handlers, and undoes all of it in unbind. The constructor first lets
 * BaseActivity_ViewBinding bind the shared base views. It then looks up each id in source, checks
 * the view's type and stores it on the target. The floating button and the play button get
 * debounced listeners that call back into the activity. unbind may run at most once; afterwards
 * the activity's view fields are null and neither button references the activity.
 */
package com.ralroza.mp3editor.activity;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

public class MusicMixer_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    private MusicMixer target;

    /**
     * Held separately because unbind nulls target.mFab but still needs the view to detach its
     * listener.
     */
    private View fabView;

    /**
     * The play button has no field on the activity, so this is the only reference through which
     * unbind can remove its listener.
     */
    private View playView;

    @UiThread
    public MusicMixer_ViewBinding(final MusicMixer target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws IllegalStateException naming the quoted field if the id is absent
        // from source or the view has another type, so a layout lacking any of these ids fails
        // here rather than later.
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        // The fields suffixed 1 and 2 form two parallel sets of cover, date, title, size and
        // duration, volume bar and volume label, with ids that differ only in that suffix.
        target.mIvCover1 = Utils.findRequiredViewAsType(source, R.id.iv_cover_1, "field 'mIvCover1'", ImageView.class);
        target.mTvSongDate1 = Utils.findRequiredViewAsType(source, R.id.tv_song_date_1, "field 'mTvSongDate1'", TextView.class);
        target.mTvSongTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_song_title_1, "field 'mTvSongTitle1'", TextView.class);
        target.mTvSongSizeDuration1 = Utils.findRequiredViewAsType(source, R.id.tv_song_size_duration_1, "field 'mTvSongSizeDuration1'", TextView.class);
        target.mVolumeSeekBar1 = Utils.findRequiredViewAsType(source, R.id.seek_bar_1, "field 'mVolumeSeekBar1'", SeekBar.class);
        target.mTvVolume1 = Utils.findRequiredViewAsType(source, R.id.tv_volume_1, "field 'mTvVolume1'", TextView.class);
        target.mIvCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover_2, "field 'mIvCover2'", ImageView.class);
        target.mTvSongDate2 = Utils.findRequiredViewAsType(source, R.id.tv_song_date_2, "field 'mTvSongDate2'", TextView.class);
        target.mTvSongTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_song_title_2, "field 'mTvSongTitle2'", TextView.class);
        target.mTvSongSizeDuration2 = Utils.findRequiredViewAsType(source, R.id.tv_song_size_duration_2, "field 'mTvSongSizeDuration2'", TextView.class);
        target.mVolumeSeekBar2 = Utils.findRequiredViewAsType(source, R.id.seek_bar_2, "field 'mVolumeSeekBar2'", SeekBar.class);
        target.mTvVolume2 = Utils.findRequiredViewAsType(source, R.id.tv_volume_2, "field 'mTvVolume2'", TextView.class);
        target.mRgDuration = Utils.findRequiredViewAsType(source, R.id.rg_duration, "field 'mRgDuration'", RadioGroup.class);
        target.mGroupContent = Utils.findRequiredViewAsType(source, R.id.group_content, "field 'mGroupContent'", Group.class);
        View view;
        // The untyped lookup is used because the same view is needed both as a plain View for the
        // listener and, after castView, as a FloatingActionButton field.
        view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'showSelectChooserDialog'");
        target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
        fabView = view;
        // The debouncing listener filters rapid repeat clicks before doClick runs, so
        // showSelectChooserDialog is not triggered by every tap in a quick burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showSelectChooserDialog();
            }
        });
        // Only a listener is attached here and no field is assigned, so the activity reaches this
        // button only through onBtnPlayClicked.
        view = Utils.findRequiredView(source, R.id.btn_play, "method 'onBtnPlayClicked'");
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnPlayClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MusicMixer target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the activity drop its references to views of a layout that is
        // going away.
        target.mTvEmpty = null;
        target.mIvCover1 = null;
        target.mTvSongDate1 = null;
        target.mTvSongTitle1 = null;
        target.mTvSongSizeDuration1 = null;
        target.mVolumeSeekBar1 = null;
        target.mTvVolume1 = null;
        target.mIvCover2 = null;
        target.mTvSongDate2 = null;
        target.mTvSongTitle2 = null;
        target.mTvSongSizeDuration2 = null;
        target.mVolumeSeekBar2 = null;
        target.mTvVolume2 = null;
        target.mRgDuration = null;
        target.mGroupContent = null;
        target.mFab = null;

        // The listeners capture target, so clearing them keeps the views from holding the activity
        // after unbind.
        fabView.setOnClickListener(null);
        fabView = null;
        playView.setOnClickListener(null);
        playView = null;

        // Base bindings are released last, after this class's own fields, mirroring the
        // constructor where super ran first.
        super.unbind();
    }
}
