/*
 * Draws a white ticket-like card: a rectangle the size of the view with a semicircular notch cut
 * into the middle of each side edge, and a grey dashed line running across between the notches.
 * The shape is rebuilt from the measured size on every draw using three reused Path objects. The
 * view's own background is set transparent so the notches show what lies behind it.
 */
package com.ralrolix.plus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;

public class CusConsContainer extends View {

    Paint paintBg;
    Path linePath, linePathBg,linePathCircle;
    Paint linePaint;
    PathEffect pathEffect;

    public CusConsContainer(Context context) {
        this(context, null);
    }

    public CusConsContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusConsContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        paintBg = new Paint();
        paintBg.setAntiAlias(true);
        paintBg.setColor(Color.WHITE);
        paintBg.setStyle(Paint.Style.FILL);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        linePaint = new Paint();
        linePaint.reset();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.parseColor("#F2F2F4"));
        // Dashes are 16 px long with 10 px gaps, drawn with the 4 px stroke set above.
        pathEffect = new DashPathEffect(new float[]{16, 10}, 0);
        linePaint.setPathEffect(pathEffect);

        linePath = new Path();
        linePathBg = new Path();
        linePathCircle = new Path();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        // The paths are reused, so without these resets each frame would add to the shapes from
        // the previous one.
        linePath.reset();
        linePathBg.reset();
        linePathCircle.reset();

        linePathBg.moveTo(0, 0);
        linePathBg.addRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), Path.Direction.CW);//通过这一步就可以生成想要的图形，Direction.CW 设置图形的方向
        linePathCircle.moveTo(0, 0);
        // Each notch has a radius of height/4 and is centered on a side edge at mid-height. For
        // example, width 400 and height 200 give circles of radius 50 at (0,100) and (400,100).
        // Only the halves inside the view are added, and the DIFFERENCE cut removes them from the
        // rectangle.
        linePathCircle.addArc(new RectF(-getMeasuredHeight()/4f, getMeasuredHeight()/4f, getMeasuredHeight()/4f, getMeasuredHeight()*3/4f), -90, 180);
        linePathCircle.addArc(new RectF(getMeasuredWidth()-getMeasuredHeight()/4f, getMeasuredHeight()/4f, getMeasuredWidth()+getMeasuredHeight()/4f, getMeasuredHeight()*3/4f), 90, 180);
        linePathBg.op(linePathCircle, Path.Op.DIFFERENCE);

        canvas.drawPath(linePathBg, paintBg);

        // The dash starts 10dp past the left notch and stops 15dp before the right notch, at half
        // the height.
        linePath.moveTo(getMeasuredHeight()/4f+ConvertUtils.dp2px(10), getMeasuredHeight()*0.5f);
        linePath.lineTo(getMeasuredWidth()-getMeasuredHeight()/4f-ConvertUtils.dp2px(15), getMeasuredHeight()*0.5f);

        canvas.drawPath(linePath, linePaint);

        super.dispatchDraw(canvas);
    }
}
