/*
 * Drives a close-order screen. It checks input, forwards detail and close requests to an order API
 * model, and turns the API callbacks into view updates. The close reason comes from a separate
 * reason-picking activity; its result is stored here and later sent with the close request.
 * initModel must run before any request or destroy, because model is set only there and it
 * registers this presenter as the response listener.
 */
package com.telnotix.module.cityo2o.order.close;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.OrderApiModel;
import com.telnotix.module.cityo2o.mvp.BasePresenter;

public class CloseOrderPresenter extends BasePresenter<CloseOrderView> implements CloseOrderPresenterContract {

    /**
     * Declared as the close-order request interface but filled with an OrderApiModel in initModel,
     * so it is null until then.
     */
    private CloseOrderRequestView model;
    /**
     * Last reason and list row returned by the picker. A row of -1 means nothing has been chosen
     * yet; the row is sent back to the picker so it can mark the earlier choice.
     */
    private String reason;
    private int position = -1;

    public CloseOrderPresenter(Context context, CloseOrderView view) {
        super(context, view);
    }

    @Override
    public void loadOrderDetail(String orderSn) {
        if (TextUtils.isEmpty(orderSn)) {
            view.showToast("没有该订单的相关信息");
        } else {
            model.loadOrderDetail(orderSn);
        }
    }

    public void showOrderDetail(ORDER_DETAIL order_detail) {
        view.showOrderDetail(order_detail);
    }

    @Override
    public void closeOrder(String orderSn) {
        // The reason is checked first, so when both are empty only the reason toast shows.
        if (TextUtils.isEmpty(reason)) {
            view.showToast("关闭理由不能是空白的");
        } else if (TextUtils.isEmpty(orderSn)) {
            view.showToast("没有该订单的相关信息");
        } else {
            model.showResult(orderSn, reason);
        }
    }

    public void onCloseResult(boolean isFinished) {
        if (isFinished) {
            view.showMessage("关闭成功");
        } else {
            view.showReason("关闭操作失败");
        }
    }

    /**
     * Shared by startReasonActivity and onActivityResult, so results carrying any other code are
     * ignored.
     */
    private int requestCode = 1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 关闭理由选择页返回的结果
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // Only an OK result reaches here. The picker's back arrow finishes without setting
            // one, which Android reports as RESULT_CANCELED.
            if (data != null) {
                this.reason = data.getStringExtra("reason");
                // For example, tapping the third row stores 2, and startReasonActivity sends 2
                // back the next time the picker opens.
                this.position = data.getIntExtra("position", -1);
                if (!TextUtils.isEmpty(this.reason)) {
                    view.showCloseResult(this.reason);
                }
            }
        }
    }

    @Override
    public void startReasonActivity() {
        Intent intent = new Intent(context, SK_CloseOrderReasonActivity.class);
        intent.putExtra("position", this.position);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void destroy() {
        model.release();
    }

    @Override
    public void initModel(Context context) {
        this.model = new OrderApiModel(context);
        model.addResponseListener(this);
    }

    @Override
    public void onResponse(String url, String result, ApiResponse response, RequestInfo extra) {
        // getSucceed() == 1 marks success. A failed detail load shows nothing, and urls other than
        // these two are ignored.
        if (url.equals("admin/orders/detail")) {
            if (response.getSucceed() == 1) {
                showOrderDetail(model.getOrderDetail());
            }
        } else {
            if (url.equals("admin/order/operate/cancel")) {
                if (response.getSucceed() == 1) {
                    onCloseResult(true);
                } else {
                    onCloseResult(false);
                }
            }
        }
    }
}
