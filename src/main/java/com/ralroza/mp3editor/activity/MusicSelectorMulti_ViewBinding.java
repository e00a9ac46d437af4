/*
 * Binds the multi-select screen and reads a sidebar width from resources. The views are a
 * MultiSelectViewPager, the parent ConstraintLayout, the full song RecyclerView, a floating button
 * wired to resultSelectedList, an empty-state label and a progress bar. The width is an int copied
 * into the activity, so unbind leaves it alone. unbind nulls the six view fields, detaches the
 * button listener and calls super.unbind.
 */
package com.ralroza.mp3editor.activity;

import android.content.Context;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.widget.MultiSelectViewPager;

public class MusicSelectorMulti_ViewBinding extends BaseActivity_ViewBinding {
    private MusicSelectorMulti target;

    private View fabView;

    @UiThread
    public MusicSelectorMulti_ViewBinding(final MusicSelectorMulti target, View source) {
        super(target, source);
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MultiSelectViewPager.class);
        target.mClParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'mClParent'", ConstraintLayout.class);
        target.mListSongFull = Utils.findRequiredViewAsType(source, R.id.rv_music_list_full, "field 'mListSongFull'", RecyclerView.class);
        View view;
        // The floating button here hands back the selection through resultSelectedList rather than
        // opening a chooser dialog.
        view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'resultSelectedList'");
        target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resultSelectedList();
            }
        });
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        // The context comes from source, so the dimension is resolved with the resources and
        // configuration of the bound view hierarchy.
        Context context = source.getContext();
        // getDimensionPixelSize converts the dimension to whole pixels for the current display
        // density.
        target.mSidebarWidth = context.getResources().getDimensionPixelSize(R.dimen.selector_sidebar_width);
    }

    @Override
    public void unbind() {
        MusicSelectorMulti target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mClParent = null;
        target.mListSongFull = null;
        target.mFab = null;
        target.mTvEmpty = null;
        target.mProgressBar = null;

        fabView.setOnClickListener(null);
        fabView = null;

        super.unbind();
    }
}
