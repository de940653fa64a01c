/*
 * Order-detail model that can also pay an order with a remark.
 */
package com.telnotix.module.cityo2o.order.surepay;

import com.telnotix.module.cityo2o.order.detail.OrderDetailModel;

public interface SurePayModel extends OrderDetailModel {

    void pay(String order_sn,String remark);
}
