package com.ralrolix.plus.activity.v22.report.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A wheel-like picker over a vertical RecyclerView whose adapter is an IPickerViewOperation (as
 * ScrollPickerAdapter is): it shows getVisibleItemNumber() rows, marks the band
 * getSelectedItemOffset() rows from the top with two lines, snaps a row into the band when the
 * scrolling stops, and tells the adapter which laid-out row is in the band (updateView, with the
 * row's child index).
 */
public class ScrollPickerView extends RecyclerView {
    private int mItemHeight;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable mSmoothScrollTask = new Runnable() {
        @Override
        public void run() {
            snapToBand();
        }
    };

    public ScrollPickerView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The lines are drawn by this view itself.
        setWillNotDraw(false);
    }

    private IPickerViewOperation operation() {
        Adapter adapter = getAdapter();
        return adapter instanceof IPickerViewOperation ? (IPickerViewOperation) adapter : null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        IPickerViewOperation operation = operation();
        if (operation == null || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        if (child.getMeasuredHeight() > 0) {
            mItemHeight = child.getMeasuredHeight();
        }
        if (mItemHeight > 0) {
            setMeasuredDimension(getMeasuredWidth(), mItemHeight * operation.getVisibleItemNumber());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mItemHeight <= 0 && getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            // The rows were not known when measured (fixed height in the layout): measure again.
            mItemHeight = getChildAt(0).getHeight();
            requestLayout();
        }
        updateViews();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        updateViews();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            removeCallbacks(mSmoothScrollTask);
            post(mSmoothScrollTask);
        }
    }

    /**
     * Scrolls so that the row nearest the band sits exactly in it.
     */
    private void snapToBand() {
        if (mItemHeight <= 0 || getChildCount() == 0) {
            return;
        }
        int top = getChildAt(0).getTop();
        if (top == 0) {
            return;
        }
        // top is between -mItemHeight and 0: the first row is partly above the view.
        int distance = -top > mItemHeight / 2 ? mItemHeight + top : top;
        if (distance != 0) {
            smoothScrollBy(0, distance);
        }
    }

    /**
     * Marks the row whose centre lies in the band as selected and the others as not.
     */
    private void updateViews() {
        IPickerViewOperation operation = operation();
        if (operation == null || mItemHeight <= 0) {
            return;
        }
        int bandTop = mItemHeight * operation.getSelectedItemOffset();
        int bandBottom = bandTop + mItemHeight;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int center = (child.getTop() + child.getBottom()) / 2;
            operation.updateView(child, center >= bandTop && center < bandBottom, i);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        IPickerViewOperation operation = operation();
        if (operation == null || mItemHeight <= 0) {
            return;
        }
        mLinePaint.setColor(operation.getLineColor());
        float bandTop = mItemHeight * operation.getSelectedItemOffset();
        float bandBottom = bandTop + mItemHeight;
        c.drawLine(0, bandTop, getWidth(), bandTop, mLinePaint);
        c.drawLine(0, bandBottom, getWidth(), bandBottom, mLinePaint);
    }
}
