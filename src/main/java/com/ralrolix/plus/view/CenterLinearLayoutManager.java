/*
 * Makes smoothScrollToPosition scroll a RecyclerView until the target item's center lines up with
 * the center of the visible area, moving at a fixed speed per pixel that depends on screen
 * density.
 */
package com.ralrolix.plus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @desc 可使item居中
 **/
public class CenterLinearLayoutManager extends LinearLayoutManager {
    public CenterLinearLayoutManager(Context context) {
        super(context);
    }

    public CenterLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 修改RecycleView的滑动方式
     * setTargetPosition：设置RecycleView目标位置
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Overriding the scroller here sends every smooth scroll request through the centring
        // calculation below.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * The scroll speed is 100 ms divided by densityDpi for each pixel. At 480 dpi that is about
     * 0.21 ms per pixel, so a 1000 px scroll takes roughly 208 ms.
     */
    private static class CenterSmoothScroller extends LinearSmoothScroller {

        //调用CenterSmoothScroller构造函数
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * 计算距离
         * @param viewStart     item起始位置
         * @param viewEnd       item终点位置
         * @param boxStart      RecyclerView起始位置
         * @param boxEnd        RecyclerView终点位置
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the signed offset from the item's center to the box's center and ignores
            // snapPreference. For example, a box of 0..1000 and an item of 100..300 give 500 - 200
            // = 300. Integer division can leave the result one pixel off for odd sizes.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        /**
         * 计算移动速度
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            //返回滑动一个pixel需要多少毫秒
            return 100F / (displayMetrics.densityDpi);
        }

    }
}
