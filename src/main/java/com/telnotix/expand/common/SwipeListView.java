/*
 * Hosts a RowSwiper. Touch interception feeds it the down position, and touch events feed it the
 * release. The ListView handles a touch itself only when the swiper neither opens nor closes a
 * row. The open row is kept in the static mCurrentItemView, which every SwipeListView instance
 * shares.
 */
package com.telnotix.expand.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows slide left to show the actions kept on their right (a row is wider than the
 * list by the right view width). Only one row is open at a time: mCurrentItemView. The sliding is
 * RowSwiper's.
 */
public class SwipeListView extends ListView {
    /**
     * Because the field is static, it is shared across every SwipeListView and outlives any one
     * list. A row left open in one list is closed by showRight in another.
     */
    public static View mCurrentItemView;

    private final RowSwiper swiper = new RowSwiper(this) {
        @Override
        protected View current() {
            return mCurrentItemView;
        }

        @Override
        protected void setCurrent(View view) {
            mCurrentItemView = view;
        }
    };

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRightViewWidth() {
        return swiper.rightViewWidth;
    }

    public void setRightViewWidth(int rightViewWidth) {
        swiper.rightViewWidth = rightViewWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Null as the head view means every row, headers included, can slide. The return value
        // still comes from ListView, so interception works as usual.
        swiper.intercept(ev, null);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When a swipe opened or closed a row, this returns true without passing the release to
        // ListView.
        return swiper.touch(ev) || super.onTouchEvent(ev);
    }

    public void showRight(View view) {
        swiper.showRight(view);
    }

    public void hiddenRight(View view) {
        swiper.hiddenRight(view);
    }
}
