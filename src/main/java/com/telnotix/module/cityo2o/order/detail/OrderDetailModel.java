/*
 * Order source that loads one order by number, then exposes its detail and delivery list through
 * getters.
 */
package com.telnotix.module.cityo2o.order.detail;

import com.telnotix.base.model.cityo2o.DELIVERY;
import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.module.cityo2o.model.BaseModel;

import java.util.ArrayList;

public interface OrderDetailModel extends BaseModel {


    ORDER_DETAIL getOrderDetail();

    void loadOrderDetail(String orderSn);

    ArrayList<DELIVERY> getDeliveryList();

    }
