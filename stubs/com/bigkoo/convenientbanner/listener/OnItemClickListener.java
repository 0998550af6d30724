/*
 * Stand-in for ConvenientBanner 2.0's OnItemClickListener (the real library is not available here).
 * Called with the position of the banner page that was tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
