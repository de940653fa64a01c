/*
 * Loads one order's detail for the order detail screen and hands it, and any delivery list the
 * model reports, to the view. Requests go through an OrderApiModel created in initModel, which
 * must run before any other call. Replies arrive in onResponse, which dispatches on the request
 * url.
 */
package com.telnotix.module.cityo2o.order.detail;

import android.content.Context;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.DELIVERY;
import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.OrderApiModel;
import com.telnotix.module.cityo2o.mvp.BasePresenter;

import java.util.ArrayList;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> implements OrderDetailPresenterContract {

    OrderDetailModel model;

    public OrderDetailPresenter(Context context, OrderDetailView view) {
        super(context, view);
    }


    @Override
    public void initModel(Context context) {
        this.model = new OrderApiModel(context);
        model.addResponseListener(this);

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
    public void showDeliveryList(ArrayList<DELIVERY> delivery_list){
        view.showDeliveryList(delivery_list);
    }
    /**
     * Returns whatever detail the model holds now; it does not start a load.
     */
    @Override
    public ORDER_DETAIL getOrderDetail() {
        return model.getOrderDetail();
    }
    @Override
    public void onResponse(String url, String result, ApiResponse response, RequestInfo extra) {
        // For both urls, getSucceed() == 1 means success, and anything else shows the server's
        // error text as a toast. The two checks are separate ifs, and any other url is ignored.
        if (url.equals("admin/orders/detail")) {
            if (response.getSucceed() == 1) {
                showOrderDetail(model.getOrderDetail());
            } else {
                view.showToast(response.getErrorDesc());
            }
        }
        if (url.equals("admin/orders/delivery")) {
            if (response.getSucceed() == 1) {
                showDeliveryList(model.getDeliveryList());
            } else {
                view.showToast(response.getErrorDesc());
            }
        }
    }

    @Override
    public void destroy() {
        model.release();
    }
}
