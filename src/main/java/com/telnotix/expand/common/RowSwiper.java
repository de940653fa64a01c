/*
 * Turns a down touch and an up touch on a ListView into opening or closing one row, by scrolling
 * the row's content sideways by rightViewWidth. The host list forwards its intercept events to
 * intercept, which records where the finger went down and which child row is under it. It forwards
 * its touch events to touch, which decides on release. The record of which row is open lives in
 * the host, read through current and written through setCurrent, so showRight can close the
 * previously open row before opening another.
 */
package com.telnotix.expand.common;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The row sliding both sliding lists share (SwipeListView, base.view.LeftSlidingListView): a
 * sideways swipe wider than a third of the right view opens the row (left) or closes it (right),
 * and only one row is open at a time; the list keeps that row in its own static mCurrentItemView.
 */
public abstract class RowSwiper {
    private final ListView list;
    public int rightViewWidth;
    private float downX;
    private float downY;
    private View touchedView;

    public RowSwiper(ListView list) {
        this.list = list;
        // The default width is 90 dp converted to pixels. At density 2 that is 180 px, so a swipe
        // must travel more than 60 px.
        rightViewWidth = (int) (90 * list.getResources().getDisplayMetrics().density);
    }

    /** The row open now. */
    protected abstract View current();

    protected abstract void setCurrent(View view);

    /** On a down touch remembers the row under it; headView (may be null) never slides. */
    public void intercept(MotionEvent ev, View headView) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            int position = list.pointToPosition((int) downX, (int) downY);
            // pointToPosition gives an adapter position, and subtracting the first visible
            // position turns it into a child index. A touch on no row leaves touchedView null, so
            // touch ignores the release.
            touchedView = position == AdapterView.INVALID_POSITION ? null
                    : list.getChildAt(position - list.getFirstVisiblePosition());
            if (touchedView == headView) {
                touchedView = null;
            }
        }
    }

    /** On an up touch that swiped the touched row sideways opens or closes it; true when it did. */
    public boolean touch(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && touchedView != null) {
            float dx = ev.getX() - downX;
            // Only a mostly horizontal move counts. With rightViewWidth 180, a move of dx -70 and
            // dy 20 opens the row, while dx -50, or dy 80, falls through unhandled.
            if (Math.abs(dx) > Math.abs(ev.getY() - downY) && Math.abs(dx) > rightViewWidth / 3f) {
                if (dx < 0) {
                    showRight(touchedView);
                } else {
                    hiddenRight(touchedView);
                }
                return true;
            }
        }
        return false;
    }

    public void showRight(View view) {
        // Closing the other open row first is what keeps at most one row open.
        if (current() != null && current() != view) {
            hiddenRight(current());
        }
        view.scrollTo(rightViewWidth, 0);
        setCurrent(view);
    }

    public void hiddenRight(View view) {
        if (view != null) {
            view.scrollTo(0, 0);
        }
        // The record is cleared only when the row being closed is the open one, so closing some
        // other row leaves the open row tracked.
        if (current() == view) {
            setCurrent(null);
        }
    }
}
