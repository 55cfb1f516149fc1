package com.telratro.library.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, with one title per page.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so the list must not change while the pager shows
        // it.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With titles, the array must have an entry for every page position.
        return mTitles != null ? mTitles[position] : null;
    }

    /**
     * After recreation the fragment manager already holds the pager's pages, under the tags
     * FragmentPagerAdapter gave them; those replace the fresh fragments at the same positions.
     */
    public static List<Fragment> restoreFragments(FragmentManager fm, int viewPagerId, List<Fragment> fragments) {
        List<Fragment> restored = new ArrayList<>(fragments.size());
        for (int i = 0; i < fragments.size(); i++) {
            // The tag has the form "android:switcher:<pager id>:<position>". For pager id 5, page
            // 2 is "android:switcher:5:2". This matches only while getItemId returns the position.
            Fragment fragment = fm.findFragmentByTag("android:switcher:" + viewPagerId + ":" + i);
            restored.add(fragment != null ? fragment : fragments.get(i));
        }
        return restored;
    }
}
