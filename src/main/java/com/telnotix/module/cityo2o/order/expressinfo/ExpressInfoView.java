/*
 * View contract for showing an order's parsed package tracks, on top of list-view behaviour.
 */
package com.telnotix.module.cityo2o.order.expressinfo;

import com.telnotix.base.model.cityo2o.ShippingTrack;
import com.telnotix.module.cityo2o.view.BaseListView;

import java.util.ArrayList;

public interface ExpressInfoView extends BaseListView{
    void showExpressInfo(ArrayList<ShippingTrack> list);
}
