/*
 * Binds three views of the single-select screen onto MusicSelectorSingle: an empty-state label,
 * the song RecyclerView and a progress bar. There are no click handlers, so unbind only nulls
 * these fields after the double-unbind check and then calls super.unbind.
 */
package com.ralroza.mp3editor.activity;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

public class MusicSelectorSingle_ViewBinding extends BaseActivity_ViewBinding {
    private MusicSelectorSingle target;

    @UiThread
    public MusicSelectorSingle_ViewBinding(MusicSelectorSingle target, View source) {
        super(target, source);
        this.target = target;
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.rvMusicList = Utils.findRequiredViewAsType(source, R.id.rv_music_list, "field 'rvMusicList'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        MusicSelectorSingle target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvEmpty = null;
        target.rvMusicList = null;
        target.mProgressBar = null;

        super.unbind();
    }
}
