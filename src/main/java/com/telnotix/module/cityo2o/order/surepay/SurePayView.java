/*
 * Callbacks the pay presenter uses to show a loaded order and to report whether paying succeeded
 * or failed.
 */
package com.telnotix.module.cityo2o.order.surepay;

import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.module.cityo2o.view.BaseListView;

public interface SurePayView extends BaseListView{

    void showOrderDetail(ORDER_DETAIL detail);

    void onPaySuccess(String text);

    void onPayError(String text);
}
