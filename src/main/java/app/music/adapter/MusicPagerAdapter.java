package app.music.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.studio.ui.MyStudioFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * fragments and titles are parallel lists, and index i of each describes the same page.
 */
public class MusicPagerAdapter extends FragmentPagerAdapter {
    private List<MyStudioFragment> fragments;
    private List<String> titles;

    public MusicPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    /**
     * Does not notify the pager. Pages added after the adapter is attached need
     * notifyDataSetChanged.
     */
    public void addPage(MyStudioFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public MyStudioFragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Once the activity is recreated, the pager shows the fragments that the fragment manager
     * restored, not the ones added. Each page records the fragment it shows, and getItem returns it.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MyStudioFragment fragment = (MyStudioFragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
