/*
 * Binds the MusicOmit activity's views and clears them in unbind: start and end labels, a
 * CrystalRangeSeekBar, four audio detail labels, the floating button and the play button.
 * Construction runs the superclass bindings first, then the lookups on source in field order. It
 * ends with two debounced click listeners that call showSelectChooserDialog and playSong on the
 * activity. The view ids and field names are the same as in MusicMuter_ViewBinding.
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

public class MusicOmit_ViewBinding extends BaseActivity_ViewBinding {
    private MusicOmit target;

    private View fabView;

    /**
     * Play button reference kept for detaching its listener in unbind.
     */
    private View playView;

    @UiThread
    public MusicOmit_ViewBinding(final MusicOmit target, View source) {
        super(target, source);
        this.target = target;
        // If tv_start_position or any later id is missing, the lookup throws during construction
        // and the remaining fields stay unset.
        target.mTvStartPoint = Utils.findRequiredViewAsType(source, R.id.tv_start_position, "field 'mTvStartPoint'", TextView.class);
        target.mTvEndPoint = Utils.findRequiredViewAsType(source, R.id.tv_end_position, "field 'mTvEndPoint'", TextView.class);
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
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'playSong'");
        target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", Button.class);
        playView = view;
        // target is final in the constructor signature because this anonymous listener captures
        // it; each debounced click goes to the activity's playSong.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playSong();
            }
        });
    }

    @Override
    public void unbind() {
        MusicOmit target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind call hits the exception above.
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

        // fabView and playView are non-null here, since the constructor either set both or threw.
        fabView.setOnClickListener(null);
        fabView = null;
        playView.setOnClickListener(null);
        playView = null;

        super.unbind();
    }
}
