/*
 * Shows a drop-down menu of actions for a return or service request beside a tapped view, choosing
 * rows from the request type and its status text. The constructor reveals the allowed rows and
 * measures the menu. toggle() then places the menu to the left of the anchor, or closes it when it
 * is already open. Callers wire clicks through the public row fields.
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

public class ReturnListMorePopup extends PopupWindow {

    Context context;

    OrderType orderType;
    String status;

    private View menuView;

    public LinearLayout menuLayout;
    public LinearLayout agreeItem;
    public LinearLayout refundItem;
    public LinearLayout receivedItem;
    public LinearLayout sendItem;
    public LinearLayout logItem;
    public LinearLayout closeItem;
    public LinearLayout finishedItem;

    int contentWidth;

    @SuppressLint("InflateParams")
    public ReturnListMorePopup(Context context, OrderType orderType, String status) {
        super();

        this.context = context;
        this.status = status;
        this.orderType = orderType;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.sk_layout_returnlist_more, null);
        setContentView(menuView);

        menuLayout = (LinearLayout) menuView.findViewById(R.id.ll_returnlist_more);
        agreeItem = (LinearLayout) menuView.findViewById(R.id.ll_returnlist_more_agree);
        refundItem = (LinearLayout) menuView.findViewById(R.id.ll_returnlist_more_refund);
        receivedItem = (LinearLayout) menuView.findViewById(R.id.ll_returnlist_more_received);
        sendItem = (LinearLayout) menuView.findViewById(R.id.ll_returnlist_more_send);
        logItem = (LinearLayout) menuView.findViewById(R.id.ll_returnlist_more_log);
        closeItem = (LinearLayout) menuView.findViewById(R.id.ll_returnlist_more_close);
        finishedItem = (LinearLayout) menuView.findViewById(R.id.ll_returnlist_more_finished);

        // 根据类型和状态显示对应的操作项
        if (orderType == OrderType.RETURN) {
            // For RETURN the refund row stays available through wait_check, checked and received.
            // Refunded and finished add no rows.
            if (status.equals("wait_check")) {
                agreeItem.setVisibility(View.VISIBLE);
                refundItem.setVisibility(View.VISIBLE);
                logItem.setVisibility(View.VISIBLE);
            } else if (status.equals("checked")) {
                receivedItem.setVisibility(View.VISIBLE);
                refundItem.setVisibility(View.VISIBLE);
                logItem.setVisibility(View.VISIBLE);
            } else if (status.equals("received")) {
                refundItem.setVisibility(View.VISIBLE);
                logItem.setVisibility(View.VISIBLE);
            } else if (status.equals("refunded")) {

            } else if (status.equals("finished")) {

            }
        } else if (orderType == OrderType.SERVICE) {
            // SERVICE has no refund row. It steps through received, which shows the send row, and
            // shipped, which shows the finished row. The log row appears at every listed status
            // except finished.
            if (status.equals("wait_check")) {
                agreeItem.setVisibility(View.VISIBLE);
                logItem.setVisibility(View.VISIBLE);
            } else if (status.equals("checked")) {
                receivedItem.setVisibility(View.VISIBLE);
                logItem.setVisibility(View.VISIBLE);
            } else if (status.equals("received")) {
                sendItem.setVisibility(View.VISIBLE);
                logItem.setVisibility(View.VISIBLE);
            } else if (status.equals("shipped")) {
                finishedItem.setVisibility(View.VISIBLE);
                logItem.setVisibility(View.VISIBLE);
            } else if (status.equals("finished")) {

            }
        }

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measured after the visibility changes so that contentWidth reflects only the rows shown;
        // toggle() subtracts it to line the menu up beside the anchor.
        getContentView().measure( 0, 0 );
        contentWidth = getContentView().getMeasuredWidth();

        // 设置弹出窗体可点击
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // The transparent background (color 0) lets outside touches close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.PopupAnimation); // 设置动画
        update(); // 刷新状态
    }

    public void toggle(View anchor) {
        if (!isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);

            // Absolute screen position. Example: an anchor at (900, 400), contentWidth 280 and
            // dip2px(context, 6) returning 12 open the menu at (632, 390).
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - contentWidth + DensityUtil.dip2px(context, 6), location[1] - 10);
        } else {
            dismiss();
        }
    }
}
