package com.ralroza.mp3editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The pager that lies over the full list and holds the sidebar: its first page is see-through, and
 * touches that land on it go on to the list below.
 */
public class MultiSelectViewPager extends ViewPager {
    public MultiSelectViewPager(Context context) {
        super(context);
    }

    public MultiSelectViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PagerAdapter adapter = getAdapter();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && adapter != null
                && ev.getX() + getScrollX() < adapter.getPageWidth(0) * getWidth()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
