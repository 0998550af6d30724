/*
 * Builds a horizontal row of tab titles from the adapter, each given an equal share of the width,
 * and stacks the adapter's indicator over the row in the same frame. After every layout it
 * measures each title's bounds and text extent into a PositionData list that the indicator reads.
 * It then places the indicator on the current tab with no offset. Page events from the host update
 * the current index, recolour the titles and reach the indicator. Nothing shows until setAdapter
 * is called.
 */
package com.ralrolix.plus.view.tablayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.view.tablayout.abs.CommonNavigatorAdapter;
import com.ralrolix.plus.view.tablayout.abs.IPagerIndicator;
import com.ralrolix.plus.view.tablayout.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide tab titles with an indicator drawn over them, as the adapter supplies
 * them. MagicIndicator hosts it and passes the pager's events on.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    /**
     * Refilled in place on each layout. The indicator keeps this same list object, so it sees the
     * new positions without being handed them again.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * Survives an adapter change unless it falls outside the new tab count.
     */
    private int mCurrentIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        init();
    }

    private void init() {
        // Each adapter change rebuilds everything and drops the old title row and indicator views.
        removeAllViews();
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Cleared first so that, without an adapter, no events reach an indicator that is no
        // longer attached.
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped, so the row can hold fewer children than
            // getCount.
            if (titleView instanceof View) {
                // A width of 0 with weight 1 splits the row equally. For example, 4 tabs in a 400
                // px row get 100 px each.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                mTitleContainer.addView((View) titleView, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            // Added after the row, so it is drawn on top of the titles.
            addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Example: current index 5 with a new adapter of 3 tabs is reset to 0.
        if (mCurrentIndex >= count) {
            mCurrentIndex = 0;
        }
        updateTitles();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Child positions are valid only after layout, so they are rebuilt here rather than in
        // init.
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            // Offset 0 snaps the indicator onto the current tab, for example after a resize or a
            // new adapter, until the pager scrolls again.
            mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
        }
    }

    private void preparePositionData() {
        mPositionDataList.clear();
        if (mTitleContainer == null) {
            return;
        }
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                int textWidth = (int) textView.getPaint().measureText(textView.getText().toString());
                // This is the middle of the space between the paddings. Example: left 100, width
                // 200, left padding 30 and right padding 10 give 100 + (30 + 200 - 10) / 2 = 210.
                // A 60 px text then spans 180 to 240.
                int center = data.left + (v.getPaddingLeft() + v.getWidth() - v.getPaddingRight()) / 2;
                data.contentLeft = center - textWidth / 2;
                data.contentRight = center + textWidth / 2;
            } else {
                // Other views have no measured text, so their content extent is the whole tab.
                data.contentLeft = data.left;
                data.contentRight = data.right;
            }
            mPositionDataList.add(data);
        }
    }

    private void updateTitles() {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mTitleContainer.getChildAt(i);
            if (v instanceof IPagerTitleView) {
                // Only the title at mCurrentIndex is selected; every other child is told it is
                // deselected. The count passed is the number of children in the row.
                if (i == mCurrentIndex) {
                    ((IPagerTitleView) v).onSelected(i, count);
                } else {
                    ((IPagerTitleView) v).onDeselected(i, count);
                }
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        // Kept so that the next layout also places the indicator on this page.
        mCurrentIndex = position;
        updateTitles();
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
