/*
 * Declares the tracking model: request tracking for an order id, then read the parsed package
 * list.
 */
package com.telnotix.module.cityo2o.order.expressinfo;

import com.telnotix.base.model.cityo2o.ShippingTrack;
import com.telnotix.module.cityo2o.model.BaseModel;

import java.util.ArrayList;

public interface ExpressInfoModel extends BaseModel{
    void requestExpressInfo(String orderId);

    ArrayList<ShippingTrack> getExpressInfoList();
}
