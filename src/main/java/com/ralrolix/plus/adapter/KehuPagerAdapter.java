/*
 * Supplies fragments and tab titles to a pager from two lists copied in at construction.
 * FragmentStatePagerAdapter lets off-screen fragments be destroyed, with their state saved.
 */
package com.ralrolix.plus.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class KehuPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;


    public KehuPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();
    }

    public KehuPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        this(fm);
        if (fragments != null) {
            // Elements are copied into the adapter's own lists, so later changes to the caller's
            // lists have no effect here.
            mFragments.addAll(fragments);
        }
        if (titles != null) {
            mTitles.addAll(titles);
        }
    }

    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    public int getCount() {
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        // A position past the last title gives an empty title, so there may be fewer titles than
        // fragments.
        if(position<mTitles.size()) {
            return mTitles.get(position);
        }
        return "";
    }

    /**
     * Removal notifies the pager; addFragment does not, so a caller that adds a page refreshes the
     * pager itself.
     */
    public void removeFragment(int index){
        mFragments.remove(index);
        notifyDataSetChanged();
    }

    public void addFragment( Fragment fragment){
        if(mFragments!=null){
            mFragments.add(fragment);
        }
    }
}
