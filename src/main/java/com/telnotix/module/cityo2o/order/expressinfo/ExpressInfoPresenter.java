/*
 * Presenter entry point for loading tracking info by order id.
 */
package com.telnotix.module.cityo2o.order.expressinfo;

import com.telnotix.module.cityo2o.mvp.BaseView;

public interface ExpressInfoPresenter extends BaseView{
    void requestExpressInfo(String orderId);
}
