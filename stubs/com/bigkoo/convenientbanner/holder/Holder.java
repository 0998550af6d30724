/*
 * Stand-in for ConvenientBanner 2.0's Holder (the real library is not available here).
 * One banner page: createView builds the page's view, UpdateUI fills it with the item at position.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
