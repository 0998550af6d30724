/*
 * A selectable chip. Each click flips mSelect, swaps the rounded background and the text color to
 * match, and then calls the optional OnCustomClickListener. onDraw adds a small right triangle in
 * the bottom-right corner, sized from the view height, whose color contrasts with the background
 * of the current state. reset flips and restyles the same way but does not call the listener.
 */
package com.ralrolix.plus.activity.v22.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ConvertUtils;

//自定义TextView
public class CustomTextViewInReport extends AppCompatTextView {

    /**
     * False means unselected. setTextBackGround and onDraw both read this flag, so it is flipped
     * before either runs.
     */
    private boolean mSelect = false;
    private Paint mPaint;
    private Path path;
    /**
     * Both starting values are replaced from the measured height on every draw.
     */
    private int offset = 20;
    private int artWidth = 10;
    OnCustomClickListener onCustomClickListener;

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
    }

    public CustomTextViewInReport(@NonNull Context context) {
        this(context, null);
    }

    public CustomTextViewInReport(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextViewInReport(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        path = new Path();

        // mSelect starts false, so the unselected style is applied at construction.
        if (!mSelect) {
            setTextBackGround();
        }

        // The toggle lives in the view's own click listener, so a later setOnClickListener call
        // would replace it; outside code should use setOnCustomClickListener instead.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the background and text color redraws the view, so onDraw then paints
                // the triangle for the flipped state.
                mSelect = !mSelect;
                setTextBackGround();
                if (onCustomClickListener != null) {
                    onCustomClickListener.onClick();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The triangle is drawn after the text, so it sits on top.
        super.onDraw(canvas);

        // Integer division from the height. For a height of 48px, artWidth is 12 and offset is 8,
        // giving corners at (width-8, 40), (width-8, 28) and (width-20, 40): a right angle inset
        // 8px from the bottom-right corner.
        artWidth = getMeasuredHeight() / 4;
        offset = getMeasuredHeight() / 6;

        mPaint.setStyle(Paint.Style.FILL);
        // The triangle is white on the selected background, and takes the selected background
        // color on the unselected one.
        mPaint.setColor(mSelect ? Color.WHITE : Color.parseColor("#FF1B279C"));

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        //绘制三角形
        path.reset();
        path.moveTo(width - offset, height - offset);
        path.lineTo(width - offset, height - offset - artWidth);
        path.lineTo(width - offset - artWidth, height - offset);
        path.close();

        canvas.drawPath(path, mPaint);
    }

    private void setTextBackGround() {
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight
        // values, all 4dp here. The null inset gives a fully filled shape.
        int radius = ConvertUtils.dp2px(4);
        float[] outsideRadii = new float[]{
                radius, radius
                , radius, radius
                , radius, radius
                , radius, radius
        };

        //构造样式
        RoundRectShape roundRectShape = new RoundRectShape(outsideRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);

        shapeDrawable.getPaint().setColor(Color.parseColor(mSelect ? "#FF1B279C" : "#FFE7E9F5"));
        setTextColor(mSelect ? Color.WHITE : Color.parseColor("#FF2D2942"));
        setBackgroundDrawable(shapeDrawable);
    }

    public void reset() {
        //切换选中状态
        mSelect = !mSelect;
        setTextBackGround();
    }

    public interface OnCustomClickListener {
        void onClick();
    }

}
