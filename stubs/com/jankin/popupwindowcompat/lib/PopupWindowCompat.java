/*
 * Stand-in for PopupWindowCompat (the real library is not available here).
 * A PopupWindow whose showAsDropDown places a MATCH_PARENT-high popup below the anchor on every API
 * level: from Android 7.0 the framework lays such a popup over the whole window, so here its height is
 * set to the room left in the window below the anchor before it is shown.
 */
package com.jankin.popupwindowcompat.lib;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupWindowCompat extends PopupWindow {

    private final boolean fillBelowAnchor;

    public PopupWindowCompat(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        fillBelowAnchor = height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (fillBelowAnchor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int top = location[1] + anchor.getHeight() + yoff;
            setHeight(anchor.getRootView().getHeight() - top);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
