/*
 * ListView with a text header and a text footer, plus manual gesture checks for refresh and
 * loading more. onTouchEvent notes where a touch went down. When the finger lifts after a downward
 * pull of more than 60dp while the top is showing, it calls refresh, or load more in top-pull
 * mode. Load more is also started by a footer tap or by scrolling to rest on the last row. The
 * refreshing and loadingMore flags block repeat calls until the screen calls stopRefresh or
 * stopLoadMore.
 */
package com.telnotix.base.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

import java.util.Date;

/**
 * ListView with pull-to-refresh at the top and "load more" at the bottom. The listener gets the id
 * given with it, so one screen can tell several lists apart.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    /**
     * Adds nothing to XListViewListener, so an implementation of either can be passed to
     * setXListViewListener.
     */
    public interface IXListViewListener extends XListViewListener {
    }

    private XListViewListener listener;
    private int listenerId;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean topPullLoadMore;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no ACTION_DOWN has been seen since the last lift, so a lift without a press is
     * ignored.
     */
    private float downY = -1;
    private final TextView headerView;
    private final TextView footerView;
    private final int pullDistance;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pull threshold is 60dp in pixels; at density 2 a pull must pass 120 px.
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        // The header is not selectable and counts as position 0, so getFirstVisiblePosition() == 0
        // means the top is in view.
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText(R.string.xlistview_footer_hint_normal);
        footerView.setVisibility(View.GONE);
        // A footer tap takes the same guarded path as scrolling to the end, so it does nothing
        // while a load is running or load is off.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // The list listens to its own scrolling to spot reaching the end.
        setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener, int id) {
        this.listener = listener;
        this.listenerId = id;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Pulling down at the top loads older items instead of refreshing.
     */
    public void setTopPullLoadMore(boolean topPullLoadMore) {
        this.topPullLoadMore = topPullLoadMore;
    }

    /**
     * Only sets the header text to the current time; nothing calls it automatically after a
     * refresh.
     */
    public void setRefreshTime() {
        headerView.setText(getContext().getString(R.string.xlistview_header_last_time,
                DateFormat.format("yyyy-MM-dd HH:mm", new Date())));
    }

    /**
     * Must be called when a refresh finishes, or later pulls never call onRefresh again.
     */
    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        // Must be called when loading finishes, or no further loads start. It also puts back the
        // footer's normal text.
        loadingMore = false;
        footerView.setText(R.string.xlistview_footer_hint_normal);
    }

    private void startRefresh() {
        if (!refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh(listenerId);
        }
    }

    private void startLoadMore() {
        // Setting loadingMore before calling the listener keeps a quick second trigger from
        // loading twice.
        if (pullLoadEnable && !loadingMore && listener != null) {
            loadingMore = true;
            footerView.setText(R.string.xlistview_footer_hint_loading);
            listener.onLoadMore(listenerId);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used so that the list's own scrolling during the pull does not
                // change the distance.
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Only a lift at least pullDistance below the press, with the top showing, counts.
                // For example, press at 300 and lift at 450 with a 120 px threshold starts a
                // refresh.
                if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > pullDistance) {
                    // In top-pull mode the same pull loads more instead, and refresh is never
                    // started from a pull.
                    if (topPullLoadMore) {
                        startLoadMore();
                    } else if (pullRefreshEnable) {
                        startRefresh();
                    }
                }
                // Cleared on every lift so that the next gesture must start with its own press.
                downY = -1;
                break;
            default:
                break;
        }
        // The list still handles every event itself, so scrolling and clicks work as usual.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and the footer, so this is true when the footer row is in
        // view as scrolling stops. In top-pull mode, reaching the bottom never loads.
        if (scrollState == SCROLL_STATE_IDLE && !topPullLoadMore && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    /**
     * Left empty; only onScrollStateChanged is used from the scroll listener.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
