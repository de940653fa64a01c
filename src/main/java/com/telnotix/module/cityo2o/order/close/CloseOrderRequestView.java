/*
 * Order detail model extended with a close request that takes order number and reason.
 */
package com.telnotix.module.cityo2o.order.close;

import com.telnotix.module.cityo2o.order.detail.OrderDetailModel;

public interface CloseOrderRequestView extends OrderDetailModel {

    void showResult(String orderSn, String reason);

}
