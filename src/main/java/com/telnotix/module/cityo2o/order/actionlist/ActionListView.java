/*
 * View contract for showing an order's action records in a list screen.
 */
package com.telnotix.module.cityo2o.order.actionlist;

import com.telnotix.base.model.cityo2o.ACTION;
import com.telnotix.module.cityo2o.view.BaseListView;

import java.util.ArrayList;

public interface ActionListView extends BaseListView {

    /**
     * 显示订单操作记录
     */
    void showActions(ArrayList<ACTION> actions);
}
