/*
 * Presenter contract: load an order's detail by id, then pay it with a remark.
 */
package com.telnotix.module.cityo2o.order.surepay;

import com.telnotix.module.cityo2o.mvp.BaseView;

public interface SurePayPresenter extends BaseView {

    void loadOrderDetail(String orderId);

    void pay(String order_sn,String remark);
}
