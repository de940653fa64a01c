/*
 * Validates input, forwards detail and pay requests to an OrderApiModel, and turns the model's
 * responses back into view calls. initModel creates the model and registers this presenter as its
 * response listener. onResponse then dispatches by request URL: a successful detail response
 * pushes model.getOrderDetail() to the view, and a pay response reports success or failure.
 * loadOrderDetail, pay and destroy all use the model, so initModel must run first.
 */
package com.telnotix.module.cityo2o.order.surepay;

import android.content.Context;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.OrderApiModel;
import com.telnotix.module.cityo2o.mvp.BasePresenter;

public class SurePayPresenterImpl extends BasePresenter<SurePayView> implements SurePayPresenter {

    private SurePayModel model;

    public SurePayPresenterImpl(Context context, SurePayView view) {
        super(context, view);
    }

    @Override
    public void loadOrderDetail(String orderId) {

        if (TextUtils.isEmpty(orderId)) {
            view.showToast("没有该订单的相关信息");
            return;
        }

        // The detail arrives later through onResponse, not as a return value.
        model.loadOrderDetail(orderId);
    }

    public void onDetailLoaded(ORDER_DETAIL detail) {

        view.showOrderDetail(detail);
    }

    @Override
    public void pay(String order_sn,String remark) {

        // The remark is checked before the order number, so an empty remark shows its toast even
        // when the number is missing too.
        if (TextUtils.isEmpty(remark)){
            view.showToast("备注不能是空的哦");
            return;
        }

        if (TextUtils.isEmpty(order_sn)){
            view.showToast("没有该订单的相关信息");
            return;
        }

        model.pay(order_sn,remark);
    }

    public void onPayResult(boolean success) {

        if (success) {
            view.onPaySuccess("付款成功");
        } else {
            view.onPayError("付款操作失败");
        }
    }

    @Override
    public void destroy() {

        model.cancelRequests();
    }

    @Override
    public void initModel(Context context) {
        this.model = new OrderApiModel(context);
        this.model.addResponseListener(this);
    }

    @Override
    public void onResponse(String url, String content, ApiResponse rc, RequestInfo extra) {
        if (url.equals("admin/orders/detail")) {

            // A detail response with getSucceed() other than 1 produces no view call at all.
            if (rc.getSucceed() == 1) {
                onDetailLoaded(model.getOrderDetail());
            }
        }
        else if (url.equals("admin/order/operate/pay")){
            // Any pay response whose getSucceed() is not 1 counts as failure.
            if (rc.getSucceed() == 1) {
                onPayResult(true);
            }else {
                onPayResult(false);
            }
        }
    }
}
