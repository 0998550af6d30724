/*
 * Supplies RecyclerView item dividers through Y_DividerItemDecoration. Each item gets a bottom
 * side line: the item at position size-1 gets a white line, and every other item gets a
 * divid_color line. The size passed in must match the adapter's item count for the last row to be
 * found.
 */
package com.ralrolix.plus.view;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;
import com.ralrolix.plus.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class LineDividerItemDecoration extends Y_DividerItemDecoration {

    private int mSize = 0;
    private Context mContext;

    public LineDividerItemDecoration(Context context, int size) {
        super(context);
        mSize = size;
        mContext = context;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider;
        // For example, with size 5 only position 4 takes the white line. With size 0 no position
        // equals -1, so every item gets the divid_color line.
        if (itemPosition == mSize - 1) {
            divider = new Y_DividerBuilder()
                    .setBottomSideLine(true, mContext.getResources().getColor(R.color.white), 0, ConvertUtils.dp2px(2131166635), 0)
                    .create();
        } else {
            divider = new Y_DividerBuilder()
                    .setBottomSideLine(true, mContext.getResources().getColor(R.color.divid_color), 0.5f, 0, 0)
                    .create();
        }
        return divider;
    }
}
