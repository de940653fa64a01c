/*
 * Callbacks the close presenter drives: order detail, the picked reason via showCloseResult,
 * outcome text via showMessage and showReason.
 */
package com.telnotix.module.cityo2o.order.close;

import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.module.cityo2o.view.BaseListView;

public interface CloseOrderView extends BaseListView {
    void showReason(String reason);
    void showOrderDetail(ORDER_DETAIL order_detail);
    void showCloseResult(String result);
    void showMessage(String errorMsg);
}
