package com.telnotix.expand.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows slide left to show the actions kept on their right (a row is wider than the
 * list by the right view width). Only one row is open at a time: mCurrentItemView.
 */
public class SwipeListView extends ListView {
    public static View mCurrentItemView;

    private int rightViewWidth;
    private float downX;
    private float downY;
    private View touchedView;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightViewWidth = (int) (90 * context.getResources().getDisplayMetrics().density);
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public void setRightViewWidth(int rightViewWidth) {
        this.rightViewWidth = rightViewWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            int position = pointToPosition((int) downX, (int) downY);
            touchedView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && touchedView != null) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > Math.abs(ev.getY() - downY) && Math.abs(dx) > rightViewWidth / 3f) {
                if (dx < 0) {
                    showRight(touchedView);
                } else {
                    hiddenRight(touchedView);
                }
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void showRight(View view) {
        if (mCurrentItemView != null && mCurrentItemView != view) {
            hiddenRight(mCurrentItemView);
        }
        view.scrollTo(rightViewWidth, 0);
        mCurrentItemView = view;
    }

    public void hiddenRight(View view) {
        if (view != null) {
            view.scrollTo(0, 0);
        }
        if (mCurrentItemView == view) {
            mCurrentItemView = null;
        }
    }
}
