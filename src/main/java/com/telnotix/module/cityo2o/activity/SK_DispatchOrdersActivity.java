/*
 * Lets the shopkeeper choose the stores an order is dispatched to. onCreate reads the order id
 * from the intent, sets up the top bar and the list adapter, and asks ShippingOperateTask for the
 * eligible stores. The task replies through onReceive, which refills the shared stores list,
 * counts the checked entries into checkedCount and makes sure at least one store is checked. Item
 * clicks toggle selections without letting the count reach zero. The button joins the checked
 * store ids into a comma list for setGrab, and when that succeeds the screen closes with
 * RESULT_OK.
 */
package com.telnotix.module.cityo2o.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.cityo2o.STORE;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.ShippingOperateTask;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.adapter.DispatchOrdersAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

/**
 * 订单派送
 *
 */
public class SK_DispatchOrdersActivity extends BaseActivity implements ResponseHandler {

    /**
     * Sends both requests, and also holds the loaded storeList that onReceive copies from.
     */
    private ShippingOperateTask orderApi;
    /**
     * The adapter gets this same list instance, so the list is only cleared and refilled, never
     * replaced, and notifyDataSetChanged then redraws it.
     */
    private ArrayList<STORE> stores = new ArrayList<>();
    private DispatchOrdersAdapter adapter;
    /**
     * Count of stores with is_checked == 1; item clicks use it to stop the last selected store
     * from being unchecked.
     */
    private int checkedCount = 0;
    private String orderId;

    @BindView(R.id.dispatch_orders_topview)
    TelnoTixTopView dispatchOrdersTopview;
    @BindView(R.id.lv_dispatch_orders)
    ListView lvDispatchOrders;//门店列表
    @BindView(R.id.tv_dispatch_sure)
    TextView tvDispatchSure;//派送按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_dispatch_orders);
        ButterKnife.bind(this);

        orderId = getIntent().getStringExtra("order_id");//订单id

        orderApi = new ShippingOperateTask(this);
        // The handler is registered before loadStoreList below, so the store list reply reaches
        // onReceive.
        orderApi.setResponseHandler(this);
        applyNavigationBarStyle();

        //初始化数据
        orderApi.loadStoreList(orderId);
    }

    private void applyNavigationBarStyle() {

        dispatchOrdersTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dispatchOrdersTopview.setTitleText(R.string.sk_orderlist_more_dispatch_send);

        // Built here, before the store request is sent, because onReceive calls
        // notifyDataSetChanged on this adapter.
        adapter = new DispatchOrdersAdapter(this, stores);
        lvDispatchOrders.setAdapter(adapter);

        adapter.setItemClickListener(new DispatchOrdersAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (stores.get(postion).getIs_checked() == 1) {//如果状态为已选中，则考虑最后一个是否为当前点击项
                    // Example: with two stores checked, a click on one of them unchecks it and
                    // checkedCount drops from 2 to 1; a click on the remaining one then changes
                    // nothing.
                    if (checkedCount != 1) {//如果不是当前点击项，则可改变状态，否则不可改变状态
                        stores.get(postion).setIs_checked(0);
                        checkedCount -= 1;//回填状态
                    }
                } else {
                    stores.get(postion).setIs_checked(1);
                    checkedCount++;//记录选中数量
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo taskState) {
        if (url == "admin/order/store/list") {
            if (result.getStatus() == 1) {
                //满足派送条件的门店列表
                stores.clear();
                stores.addAll(orderApi.storeList);

                //计算选中状态
                for (int i = 0; i < stores.size(); i++) {
                    if (stores.get(i).getIs_checked() == 1) {
                        checkedCount++;
                    }
                }

                // If the list is not empty and nothing came preselected, the first store is
                // checked, so the dispatch button always has a target.
                if (checkedCount == 0 && stores.size() > 0) {
                    stores.get(0).setIs_checked(1);
                    checkedCount++;
                }

                adapter.notifyDataSetChanged();

            }
        } else if (url == "admin/order/operate/setgrab") {
            // On success the calling screen learns of it through RESULT_OK; on failure the
            // server's message is shown and the screen stays open.
            if (result.getStatus() == 1) {
                new MessageToast(SK_DispatchOrdersActivity.this, resources.getString(R.string.sk_orderlist_more_dispatch_send_succeed)).show();
                setResult(RESULT_OK);
                finish();
            } else {
                new MessageToast(SK_DispatchOrdersActivity.this, result.getErrorMessage()).show();
            }
        }
    }

    @OnClick(R.id.tv_dispatch_sure)
    public void onClick() {
        //设置抢单门店列表
        StringBuffer storeId = new StringBuffer();
        boolean isChecked = false;
        for (int i = 0; i < stores.size(); i++) {
            if (stores.get(i).getIs_checked() == 1) {
                storeId.append(stores.get(i).getStore_id() + ",");
                isChecked = true;
            }
        }

        // The trailing comma is removed only when something was appended, because deleteCharAt(-1)
        // on an empty buffer would throw. Example: ids 12 and 15 build "12,15,", which is sent as
        // "12,15".
        if (isChecked) {
            storeId.deleteCharAt(storeId.length() - 1);
        }

        // The reply comes back to onReceive under admin/order/operate/setgrab.
        orderApi.setGrab(orderId, storeId.toString());

    }
}
