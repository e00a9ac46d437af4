/*
 * Wires the MyStudio screen to its layout. After the base binding runs, the constructor finds the
 * tab strip, the swipe pager and the floating button in source and stores them in the activity's
 * fields, and sends button clicks to onFabClicked. unbind reverses this once by nulling those
 * fields and detaching the click listener before handing off to the base class, and a second call
 * throws.
 */
package com.ralroza.mp3editor.activity;

import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.widget.SwipeViewPager;

public class MyStudio_ViewBinding extends BaseActivity_ViewBinding {
  private MyStudio target;

  /**
   * Kept only so unbind can detach the click listener, since the activity's own field is nulled
   * separately.
   */
  private View viewFab;

  @UiThread
  public MyStudio_ViewBinding(final MyStudio target, View source) {
    super(target, source);

    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SwipeViewPager.class);
    View view = Utils.findRequiredView(source, R.id.fab, "field 'floatingActionButton' and method 'onFabClicked'");
    target.floatingActionButton = Utils.castView(view, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyStudio target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
    target.floatingActionButton = null;

    viewFab.setOnClickListener(null);
    viewFab = null;

    super.unbind();
  }
}
