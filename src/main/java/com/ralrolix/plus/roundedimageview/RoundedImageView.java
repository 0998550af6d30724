/*
 * Clips everything ImageView draws, picture and background alike, to a rounded rectangle. draw
 * rebuilds the clip path from the current size and padding on every frame, so changes to padding
 * or size need no extra step.
 */
package com.ralrolix.plus.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An ImageView whose picture (and background) is clipped to a rectangle with rounded corners of
 * 5dp, inside the padding.
 */
public class RoundedImageView extends ImageView {
    private static final float DEFAULT_RADIUS_DP = 5;

    /**
     * Converted from dp once in the constructor, so 5dp becomes 15 px on a density 3 screen.
     */
    private final float cornerRadius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_RADIUS_DP,
                getResources().getDisplayMetrics());
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // When the padding is as large as the view, the rectangle would be empty or inverted, so
        // the view is drawn unclipped instead.
        if (rect.width() <= 0 || rect.height() <= 0) {
            super.draw(canvas);
            return;
        }
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
