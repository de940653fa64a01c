/*
 * Draws 27 index labels stacked in equal slices of the view's height. The touched label is
 * coloured red. A touch or slide finds the label under the finger and, when it differs from the
 * last one, reports it to whichever of the two listener kinds are set. Lifting or cancelling
 * clears the highlight without a report.
 */
package com.telnotix.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z side index of the choosers: touching or sliding over a letter reports it to the
 * listener.
 */
public class MyLetterListView extends View {
    /**
     * Order matters: the index of a label is its slice from the top, so this array sets both
     * drawing and hit testing.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface LetterChangedListener {
        void onLetterChanged(String letter);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private LetterChangedListener letterListener;
    private OnTouchingLetterChangedListener touchingListener;
    /**
     * Index of the label under the finger, or -1 when none is touched. It keeps repeat reports
     * away while the finger stays on one label.
     */
    private int chosen = -1;
    private final Paint paint = new Paint();

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both overloads set separate fields, so both listener kinds can be set and both are told of
     * each change.
     */
    public void setOnTouchingLetterChangedListener(LetterChangedListener listener) {
        letterListener = listener;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        touchingListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal slice. With a height of 540, each slice is 20 px and the text
        // size is 16 px.
        float height = getHeight() / (float) LETTERS.length;
        paint.setAntiAlias(true);
        paint.setTextSize(height * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.RED : Color.GRAY);
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline is the bottom of slice i, and x centres the text across the width.
            canvas.drawText(LETTERS[i], x, height * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The finger's share of the height picks the slice. With a height of 540, y 50 gives (int)
        // 2.5 = 2, which is "B".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
        } else if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (letterListener != null) {
                letterListener.onLetterChanged(LETTERS[index]);
            }
            if (touchingListener != null) {
                touchingListener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
        // Always true, so the view keeps getting the move events of the gesture.
        return true;
    }
}
