/*
 * Binds the three views that MyStudioFragment uses by id, failing at once through
 * findRequiredViewAsType if any is missing, and clears them again on unbind.
 */
package com.ralroza.mp3editor.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;

public class MyStudioFragment_ViewBinding implements Unbinder {

    private MyStudioFragment target;

    @UiThread
    public MyStudioFragment_ViewBinding(MyStudioFragment target, View source) {
        this.target = target;
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.rvMyStudioList = Utils.findRequiredViewAsType(source, R.id.rv_my_studio_list, "field 'rvMyStudioList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyStudioFragment target = this.target;
        // The target is cleared before the fields are nulled. A second unbind therefore throws
        // instead of silently running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.progressBar = null;
        target.tvEmpty = null;
        target.rvMyStudioList = null;
    }
}
