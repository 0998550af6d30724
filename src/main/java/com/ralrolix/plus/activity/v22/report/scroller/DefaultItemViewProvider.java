/*
 * Renders String items for the scroll picker in one shared item layout. onBindView writes the
 * text, keeps the string as the view tag and starts at 18sp. updateView then switches between 18sp
 * text in an accent colour when selected and 14sp black text otherwise.
 */
package com.ralrolix.plus.activity.v22.report.scroller;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrolix.plus.R;

public class DefaultItemViewProvider implements IViewProvider<String> {
    @Override
    public int resLayout() {
        return R.layout.layout_scroll_picker_default_item;
    }

    @Override
    public void onBindView(@NonNull View view, @Nullable String data) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(data);
        view.setTag(data);
        tvContent.setTextSize(18);
    }

    @Override
    public void updateView(@NonNull View view, boolean selected) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setTextSize(selected? 18 : 14);
        tvContent.setTextColor(Color.parseColor(selected ?"#ED5275": "#000000"));
    }
}
