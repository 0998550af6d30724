package com.ralrolix.plus.view.tablayout;

/**
 * Where one tab sits inside CommonNavigator: its bounds, and the horizontal extent of its text.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentRight;

    public int width() {
        return right - left;
    }

    public int horizontalCenter() {
        return left + width() / 2;
    }
}
