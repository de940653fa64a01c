/*
 * Callbacks the order bottom sheet uses to hand tapped order actions, mostly keyed by order id, to
 * its host; the generic string callbacks come from StringListener.
 */
package com.telnotix.module.cityo2o.order.bottomdialog;

import com.telnotix.base.model.cityo2o.ADDRESS;
import com.telnotix.base.view.callback.StringListener;

/**
 * 订单底部对话框的监听
 */
public interface OrderDialogListener extends StringListener {
    void changeAddress(String orderId, ADDRESS address);

    void payOrder(String orderId);

    /**
     * OrderBottomDialog passes the order's current total fee as newFee.
     */
    void changeFee(String orderId, String newFee);

    void cancelOrder(String orderId);

    void shipOrder(String orderId);

    void dispatchOrder(String orderId);

    void cancelDispatch(String orderId);

    void showExpress(String orderId);
}
