/*
 * Draws 27 labels in equal slots down the view's height and maps each touch's y to a slot. choose
 * holds the highlighted slot, -1 when none. A touch down shades the strip, moves along it select
 * new slots, and lifting or cancelling clears both. The listener hears a letter only when the slot
 * under the finger changes.
 */
package com.ralrolix.plus.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The side index of the city list: "#" and A to Z from top to bottom. Touching or sliding over it
 * reports the letter under the finger, once each time it changes.
 */
public class MyLetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set for the length of a touch, to shade the strip.
     */
    private boolean showBkg = false;

    public MyLetterListView(Context context) {
        super(context);
        init();
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 12 sp turned into pixels for this display, so the labels follow the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBkg) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int width = getWidth();
        // Each label gets an equal share of the height; at 540 px that is 20 px per slot.
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean chosen = i == choose;
            paint.setColor(Color.parseColor(chosen ? "#3399FF" : "#666666"));
            paint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Centre the letter in its slot.
            float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // At height 540, y 45 gives 45 / 540 * 27 = 2.25, slot 2, "B". A y less than one slot
        // above the top still truncates to 0, and a y past the bottom gives 27 or more, which
        // select rejects.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                select(index);
                break;
            case MotionEvent.ACTION_MOVE:
                select(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBkg = false;
                // Clearing choose lets the next touch report its letter even when it lands on the
                // same one as before.
                choose = -1;
                invalidate();
                break;
        }
        // Consuming every event, the down included, keeps the moves and the up coming to this
        // view.
        return true;
    }

    private void select(int index) {
        // Repeat slots and slots outside 0..26 are skipped, so a slow slide reports each letter
        // once.
        if (index == choose || index < 0 || index >= LETTERS.length) {
            return;
        }
        choose = index;
        if (onTouchingLetterChangedListener != null) {
            onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
        }
        invalidate();
    }
}
