/*
 * Shows one list for an OrderType. Return and service types list return requests through
 * ReturnOrderRequest. Other types list orders through OrderListTask, either all of them or, when
 * today is set, only today's. The tasks own the data lists the adapters display, so each reply
 * only has to toggle the load-more footer, notify the adapter and show or hide the empty view. Row
 * menus either start order screens for a result or send return and shipping operations, and a
 * successful operation reloads the first page. Every request reports back to onReceive, which also
 * stops the list's refresh and load-more indicators.
 */
package com.telnotix.module.cityo2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telnotix.base.model.cityo2o.ORDERS;
import com.telnotix.base.model.cityo2o.ReturnOrder;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.OrderListTask;
import com.telnotix.base.request.ReturnOrderRequest;
import com.telnotix.base.request.ShippingOperateTask;
import com.telnotix.base.view.OrderListMorePopup;
import com.telnotix.base.view.ReturnListMorePopup;
import com.telnotix.base.view.XListView;
import com.telnotix.consts.OrderType;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.adapter.NewOrdersListAdapter;
import com.telnotix.module.cityo2o.adapter.ReturnListAdapter;
import com.telnotix.module.cityo2o.order.actionlist.SK_ActionListActivity;
import com.telnotix.module.cityo2o.order.changeprice.SK_ChangePriceActivity;
import com.telnotix.module.cityo2o.order.close.SK_CloseOrderActivity;
import com.telnotix.module.cityo2o.order.detail.SK_OrderDetailActivity;
import com.telnotix.module.cityo2o.order.expressinfo.SK_ExpressInfoActivity;
import com.telnotix.module.cityo2o.order.surepay.SK_SurePayActivity;
import com.telnotix.module.cityo2o.order.today.SK_TodayOrdersActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * One order type's list (or today's orders of that type, or its return requests), paged with
 * pull-to-refresh; a row opens the order, its more button the actions its state allows.
 */
public class OrdersFragment extends Fragment implements ResponseHandler, XListView.XListViewListener {

    private Activity activity;
    private View rootView;
    private FrameLayout emptyLayout;
    private XListView listView;

    private OrderType orderType;
    private boolean today;
    /**
     * True for RETURN and SERVICE. It fixes which task, adapter and menu this fragment uses for
     * its whole life.
     */
    private boolean returns;
    /**
     * Search words from the optional "keywords" argument. newInstance never sets that argument, so
     * this stays empty unless a caller adds it to the arguments.
     */
    private String keywords = "";
    /**
     * Whole seconds of the last successful today's-orders reply, sent with the next today request
     * and its load-more. Empty before the first reply.
     */
    private String lastRefreshTime = "";

    /**
     * onCreateView creates only the tasks of the chosen mode, and the others stay null. load,
     * onLoadMore and the menus use only the ones that match returns.
     */
    private OrderListTask orderTask;
    private ReturnOrderRequest returnTask;
    private ShippingOperateTask shippingTask;
    private NewOrdersListAdapter orderAdapter;
    private ReturnListAdapter returnAdapter;

    /**
     * Arguments travel in the Bundle so they survive the fragment being recreated, with OrderType
     * stored as a Serializable.
     */
    public static OrdersFragment newInstance(OrderType orderType, boolean today) {
        Bundle args = new Bundle();
        args.putSerializable("order_type", orderType);
        args.putBoolean("today", today);
        OrdersFragment fragment = new OrdersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for building tasks, intents and toasts. onAttach runs before onCreateView, which
        // needs it.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderType = (OrderType) getArguments().getSerializable("order_type");
        today = getArguments().getBoolean("today");
        keywords = getArguments().getString("keywords", "");
        // Decided once from the arguments, so the mode cannot change later.
        returns = orderType == OrderType.RETURN || orderType == OrderType.SERVICE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sk_frag_myorders, null);
        emptyLayout = (FrameLayout) rootView.findViewById(R.id.fl_null);
        listView = (XListView) rootView.findViewById(R.id.listview);
        // Load-more stays off until a reply says more pages exist.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // The id 0 comes back as the argument of onRefresh and onLoadMore, which ignore it.
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();

        if (returns) {
            returnTask = new ReturnOrderRequest(activity);
            returnTask.addResponseListener(this);
            // The adapter is handed the task's returns list itself. onReceive relies on this by
            // only notifying the adapter after each load.
            returnAdapter = new ReturnListAdapter(activity, returnTask.returns);
            returnAdapter.setListener(new ReturnListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Only the more button reacts; a tap elsewhere on a return row does nothing.
                    if (view.getId() == R.id.iv_orderlist_more) {
                        showReturnMenu(view, returnAdapter.getOrder(position));
                    }
                }
            });
            listView.setAdapter(returnAdapter);
        } else {
            orderTask = new OrderListTask(activity);
            orderTask.addResponseListener(this);
            shippingTask = new ShippingOperateTask(activity);
            shippingTask.addResponseListener(this);
            // Like the return adapter, this one is handed the task's own orders list.
            orderAdapter = new NewOrdersListAdapter(activity, orderTask.orders, orderType);
            orderAdapter.setItemClickListener(new NewOrdersListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ORDERS order = orderAdapter.getOrder(position);
                    if (view.getId() == R.id.iv_orderlist_more) {
                        showOrderMenu(view, order);
                    } else {
                        // Any other tap opens the detail screen with the order type derived from
                        // the row's status code, not this tab's type. Because
                        // startActivityForResult is called on the activity, the result code 111
                        // goes to the activity's onActivityResult, not to this fragment.
                        Intent intent = new Intent(activity, SK_OrderDetailActivity.class);
                        intent.putExtra("order_id", order.getOrder_id());
                        intent.putExtra("order_type", OrderType.getOrderTypeByType(order.getOrder_status_code()));
                        activity.startActivityForResult(intent, 111);
                    }
                }
            });
            listView.setAdapter(orderAdapter);
        }
        // The first load shows the loading indicator. Later reloads, from refresh, pull and
        // operations, pass false.
        load(true);
        return rootView;
    }

    /**
     * Always asks for the first page. The today variant sends lastRefreshTime instead of keywords,
     * and both order variants pass an empty last argument.
     */
    private void load(boolean showLoading) {
        if (returns) {
            returnTask.loadReturnList(orderType.getType(), keywords, showLoading);
        } else if (today) {
            orderTask.loadTodayOrders(UserSession.getInstance(), orderType.getType(), lastRefreshTime, "", showLoading);
        } else {
            orderTask.loadOrders(UserSession.getInstance(), orderType.getType(), keywords, "", showLoading);
        }
    }

    /** Reloads the first page; does nothing before the view exists. */
    public void refresh() {
        // rootView is set in onCreateView together with the tasks, so the check also keeps an
        // early refresh from reaching null tasks.
        if (rootView != null) {
            load(false);
        }
    }

    @Override
    public void onRefresh(int id) {
        load(false);
    }

    @Override
    public void onLoadMore(int id) {
        // Asks the same task for the next page, with the same filters load uses.
        if (returns) {
            returnTask.loadMoreReturns(orderType.getType(), keywords);
        } else if (today) {
            orderTask.loadMoreTodayOrders(UserSession.getInstance(), orderType.getType(), lastRefreshTime, "");
        } else {
            orderTask.loadMoreOrders(UserSession.getInstance(), orderType.getType(), keywords, "");
        }
    }

    private void showOrderMenu(View anchor, final ORDERS order) {
        final OrderListMorePopup popup = new OrderListMorePopup(activity, orderType, 0);
        // Request codes 113 (pay, price, close, dispatch) and 1001 (send) reach the activity's
        // onActivityResult. The log and logistics screens use 0. Every item gets a listener
        // whatever the order's state.
        bindMenuItem(popup, popup.payItem, SK_SurePayActivity.class, order, 113);
        bindMenuItem(popup, popup.changePriceItem, SK_ChangePriceActivity.class, order, 113);
        bindMenuItem(popup, popup.closeItem, SK_CloseOrderActivity.class, order, 113);
        bindMenuItem(popup, popup.logItem, SK_ActionListActivity.class, order, 0);
        bindMenuItem(popup, popup.logisticItem, SK_ExpressInfoActivity.class, order, 0);
        bindMenuItem(popup, popup.sendItem, SK_SendGoodsActivity.class, order, 1001);
        bindMenuItem(popup, popup.dispatchItem, SK_DispatchOrdersActivity.class, order, 113);
        // Cancelling a dispatch needs no screen: it calls the shipping task, and a successful
        // reply reloads the list through onReceive.
        popup.cancelDispatchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                shippingTask.cancelGrab(order.getOrder_id());
            }
        });
        popup.toggle(anchor);
    }

    private void bindMenuItem(final OrderListMorePopup popup, View item, final Class<?> screen, final ORDERS order,
                              final int requestCode) {
        // Each tap dismisses the popup first, then opens the screen with only the order id as an
        // extra.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                Intent intent = new Intent(activity, screen);
                intent.putExtra("order_id", order.getOrder_id());
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    private void showReturnMenu(View anchor, final ReturnOrder order) {
        // Unlike the order popup, this one is given the return's status. Agree and received both
        // send an operation whose success reloads the list.
        final ReturnListMorePopup popup = new ReturnListMorePopup(activity, orderType, order.getReturnStatus());
        popup.agreeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                returnTask.agreeReturn(order.getReturnId());
            }
        });
        popup.receivedItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                returnTask.receiveReturn(order.getReturnId());
            }
        });
        popup.toggle(anchor);
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo info) {
        // Both indicators stop for every reply, including failures and operation replies.
        listView.stopRefresh();
        listView.stopLoadMore();
        // A failure shows the server's error text and leaves the list and empty view as they were.
        if (response.getSucceed() != 1) {
            new MessageToast(activity, response.getErrorDesc()).show();
            return;
        }
        // Operation replies carry no list, so they only start a silent reload of the first page,
        // whose reply comes back through here.
        if (url.equals("admin/order/return/operate/agree") || url.equals("admin/order/return/operate/receive")
                || url.equals("admin/order/operate/cancelgrab")) {
            load(false);
            return;
        }
        if (returns) {
            // Load-more is switched on only when the reply's pagination says more is 1. A missing
            // pagination turns it off.
            listView.setPullLoadEnable(returnTask.paginated != null && returnTask.paginated.getMore() == 1);
            returnAdapter.notifyDataSetChanged();
            emptyLayout.setVisibility(returnTask.returns.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }
        listView.setPullLoadEnable(orderTask.pagination != null && orderTask.pagination.getMore() == 1);
        orderAdapter.notifyDataSetChanged();
        emptyLayout.setVisibility(orderTask.orders.isEmpty() ? View.VISIBLE : View.GONE);
        // Only on the today's-orders screen: the new-order sound plays when the reply reports new
        // orders, the time is recorded for the next request, and the screen's refresh countdown
        // restarts.
        if (today && activity instanceof SK_TodayOrdersActivity) {
            SK_TodayOrdersActivity todayActivity = (SK_TodayOrdersActivity) activity;
            if (orderTask.newOrderCount > 0) {
                todayActivity.playNewOrderSound();
            }
            // Milliseconds divided by 1000, so a reply at 1234567 ms stores "1234".
            lastRefreshTime = String.valueOf(System.currentTimeMillis() / 1000);
            todayActivity.startRefreshCountdown();
        }
    }
}
