/*
 * Binds MusicReverse's four audio detail labels, floating button and play button onto the
 * activity. The two buttons are wired to showSelectChooserDialog and playSong through debounced
 * listeners. There is no seek bar or position label, only the detail labels and buttons the other
 * editing screens also bind, under the same ids. The superclass binds first in the constructor and
 * releases last in unbind, and calling unbind twice throws IllegalStateException.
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

public class MusicReverse_ViewBinding extends BaseActivity_ViewBinding {
    private MusicReverse target;

    /**
     * Retained so unbind can reach the floating button after the typed field is cleared.
     */
    private View fabView;

    private View playView;

    @UiThread
    public MusicReverse_ViewBinding(final MusicReverse target, View source) {
        super(target, source);
        this.target = target;
        // A missing audio_title or a view of the wrong type throws immediately, with the field
        // name in the message.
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
        // The same view serves as the mBtnPlay field and as the host of the playSong listener.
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
        MusicReverse target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // From here on this binding is spent; binding again needs a new instance.
        this.target = null;

        target.mAudioTitleTextView = null;
        target.mAudioArtistTextView = null;
        target.mAudioDurationTextView = null;
        target.mAudioFolderTextView = null;
        target.mFab = null;
        target.mBtnPlay = null;

        // The listeners capture the activity, so removing them keeps the buttons from referencing
        // it.
        fabView.setOnClickListener(null);
        fabView = null;
        playView.setOnClickListener(null);
        playView = null;

        super.unbind();
    }
}
