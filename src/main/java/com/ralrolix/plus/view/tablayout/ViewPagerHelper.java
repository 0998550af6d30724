/*
 * Sends each page event of the ViewPager on to the MagicIndicator, then selects the pager's
 * current page on it.
 */
package com.ralrolix.plus.view.tablayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Connects a MagicIndicator to a ViewPager.
 */
public class ViewPagerHelper {

    /**
     * The indicator follows the pager's scrolling and starts on its current page.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // The listener is added, not swapped in, so binding twice forwards each event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The indicator drops events while it has no navigator, so call bind after setNavigator
        // for this starting page to register.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
