/*
 * Stand-in for Y_DividerItemDecoration's Y_Divider (the real library is not available here).
 * The four side lines (left, top, right, bottom) of one item, made by Y_DividerBuilder; a side that
 * was not set is null.
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {
    public Y_SideLine leftSideLine;
    public Y_SideLine topSideLine;
    public Y_SideLine rightSideLine;
    public Y_SideLine bottomSideLine;

    public Y_Divider(Y_SideLine leftSideLine, Y_SideLine topSideLine, Y_SideLine rightSideLine, Y_SideLine bottomSideLine) {
        this.leftSideLine = leftSideLine;
        this.topSideLine = topSideLine;
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }
}
