/*
 * Text view that repaints its own background whenever its text changes, choosing the fill from the
 * text itself. The constructors chain to the three-argument one, which registers a TextWatcher
 * whose afterTextChanged calls setupBackGround. setupBackGround builds either a left-to-right
 * two-color gradient or a solid rounded shape from the current text and sets it as the background.
 */
package com.ralrolix.plus.activity.v22;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ConvertUtils;

public class CustomAgentTagTextView extends AppCompatTextView {


    public CustomAgentTagTextView(@NonNull Context context) {
        this(context,null);
    }

    public CustomAgentTagTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }


    public CustomAgentTagTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener is added only after super() returns, so text applied from the XML
        // attributes during construction gets no background until the text next changes.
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

    private void setupBackGround(){
        int color= Color.parseColor("#FF4159D0");
        // Corner radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top-right and bottom-left corners are rounded by 5dp and the other two stay
        // square.
        float[] radius = new float[]{0, 0, ConvertUtils.dp2px(5),
                ConvertUtils.dp2px(5), 0, 0, ConvertUtils.dp2px(5),
                ConvertUtils.dp2px(5)};
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(radius, null, null));
        // This substring check runs before the exact-match switch, so any text containing either
        // keyword gets the gradient with the same corner radii and never reaches the switch.
        if (getText().toString().contains("独家") || getText().toString().contains("速销人")) {

            int[] colors = new int[]{Color.parseColor("#FF1B279C"), Color.parseColor("#FF1D77E0")};
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            drawable.setCornerRadii(radius);
            setBackgroundDrawable(drawable);
        }else{
            // Only exact matches change the color; any text not listed keeps the default set
            // above, so a new label needs its own case here.
            switch (getText().toString()){
                case "维护人":
                    color= Color.parseColor("#098C62");
                    break;
                case "委托人":
                    color= Color.parseColor("#8488EF");
                    break;
                case "实勘人":
                    color= Color.parseColor("#5190DF");
                    break;
                case "录入人":
                    color= Color.parseColor("#1B279C");
                    break;
                case "备件人":
                    color= Color.parseColor("#4159D0");
                    break;
                case "钥匙人":
                    color= Color.parseColor("#8EB7FF");
                    break;
            }
            shapeDrawable.getPaint().setColor(color);
            setBackgroundDrawable(shapeDrawable);
        }
    }



}
