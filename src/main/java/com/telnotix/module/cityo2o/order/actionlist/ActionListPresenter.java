/*
 * Declares the presenter request for an order's action records, keyed by order id.
 */
package com.telnotix.module.cityo2o.order.actionlist;

import com.telnotix.module.cityo2o.mvp.BaseView;

public interface ActionListPresenter extends BaseView {
    /**
     * 请求订单操作记录相关信息
     */
    void loadOrderActions(String orderId);
}
