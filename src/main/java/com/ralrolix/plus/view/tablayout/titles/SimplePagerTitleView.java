/*
 * A centred, single-line text tab with 10 dp side padding and 15 sp text. Its colour switches
 * between two values as the navigator selects and deselects it.
 */
package com.ralrolix.plus.view.tablayout.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.ralrolix.plus.view.tablayout.abs.IPagerTitleView;

/**
 * A text tab title: the selected colour on the current page, the normal colour elsewhere.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    /**
     * Both colours stay 0, which is fully transparent as a colour int, until they are set.
     */
    private int mSelectedColor;
    private int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    public void setSelectedColor(int selectedColor) {
        // Only stored here and applied at the next onSelected, so set it before the first
        // selection.
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        // Applied at once so the title shows the normal colour before the navigator's first
        // update.
        setTextColor(normalColor);
    }
}
