/*
 * Binds MusicMuter's range seek bar, start and end labels, audio detail labels and two buttons
 * from source into the activity's fields, and releases them in unbind. The superclass constructor
 * binds the base views before this one runs, and unbind releases this class's state before calling
 * super.unbind. Both buttons call activity methods through debounced listeners: the floating
 * button calls showSelectChooserDialog and the play button calls playSong. A second unbind throws
 * IllegalStateException.
 */
package com.ralroza.mp3editor.activity;

import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.widget.CrystalRangeSeekBar;

public class MusicMuter_ViewBinding extends BaseActivity_ViewBinding {
    private MusicMuter target;

    /**
     * Kept so unbind can remove the listener after target.mFab has been set to null.
     */
    private View fabView;

    private View playView;

    @UiThread
    public MusicMuter_ViewBinding(final MusicMuter target, View source) {
        super(target, source);
        this.target = target;
        target.mTvStartPoint = Utils.findRequiredViewAsType(source, R.id.tv_start_position, "field 'mTvStartPoint'", TextView.class);
        target.mTvEndPoint = Utils.findRequiredViewAsType(source, R.id.tv_end_position, "field 'mTvEndPoint'", TextView.class);
        // CrystalRangeSeekBar is an app widget; the lookup still checks that the view with this id
        // is an instance of it.
        target.mCrystalRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.crystal_range_seek_bar, "field 'mCrystalRangeSeekBar'", CrystalRangeSeekBar.class);
        target.mAudioTitleTextView = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'mAudioTitleTextView'", TextView.class);
        target.mAudioArtistTextView = Utils.findRequiredViewAsType(source, R.id.audio_artist, "field 'mAudioArtistTextView'", TextView.class);
        target.mAudioDurationTextView = Utils.findRequiredViewAsType(source, R.id.audio_duration, "field 'mAudioDurationTextView'", TextView.class);
        target.mAudioFolderTextView = Utils.findRequiredViewAsType(source, R.id.audio_folder, "field 'mAudioFolderTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'showSelectChooserDialog'");
        target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showSelectChooserDialog();
            }
        });
        // Unlike the mixer screen, the play button here is also stored as a Button field, and the
        // description string names both field and method for the error message.
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'playSong'");
        target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", Button.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playSong();
            }
        });
    }

    @Override
    public void unbind() {
        MusicMuter target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvStartPoint = null;
        target.mTvEndPoint = null;
        target.mCrystalRangeSeekBar = null;
        target.mAudioTitleTextView = null;
        target.mAudioArtistTextView = null;
        target.mAudioDurationTextView = null;
        target.mAudioFolderTextView = null;
        target.mFab = null;
        target.mBtnPlay = null;

        // Each listener holds the final target captured by the constructor, so it is cleared to
        // break that reference.
        fabView.setOnClickListener(null);
        fabView = null;
        playView.setOnClickListener(null);
        playView = null;

        super.unbind();
    }
}
