/*
 * XListView that lets a row slide left to show actions on its right. The touch work is done by a
 * RowSwiper, and this class only tells it which row is open through current and setCurrent. The
 * open row and the edit-mode switch are static, so they are shared by every instance. Setting the
 * open row also sets flag, which isIsShown reads. Touches go to the swiper unless isleftsliding is
 * set.
 */
package com.telnotix.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.telnotix.expand.common.RowSwiper;

/**
 * XListView whose rows slide left to show the actions kept on their right (as
 * expand.common.SwipeListView, sharing its RowSwiper). One row is open at a time (mCurrentItemView,
 * flag 1); while isleftsliding is set (the lists' edit mode) rows do not slide.
 */
public class LeftSlidingListView extends XListView {
    /**
     * Static, so one open row is tracked across every instance, not one per list.
     */
    public static View mCurrentItemView;

    /**
     * Static and set from outside; while true, onTouchEvent skips the swiper entirely.
     */
    public static boolean isleftsliding;

    /** 0: no row open; 1: mCurrentItemView shows its right view. */
    public int flag;

    private LinearLayout headView;

    private final RowSwiper swiper = new RowSwiper(this) {
        @Override
        protected View current() {
            return mCurrentItemView;
        }

        @Override
        protected void setCurrent(View view) {
            mCurrentItemView = view;
            // flag follows the open row: 1 when a row is set and 0 when it is cleared, so it
            // cannot disagree with mCurrentItemView.
            flag = view == null ? 0 : 1;
        }
    };

    public LeftSlidingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRightViewWidth() {
        return swiper.rightViewWidth;
    }

    public void setRightViewWidth(int rightViewWidth) {
        swiper.rightViewWidth = rightViewWidth;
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
        // The header is passed so that the swiper can leave it alone. The swiper's result is not
        // used; only the list decides whether to intercept.
        swiper.intercept(ev, headView);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Read as (!isleftsliding && touch) || super. In edit mode the swiper never sees the
        // event. When the swiper returns true, the list's own touch handling, including
        // pull-to-refresh, is skipped.
        return !isleftsliding && swiper.touch(ev) || super.onTouchEvent(ev);
    }

    public void showRight(View view) {
        swiper.showRight(view);
    }

    public void hiddenRight(View view) {
        swiper.hiddenRight(view);
    }
}
