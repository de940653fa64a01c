/*
 * Display callbacks for the detail presenter: one for the order itself, one for its delivery list.
 */
package com.telnotix.module.cityo2o.order.detail;

import com.telnotix.base.model.cityo2o.DELIVERY;
import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.module.cityo2o.view.BaseListView;

import java.util.ArrayList;

public interface OrderDetailView extends BaseListView {
    void showOrderDetail(ORDER_DETAIL order_detail);
    void showDeliveryList(ArrayList<DELIVERY> delivery_list);
}
