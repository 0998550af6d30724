/*
 * Draws a filled rounded rectangle along the bottom edge of the view, 3 dp tall, which moves
 * between tabs in step with the pager's scroll offset. Its two ends are interpolated between the
 * current and the next tab's PositionData. The mode decides whether tab bounds or text extents are
 * used. Its colour can cycle through a list, chosen by page. The rectangle starts empty, so
 * nothing shows until onPageScrolled runs with position data present.
 */
package com.ralrolix.plus.view.tablayout.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import com.ralrolix.plus.view.tablayout.PositionData;
import com.ralrolix.plus.view.tablayout.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * A line at the bottom of the tab strip under the current title, sliding along with the pager.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * The line spans the whole tab.
     */
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * The line spans the tab's text.
     */
    public static final int MODE_WRAP_CONTENT = 1;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mRoundRadius;
    private List<Integer> mColors;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<PositionData> mPositionDataList;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        if (mColors != null && !mColors.isEmpty()) {
            // The colour is chosen by page index and does not blend during a scroll. For example,
            // with 3 colours page 4 uses the second colour.
            mPaint.setColor(mColors.get(Math.abs(position) % mColors.size()));
        }
        // Clamped so that an out-of-range position uses the first or last tab.
        PositionData current = mPositionDataList.get(Math.min(Math.max(position, 0), mPositionDataList.size() - 1));
        // On the last tab, next is the same as current, so the line stays put whatever the offset.
        PositionData next = mPositionDataList.get(Math.min(Math.max(position + 1, 0), mPositionDataList.size() - 1));
        float currentLeft = mMode == MODE_WRAP_CONTENT ? current.contentLeft : current.left;
        float currentRight = mMode == MODE_WRAP_CONTENT ? current.contentRight : current.right;
        float nextLeft = mMode == MODE_WRAP_CONTENT ? next.contentLeft : next.left;
        float nextRight = mMode == MODE_WRAP_CONTENT ? next.contentRight : next.right;

        // Linear interpolation. Example: current left 0, next left 200 and offset 0.25 give a left
        // edge of 50.
        mLineRect.left = currentLeft + (nextLeft - currentLeft) * positionOffset;
        mLineRect.right = currentRight + (nextRight - currentRight) * positionOffset;
        mLineRect.bottom = getHeight();
        mLineRect.top = getHeight() - mLineHeight;
        invalidate();
    }

    /**
     * All movement arrives through onPageScrolled, so selection and state changes need nothing
     * here.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // Kept by reference, so the navigator's later refills show on the next scroll.
        mPositionDataList = dataList;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    /**
     * MODE_MATCH_EDGE or MODE_WRAP_CONTENT.
     */
    public void setMode(int mode) {
        // Takes effect on the next onPageScrolled; no redraw is requested here.
        mMode = mode;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }
}
