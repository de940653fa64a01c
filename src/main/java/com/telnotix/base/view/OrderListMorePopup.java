/*
 * Shows a drop-down menu of order actions next to a tapped view and picks which action rows appear
 * from the order's state. The constructor inflates the menu, reveals the rows that state allows,
 * then measures the result so toggle() can line the menu up beside the anchor. Callers attach
 * click listeners to the public row fields. toggle() opens the menu on one tap and closes it on
 * the next.
 */
package com.telnotix.base.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telnotix.consts.OrderType;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DensityUtil;

public class OrderListMorePopup  extends PopupWindow {

    Context context;

    OrderType orderType;

    private View menuView;

    public LinearLayout payItem;
    public LinearLayout changePriceItem;
    public LinearLayout logisticItem;
    public LinearLayout logItem;
    public LinearLayout sendItem;
    public LinearLayout dispatchItem;
    public LinearLayout cancelDispatchItem;
    public LinearLayout closeItem;
    public LinearLayout menuLayout;

    int contentWidth;

    @SuppressLint("InflateParams")
    public OrderListMorePopup(Context context, OrderType orderType, int index) {
        super();

        this.context = context;
        this.orderType = orderType;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.sk_layout_orderlist_more, null);
        setContentView(menuView);

        payItem = (LinearLayout) menuView.findViewById(R.id.ll_orderlist_more_pay);
        changePriceItem = (LinearLayout) menuView.findViewById(R.id.ll_orderlist_more_changeprice);
        logisticItem = (LinearLayout) menuView.findViewById(R.id.ll_orderlist_more_logistic);
        logItem = (LinearLayout) menuView.findViewById(R.id.ll_orderlist_more_log);
        sendItem = (LinearLayout) menuView.findViewById(R.id.ll_orderlist_more_send);
        dispatchItem = (LinearLayout) menuView.findViewById(R.id.ll_orderlist_more_dispatch);
        cancelDispatchItem = (LinearLayout) menuView.findViewById(R.id.ll_orderlist_more_canceldispatch);
        closeItem = (LinearLayout) menuView.findViewById(R.id.ll_orderlist_more_close);

        menuLayout = (LinearLayout) menuView.findViewById(R.id.ll_orderlist_more);

        // 根据订单类型显示对应的操作项
        if (orderType == OrderType.AWAIT_PAY) {
            changePriceItem.setVisibility(View.VISIBLE);
            closeItem.setVisibility(View.VISIBLE);
        } else if (orderType == OrderType.PAYED) {
            logItem.setVisibility(View.VISIBLE);
            closeItem.setVisibility(View.VISIBLE);
        } else if (orderType == OrderType.AWAIT_SHIP) {
            sendItem.setVisibility(View.VISIBLE);
            closeItem.setVisibility(View.VISIBLE);
        } else if (orderType == OrderType.SHIPPED) {
            logisticItem.setVisibility(View.VISIBLE);
            logItem.setVisibility(View.VISIBLE);
        } else if (orderType == OrderType.FINISHED) {
            logisticItem.setVisibility(View.VISIBLE);
            logItem.setVisibility(View.VISIBLE);
        } else if (orderType == OrderType.CLOSED) {

        }

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with spec 0 (UNSPECIFIED) gives the menu's natural size. This must run after
        // the visibility changes above so that the width counts only the rows actually shown.
        getContentView().measure( 0, 0 );
        contentWidth = getContentView().getMeasuredWidth();

        // 设置弹出窗体可点击
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A transparent background (color 0) is set so that outside touches and the back key can
        // close the popup, which PopupWindow needs on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.PopupAnimation); // 设置动画
        update(); // 刷新状态
    }

    public void toggle(View anchor) {
        if (!isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);

            // With NO_GRAVITY the coordinates are absolute screen pixels, and the anchor only
            // supplies the window. Example: anchor left at x=900, contentWidth 300 and
            // dip2px(context, 6) returning 12 give x = 900 - 300 + 12 = 612. y is 10 pixels above
            // the anchor's top.
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - contentWidth + DensityUtil.dip2px(context, 6), location[1] - 10);
        } else {
            dismiss();
        }
    }




}
