package com.ralrolix.plus.view.tablayout.abs;

import android.content.Context;

/**
 * Supplies CommonNavigator's tabs: how many, the title view of each, and the indicator.
 * Title views and the indicator must be Views.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
