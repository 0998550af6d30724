/*
 * Supplies the pager with fragments from a fixed list; the page count is the list size. getItem is
 * asked only for a page whose fragment the manager does not already hold.
 */
package com.ralrolix.plus.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the centre screen's pager, one fragment per page, in list order.
 */
public class CenterPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public CenterPagerAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
