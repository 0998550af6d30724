package com.ralrolix.plus.view.tablayout.abs;

/**
 * A tab title of CommonNavigator, told when its page becomes the current one and when it stops
 * being it.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
