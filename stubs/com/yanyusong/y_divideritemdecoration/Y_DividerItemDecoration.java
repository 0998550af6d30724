/*
 * Stand-in for Y_DividerItemDecoration (the real library is not available here).
 * A RecyclerView.ItemDecoration that asks the subclass for each item's Y_Divider, leaves room for the
 * item's side lines (their widths) and draws them in that room in their colours, shortened by their
 * start/end padding.
 */
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        Y_Divider divider = getDivider(position);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(width(divider.leftSideLine), width(divider.topSideLine),
                width(divider.rightSideLine), width(divider.bottomSideLine));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            Y_Divider divider = getDivider(params.getViewLayoutPosition());
            if (divider == null) {
                continue;
            }
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            Y_SideLine line = divider.leftSideLine;
            if (width(line) > 0) {
                drawLine(c, line, left - width(line), top + px(line.startPaddingDp), left, bottom - px(line.endPaddingDp));
            }
            line = divider.rightSideLine;
            if (width(line) > 0) {
                drawLine(c, line, right, top + px(line.startPaddingDp), right + width(line), bottom - px(line.endPaddingDp));
            }
            // Top and bottom lines also run under the left and right lines' room.
            int outerLeft = left - width(divider.leftSideLine);
            int outerRight = right + width(divider.rightSideLine);
            line = divider.topSideLine;
            if (width(line) > 0) {
                drawLine(c, line, outerLeft + px(line.startPaddingDp), top - width(line), outerRight - px(line.endPaddingDp), top);
            }
            line = divider.bottomSideLine;
            if (width(line) > 0) {
                drawLine(c, line, outerLeft + px(line.startPaddingDp), bottom, outerRight - px(line.endPaddingDp), bottom + width(line));
            }
        }
    }

    private void drawLine(Canvas c, Y_SideLine line, int left, int top, int right, int bottom) {
        if (left >= right || top >= bottom) {
            return;
        }
        paint.setColor(line.color);
        c.drawRect(left, top, right, bottom, paint);
    }

    private int width(Y_SideLine line) {
        return line != null && line.isHave ? px(line.widthDp) : 0;
    }

    private int px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
