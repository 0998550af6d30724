/*
 * Renders TipOffBeen items in the picker's shared item layout, showing each label. Binding stores
 * the bean on the TextView, while updateView marks the root view's selection state and switches
 * the text between a dark and a light grey.
 */
package com.ralrolix.plus.activity.v22.report.scroller;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.been.TipOffBeen;

public class TipOffDataProvider implements IViewProvider<TipOffBeen> {
    @Override
    public int resLayout() {
        return R.layout.layout_scroll_picker_default_item;
    }

    @Override
    public void onBindView(@NonNull View view, @Nullable TipOffBeen data) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        // Null data clears the text instead of failing.
        tvContent.setText(data == null? null:data.getDictLabel());

        tvContent.setTag(data);
    }

    @Override
    public void updateView(@NonNull View view, boolean isSelected) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        // The root view's tag is separate from the TextView's tag, so this 1 or -1 marker leaves
        // the bean stored in onBindView in place.
        view.setTag(isSelected ? 1:-1);
        tvContent.setTextColor(Color.parseColor(isSelected ?"#333333": "#999999"));
    }
}
