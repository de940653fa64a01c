/*
 * Loads an order's detail through an order model and passes its action records to the view.
 * initModel creates the model and registers this presenter to receive its responses.
 * loadOrderActions starts the request, onResponse picks out a successful detail response and hands
 * over its actions, and destroy releases the model.
 */
package com.telnotix.module.cityo2o.order.actionlist;

import android.content.Context;
import android.text.TextUtils;

import com.telnotix.base.request.OrderApiModel;
import com.telnotix.base.model.cityo2o.ACTION;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.module.cityo2o.mvp.BasePresenter;
import com.telnotix.module.cityo2o.order.detail.OrderDetailModel;

import java.util.ArrayList;

public class ActionListPresenterImpl extends BasePresenter<ActionListView> implements ActionListPresenter {
    /**
     * Assigned only in initModel, so loadOrderActions and destroy need initModel to have run
     * first.
     */
    private OrderDetailModel orderModel;

    public ActionListPresenterImpl(Context context, ActionListView actionListView) {
        super(context, actionListView);
    }

    /**
     * A null or empty id shows a toast and sends no request. Otherwise the result arrives later
     * through onResponse, not as a return value.
     */
    @Override public void loadOrderActions(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            view.showToast("没有该订单的相关信息");
        } else {
            orderModel.loadOrderDetail(orderId);
        }
    }

    public void showActions(ArrayList<ACTION> actions) {
        view.showActions(actions);
    }

    @Override public void destroy() {
        orderModel.release();
    }

    @Override public void initModel(Context context) {
        orderModel = new OrderApiModel(context);
        orderModel.addResponseListener(this);
    }

    @Override public void onResponse(String url, String content, ApiResponse apiResponse, RequestInfo requestInfo) {
        // Other URLs, and responses whose succeed flag is not 1, are ignored, so a failed load
        // leaves the screen unchanged.
        if (url.equals("admin/orders/detail") && apiResponse.getSucceed() == 1) {
            showActions(orderModel.getOrderDetail().getActions());
        }
    }
}
