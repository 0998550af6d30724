/*
 * Stand-in for Y_DividerItemDecoration's side line (the real library is not available here).
 * One side of an item's divider: whether it is drawn, its colour, its width in dp and the dp left
 * free at its start and end.
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_SideLine {
    public boolean isHave;
    public int color;
    public float widthDp;
    public float startPaddingDp;
    public float endPaddingDp;

    public Y_SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.isHave = isHave;
        this.color = color;
        this.widthDp = widthDp;
        this.startPaddingDp = startPaddingDp;
        this.endPaddingDp = endPaddingDp;
    }
}
