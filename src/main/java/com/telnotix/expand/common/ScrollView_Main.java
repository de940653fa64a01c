/*
 * Forwards every scroll position change of the ScrollView to one optional listener. The listener
 * is called after the ScrollView's own handling and receives the new and the previous horizontal
 * and vertical offsets.
 */
package com.telnotix.expand.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to a listener.
 */
public class ScrollView_Main extends ScrollView {
    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Null until set, and setting null stops the reports. Only one listener is held, so a second
     * set replaces the first.
     */
    private OnScrollListener onScrollListener;

    public ScrollView_Main(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
