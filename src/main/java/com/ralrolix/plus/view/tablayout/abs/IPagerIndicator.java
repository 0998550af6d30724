package com.ralrolix.plus.view.tablayout.abs;

import com.ralrolix.plus.view.tablayout.PositionData;

import java.util.List;

/**
 * The mark under the current tab of CommonNavigator. It gets the tabs' places after each layout
 * and follows the pager's scrolling.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
