/*
 * A TextView that restyles itself from its own text after every change. Each of the four status
 * strings produced by Utils.transStateType gets a fixed color, and any other text gets a default
 * one. That color is used both for the text and for a small filled dot drawn to its left with a
 * 4dp gap. The style is recomputed through a TextWatcher, so callers only need to set the status
 * text.
 */
package com.ralrolix.plus.activity.v22.report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ConvertUtils;

//自定义状态显示控件
public class CustomStatusTextView extends AppCompatTextView {
    public CustomStatusTextView(@NonNull Context context) {
        this(context, null);
    }

    public CustomStatusTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomStatusTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Text applied by the superclass constructor, such as from XML, is set before this watcher
        // exists, so it stays unstyled until the text changes again.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setupBackGround();
            }
        });
    }

    //根据状态文字设置圆点和文字颜色
    private void setupBackGround() {
        int bg_color;
        // setCompoundDrawables uses the drawable's own bounds rather than its intrinsic size,
        // which is why the oval is given explicit 8dp by 8dp bounds below.
        int size = ConvertUtils.dp2px(8);

        //构造样式
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        String statusStr = getText().toString();
        // Matching is exact and case-sensitive; empty text or any other string takes the default
        // color.
        switch (statusStr) {
            case "待受理":
                bg_color = Color.parseColor("#FFEAD007");
                break;
            case "待处理":
                bg_color = Color.parseColor("#FFFDAE52");
                break;
            case "已通过":
                bg_color = Color.parseColor("#FF098C62");
                break;
            case "已拒绝":
                bg_color = Color.parseColor("#FFE94230");
                break;
            default:
                bg_color = Color.parseColor("#FF4159D0");
                break;
        }


        shapeDrawable.getPaint().setColor(bg_color);

        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.setBounds(0, 0, size, size);

        setCompoundDrawables(shapeDrawable, null, null, null);
        setCompoundDrawablePadding(ConvertUtils.dp2px(4));
        setTextColor(bg_color);
    }
}
