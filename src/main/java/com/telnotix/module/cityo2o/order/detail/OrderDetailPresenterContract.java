/*
 * What the detail screen asks of its presenter: start a load, or read the detail loaded so far.
 */
package com.telnotix.module.cityo2o.order.detail;

import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.module.cityo2o.mvp.BaseView;

public interface OrderDetailPresenterContract extends BaseView {

    void loadOrderDetail(String orderSn);

    ORDER_DETAIL getOrderDetail();

}
