package com.telnotix.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * XListView whose rows slide left to show the actions kept on their right (as
 * expand.common.SwipeListView). One row is open at a time (mCurrentItemView, flag 1); while
 * isleftsliding is set (the lists' edit mode) rows do not slide.
 */
public class LeftSlidingListView extends XListView {
    public static View mCurrentItemView;

    public static boolean isleftsliding;

    /** 0: no row open; 1: mCurrentItemView shows its right view. */
    public int flag;

    private int rightViewWidth;
    private float downX;
    private float downY;
    private View touchedView;
    private LinearLayout headView;

    public LeftSlidingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightViewWidth = (int) (90 * context.getResources().getDisplayMetrics().density);
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public void setRightViewWidth(int rightViewWidth) {
        this.rightViewWidth = rightViewWidth;
    }

    /** The header added to the list; it never slides. */
    public void setHeadView(LinearLayout headView) {
        this.headView = headView;
    }

    /** True when no row shows its right view, so a tap on a row is a plain tap. */
    public boolean isIsShown() {
        return flag == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            int position = pointToPosition((int) downX, (int) downY);
            touchedView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            if (touchedView == headView) {
                touchedView = null;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && touchedView != null && !isleftsliding) {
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
        flag = 1;
    }

    public void hiddenRight(View view) {
        if (view != null) {
            view.scrollTo(0, 0);
        }
        if (mCurrentItemView == view) {
            mCurrentItemView = null;
            flag = 0;
        }
    }
}
