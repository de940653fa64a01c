/*
 * Presets OrdersFragment's arguments to the ALL order type, not limited to today, so the list
 * opens on every order.
 */
package com.telnotix.module.cityo2o.fragment;

import android.os.Bundle;

import com.telnotix.consts.OrderType;
import com.telnotix.module.cityo2o.activity.OrdersFragment;

/** The orders page under the home tab: all the shop's orders (OrdersFragment with OrderListTask). */
public class MyOrdersFragment extends OrdersFragment {
    public MyOrdersFragment() {
        Bundle args = new Bundle();
        args.putSerializable("order_type", OrderType.ALL);
        args.putBoolean("today", false);
        setArguments(args);
    }
}
