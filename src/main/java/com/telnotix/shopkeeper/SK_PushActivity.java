/*
 * Shows the merchant's notification list and opens an order when a message is tapped. onCreate
 * binds the views, creates the NotificationRequest with this screen as its response handler,
 * registers on the default EventBus and then sets up the list and its adapter over the request's
 * notifications list. Loads start from onResume and from pulling at the top of the list. Every
 * server reply comes back through onReceive, which stops the list's loading indicators, redraws
 * the list, switches the empty view and moves the selection. EventBus registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.telnotix.shopkeeper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.GoodsDetail;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.NotificationRequest;
import com.telnotix.base.view.TelnoTixErrorView;
import com.telnotix.base.view.XListView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.adapter.PushAdapter;
import com.telnotix.module.cityo2o.order.detail.SK_OrderDetailActivity;
import com.telnotix.util.EcLog;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息列表
 */

public class SK_PushActivity extends BaseActivity implements XListView.XListViewListener, PushAdapter.OnMessageClickListener, ResponseHandler {
    private ArrayList<GoodsDetail> pushMessages = new ArrayList<>();
    private PushAdapter pushAdapter;
    private SharedPreferences userPreferences;
    private SharedPreferences.Editor preferencesEditor;
    @BindView(R.id.push_topview)
    TelnoTixTopView pushTopview;
    @BindView(R.id.push_listview)
    XListView pushListview;
    @BindView(R.id.push_null)
    TelnoTixErrorView flNotnull;
    /**
     * Issues the notification calls and owns the notifications list that the adapter is given and
     * that onReceive inspects. It must exist before applyNavigationBarStyle runs, because that
     * method reads its list.
     */
    NotificationRequest dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_activity_push);
        ButterKnife.bind(this);
        dataManager = new NotificationRequest(this);
        // The handler is attached before any request can start; the first request only comes from
        // onResume, which runs after onCreate.
        dataManager.setResponseHandler(this);
        EventBus.getDefault().register(SK_PushActivity.this);

        userPreferences = getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
        preferencesEditor = userPreferences.edit();
        applyNavigationBarStyle();
    }

    /**
     * Sets up the top bar, the list callbacks and the adapter; it does nothing to the system
     * navigation bar.
     */
    private void applyNavigationBarStyle() {
        initListeners();
        // The id 1 comes back to onRefresh and onLoadMore, which ignore it.
        pushListview.setXListViewListener(this, 1);
        pushListview.setPullLoadEnable(false);
        // Bottom pull-to-load is off and top pull-to-load is on, so the user fetches further
        // messages by pulling at the head of the list.
        pushListview.setTopPullLoadMore(true);

        pushAdapter = new PushAdapter(SK_PushActivity.this, dataManager.notifications);
        pushListview.setAdapter(pushAdapter);
    }

    @Override
    public void initListeners() {
        pushTopview.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        pushTopview.setTitleText("消息");
    }

    @Override
    public void onRefresh(int id) {
        // The top pull lands here and asks the request for more notifications; the reply arrives
        // in onReceive.
        dataManager.loadMoreNotifications();
    }

    @Override
    public void onLoadMore(int id) {
        dataManager.requestNotifications(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isActive()) {
            // The list is reloaded each time the screen comes back to the front while isActive
            // holds; the 0 passed is ignored.
            onLoadMore(0);
        }
    }

    @Subscribe
    public void onEvent(ExtendedResult result) {
        // Only the "REFRESHPUSH" text triggers a redraw. Calling equals on the literal also covers
        // a null text.
        if ("REFRESHPUSH".equals(result.getText())) {
            EcLog.i("运行");
            pushAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse resultMessage, RequestInfo requestJson) {
        if (url.equals("admin/merchant/notification")) {
            pushListview.stopLoadMore();
            pushListview.stopRefresh();
            // The top pull stays enabled only while the request reports more to load.
            pushListview.setPullRefreshEnable(dataManager.hasMore());
            pushAdapter.notifyDataSetChanged();
            // The empty view is shown exactly when the list holds no notifications.
            if (dataManager.notifications.size() > 0) {
                flNotnull.setVisibility(View.GONE);
            } else {
                flNotnull.setVisibility(View.VISIBLE);
            }
            // With clearOnLoad the selection goes to the last item (30 notifications select index
            // 29). Otherwise it goes to getLastSize() - 1, so a last size of 20 selects index 19.
            // Both branches skip selection when the count is 0.
            if (dataManager.isClearOnLoad()) {
                if (dataManager.notifications.size() > 0) {
                    pushListview.setSelection(dataManager.notifications.size() - 1);
                }
            } else {
                if (dataManager.getLastSize() > 0) {
                    pushListview.setSelection(dataManager.getLastSize() - 1);
                }
            }

        } else if (url.equals("admin/merchant/notification/read")) {
        }
    }

    @Override
    public void onMessageClick(int position, String orderId) {
        // The message is marked read first, then the order detail screen opens with the order id
        // as the "order_id" extra.
        dataManager.markAsRead(orderId);
        Intent intent = new Intent(SK_PushActivity.this, SK_OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
    }
}
