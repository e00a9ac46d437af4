/*
 * Feeds a ViewPager exactly two prebuilt views, adding each to the container when its page is
 * created and removing it when the page is destroyed. Each view is also its page's key, so
 * isViewFromObject compares by identity.
 */
package app.music.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class TwoPageAdapter extends PagerAdapter {
  @NonNull public final View firstView;
  @NonNull public final View secondView;
  public final float pageWidth;

  public TwoPageAdapter(@NonNull View firstView, @NonNull View secondView, float pageWidth) {
    this.firstView = firstView;
    this.secondView = secondView;
    this.pageWidth = pageWidth;
  }

  @NonNull public View getFirstView() {
    return firstView;
  }

  @NonNull public View getSecondView() {
    return secondView;
  }

  @Override public void destroyItem(@NonNull ViewGroup container, int position,
      @NonNull Object object) {
    container.removeView((View) object);
  }

  @Override public int getCount() {
    return 2;
  }

  @Override public float getPageWidth(int position) {
    // Both pages take this fraction of the pager's width; 0.5 would show the two pages side by
    // side.
    return pageWidth;
  }

  @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
    View view = position == 0 ? firstView : secondView;
    container.addView(view);
    return view;
  }

  @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }
}
