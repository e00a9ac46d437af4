/*
 * Binds MusicSplitter's selected-position label, its CustomSeekBar, four audio detail labels,
 * floating button and play button onto the activity. The constructor runs the base binding and
 * resolves each id from source with a type check. It then attaches debounced listeners that call
 * showSelectChooserDialog and playSong. unbind, allowed once, clears the eight fields, detaches
 * both listeners and then releases the base bindings.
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
import com.ralroza.mp3editor.widget.CustomSeekBar;

public class MusicSplitter_ViewBinding extends BaseActivity_ViewBinding {
    private MusicSplitter target;

    /**
     * Held outside the activity so unbind can still reach the view to clear its click listener.
     */
    private View fabView;

    private View playView;

    @UiThread
    public MusicSplitter_ViewBinding(final MusicSplitter target, View source) {
        super(target, source);
        this.target = target;
        target.mTvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'mTvSelected'", TextView.class);
        // MusicPlayer binds the same seek_bar id as a plain SeekBar; here the view must be a
        // CustomSeekBar or the type check throws.
        target.mPointSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mPointSeekBar'", CustomSeekBar.class);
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
        // Clicks go to playSong through the debounced listener; mBtnPlay and this listener refer
        // to the same view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playSong();
            }
        });
    }

    @Override
    public void unbind() {
        MusicSplitter target = this.target;
        if (target == null) {
            // Guards against a second unbind, which would otherwise reach setOnClickListener on
            // the already nulled fabView.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvSelected = null;
        target.mPointSeekBar = null;
        target.mAudioTitleTextView = null;
        target.mAudioArtistTextView = null;
        target.mAudioDurationTextView = null;
        target.mAudioFolderTextView = null;
        target.mFab = null;
        target.mBtnPlay = null;

        fabView.setOnClickListener(null);
        fabView = null;
        playView.setOnClickListener(null);
        playView = null;

        // Called last so the base class clears its bindings after this class's.
        super.unbind();
    }
}
