/*
 * Connects the tracking screen to ExpressInfoModelImpl. initModel creates the model and links it
 * back to this presenter, requestExpressInfo checks the order id before asking the model to load,
 * and onResponse hands the model's parsed list to the view once the express call reports success.
 * A failed status leads to no view call here.
 */
package com.telnotix.module.cityo2o.order.expressinfo;

import android.content.Context;
import android.text.TextUtils;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.cityo2o.ShippingTrack;
import com.telnotix.module.cityo2o.mvp.BasePresenter;

import java.util.ArrayList;

public class ExpressInfoPresenterImpl extends BasePresenter<ExpressInfoView> implements ExpressInfoPresenter {

    /**
     * Set only in initModel, so requestExpressInfo and refresh need initModel to have run first.
     */
    private ExpressInfoModel model;

    public ExpressInfoPresenterImpl(Context context, ExpressInfoView view) {
        super(context, view);
    }

    @Override
    public void requestExpressInfo(String orderId) {
        // A null or empty id never reaches the model; the view gets a message instead.
        if (TextUtils.isEmpty(orderId)) {
            view.showMessage("没有该订单的物流信息");
        } else {
            model.requestExpressInfo(orderId);
        }
    }

    public void onExpressInfoLoaded(ArrayList<ShippingTrack> expressList) {
        ((ExpressInfoView) view).showExpressInfo(expressList);
    }

    @Override
    public void refresh() {
        model.refresh();
    }

    @Override
    public void initModel(Context context) {
        model = new ExpressInfoModelImpl(context);
        model.setPresenter(this);
    }

    @Override
    public void onResponse(String url, String json, ApiResponse status, RequestInfo requestInfo) {
        switch (url) {
            case "admin/order/express":
                if (status.getSucceed() == 1) {
                    onExpressInfoLoaded(model.getExpressInfoList());
                }
                break;
        }
    }
}
