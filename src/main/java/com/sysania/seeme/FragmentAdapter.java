/*
 * FragmentStatePagerAdapter over the caller's lists, which are stored as given, so the page count
 * follows the current size of fragments. titles needs an entry for every fragment position, or
 * getPageTitle throws IndexOutOfBoundsException.
 */
package com.sysania.seeme;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/** Pages of fragments with their titles; a new adapter over the same FragmentManager shows its own fragments. */
public class FragmentAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
