/*
 * ListView made for placing inside another scrolling view. onMeasure asks for as much height as
 * all items need, so it does not scroll by itself. Touch handling can be switched off, so the
 * outer view handles the gesture.
 */
package com.telnotix.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that measures to the height of all its items, for lists inside a scrolling page.
 */
public class MyListView extends ListView {
    private boolean touchable = true;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns off the over-scroll glow, which a list that never scrolls itself has no use for.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * A list that is not touchable lets its touches go to the parent.
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With touchable false, false is returned and the list never sees the gesture, so rows get
        // no clicks either.
        return touchable && super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. With AT_MOST,
        // ListView measures every item and takes their total height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
