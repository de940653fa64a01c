/*
 * Shows the express tasks waiting to be assigned, loaded through ExpressTaskRequest with the
 * "wait_assign" type and the current keywords, and keeps them fresh with a 120-second countdown
 * shown in the top bar. Every load answers through onReceive, which stops the list's refresh
 * indicators, restarts the countdown, and on success redraws the adapter and the empty view. Item
 * taps open route, dispatch or detail screens, and a RESULT_OK from request 102 reloads the list.
 * The search bar animates out before the search screen opens, and animates back when that screen
 * returns result 100.
 */
package com.telnotix.module.cityo2o.express;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.ExpressTaskRequest;
import com.telnotix.base.view.XListView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.express.adapter.ExpressWaitSignListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * 快递待分配列表
 */
public class SK_ExpressWaitAssignListActivity extends BaseActivity implements XListView.XListViewListener, ResponseHandler {

    @BindView(R.id.fragment_express_searchlayout_bg)
    View fragmentExpressSearchlayoutBg;
    @BindView(R.id.fragment_express_searchlayout_in)
    LinearLayout fragmentExpressSearchlayoutIn;
    @BindView(R.id.fl_null)
    FrameLayout flNull;
    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.fl_notnull)
    FrameLayout flNotnull;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @BindView(R.id.topview_express)
    TelnoTixTopView topviewExpress;
    /**
     * Created in onCreate before setupViews, since initAdapter reads its expressList; it also
     * delivers every response to this activity.
     */
    private ExpressTaskRequest requestHelper;
    /**
     * Passed to every load and handed to the search screen; nothing in this class changes it.
     */
    private String keywords = "";
    private ExpressWaitSignListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_wait_assign_list);
        // Binding must come before setupViews, which uses the bound top bar and list.
        ButterKnife.bind(this);
        requestHelper = new ExpressTaskRequest(this);
        requestHelper.setResponseHandler(this);
        setupViews();
        // The first load goes out right after setup; the countdown only starts once its response
        // arrives in onReceive.
        requestHelper.loadTasks("wait_assign", keywords, true);
    }

    private void setupViews() {
        topviewExpress.setTitleText(R.string.sk_my_wait_express);
        topviewExpress.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topviewExpress.setRightType(11);
        // The starting label matches the timer's 120000 ms length, so the text does not jump when
        // the first tick arrives.
        topviewExpress.setRightText("120" + resources.getString(R.string.sk_express_second_refresh));
        initAdapter();

        // Loading more stays off until onReceive sees at least one page.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this, 0);
        listview.setRefreshTime();

    }

    private void initAdapter() {
        // The adapter is built from the helper's expressList, and onReceive relies on
        // notifyDataSetChanged after each load rather than setting a new adapter.
        adapter = new ExpressWaitSignListAdapter(this, requestHelper.expressList);
        listview.setAdapter(adapter);
        adapter.setOnItemClickListener(new ExpressWaitSignListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked child's id picks the action: the route button opens the route screen
                // with both addresses and locations, the dispatch button opens the staff screen,
                // and any other view opens the detail page.
                switch (view.getId()) {
                    case R.id.tv_send_watch_route:
                        Intent intent = new Intent(SK_ExpressWaitAssignListActivity.this, SK_WatchRouteActivity.class);
                        intent.putExtra("express_sn", adapter.getExpress(position).getExpress_sn());
                        intent.putExtra("DISPATCH_FROM_ADDRESS", adapter.getExpress(position).getExpress_from_address());
                        intent.putExtra("DISPATCH_TO_ADDRESS", adapter.getExpress(position).getExpress_to_address());
                        Bundle b = new Bundle();
                        b.putSerializable("DISPATCH_FROM_LOCATION", adapter.getExpress(position).getExpress_from_location());
                        b.putSerializable("DISPATCH_TO_LOCATION", adapter.getExpress(position).getExpress_to_location());
                        intent.putExtras(b);
                        startActivity(intent);
                        break;
                    case R.id.tv_express_dispatch:
                        Intent inttt = new Intent(SK_ExpressWaitAssignListActivity.this, SK_ExpressStaffOnlineActivity.class);
                        inttt.putExtra("express_id", adapter.getExpress(position).getExpress_id());
                        // Request code 102 is shared with the detail screen. RESULT_OK from either
                        // reloads the list.
                        startActivityForResult(inttt, 102);
                        break;
                    default:
                        Intent intentt = new Intent(SK_ExpressWaitAssignListActivity.this, SK_ExpressDetailActivity.class);
                        intentt.putExtra("express_id", adapter.getExpress(position).getExpress_id());
                        startActivityForResult(intentt, 102);
                }

            }
        });
    }

    private CountDownTimer refreshTimer;

    /**
     * Once created, the timer object is reused until onDestroy; cancel then start restarts the
     * countdown from the full 120 seconds, so a reload that answers early resets the clock rather
     * than running two timers.
     */
    public void startRefreshTimer() {
        if (refreshTimer != null)
            refreshTimer.cancel();
        if (refreshTimer == null) {
            refreshTimer = new CountDownTimer(120000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, rounded down: 119500 ms left shows 119.
                    topviewExpress.setRightText(millisUntilFinished / 1000 + resources.getString(R.string.sk_express_second_refresh));
                }

                public void onFinish() {
                    topviewExpress.setRightText(R.string.sk_express_refreshing);
                    // The reload comes back through onReceive, which starts the timer again
                    // whether the load succeeds or fails, so auto-refresh keeps cycling.
                    requestHelper.loadTasks("wait_assign", keywords, true);

                }
            };
        }
        refreshTimer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(int id) {
        // Pull-to-refresh passes false here where the other reloads pass true.
        requestHelper.loadTasks("wait_assign", keywords, false);
    }

    @Override
    public void onLoadMore(int id) {
        // Only reachable after onReceive has enabled pull-to-load.
        requestHelper.loadMoreTasks("wait_assign", keywords);
    }

    private void updateEmptyView() {
        // Called after each successful load so the placeholder follows the list size.
        if (requestHelper.expressList.size() == 0) {
            flNull.setVisibility(View.VISIBLE);
        } else {
            flNull.setVisibility(View.GONE);
            flNotnull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse apiResponse, RequestInfo requestInfo) {
        // Only the task-list endpoint is handled; responses from any other url are ignored.
        switch (url) {
            case "admin/express/task":
                // A status of 1 marks success.
                if (apiResponse.getStatus() == 1) {
                    startRefreshTimer();
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    listview.setRefreshTime();
                    // With zero pages there is nothing further to fetch, so pull-to-load is turned
                    // off; any other count turns it on.
                    if (requestHelper.pageInfo.getPages() == 0) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                } else {
                    // On failure the timer is restarted and the refresh indicators are stopped.
                    startRefreshTimer();
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    new MessageToast(this, apiResponse.getErrorMessage()).show();
                }
                break;
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //搜索
        if (resultCode == 100 && requestCode == 101) {
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            int width = size.x;
            //动画
            int distance = (int) resources.getDimension(R.dimen.dim10);
            TranslateAnimation topin = new TranslateAnimation(0, 0, -topviewExpress.getHeight(), 0);//上中入
            ScaleAnimation scaleup = new ScaleAnimation(0.85f, 1.0f, 1.0f, 1.0f);//放大
            // Starts left of its place by half the screen width minus twice dim10 and half the bar
            // width: for a 1080 px screen, dim10 of 20 px and a 300 px bar, -540 + 40 + 150 = -350
            // px, then slides to 0.
            TranslateAnimation topleftAni = new TranslateAnimation(-width / 2 + 2 * distance + fragmentExpressSearchlayoutIn.getWidth() / 2, 0, 0, 0);//上左入

            topin.setDuration(300);
            scaleup.setDuration(300);
            topleftAni.setDuration(300);

            // FillAfter keeps each view at its end state once the 300 ms have run.
            topin.setFillAfter(true);
            scaleup.setFillAfter(true);
            topleftAni.setFillAfter(true);

            llSearch.startAnimation(topin);

            fragmentExpressSearchlayoutBg.startAnimation(scaleup);
            fragmentExpressSearchlayoutIn.startAnimation(topleftAni);
        } else if (resultCode == RESULT_OK && requestCode == 102) {
            requestHelper.loadTasks("wait_assign", keywords, true);
        }
    }

    @OnClick(R.id.fragment_express_searchlayout)
    public void onClick() {
        // Three 300 ms animations run together: the top search row slides up by the top bar's
        // height, the background narrows to 85% width, and the inner bar slides left.
        TranslateAnimation topout = new TranslateAnimation(0, 0, 0, -topviewExpress.getHeight());//上中出
        ScaleAnimation scaledown = new ScaleAnimation(1.0f, 0.85f, 1.0f, 1.0f);//缩小
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int distance = (int) resources.getDimension(R.dimen.dim20);
        // The end offset is half the screen width less twice dim20 and half the bar width,
        // measured at the moment of the click.
        TranslateAnimation topleftoutAni = new TranslateAnimation(0, -width / 2 + 2 * distance + fragmentExpressSearchlayoutIn.getWidth() / 2, 0, 0);//上左出

        topout.setDuration(300);
        scaledown.setDuration(300);
        topleftoutAni.setDuration(300);

        topout.setFillAfter(true);
        scaledown.setFillAfter(true);
        topleftoutAni.setFillAfter(true);

        topout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(SK_ExpressWaitAssignListActivity.this, SK_ExpressSearchActivity.class);
                intent.putExtra("KEYWORDS", keywords);
                intent.putExtra("express_type", "wait_assign");
                startActivityForResult(intent, 101);
                overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
            }

        });

        llSearch.startAnimation(topout);
        fragmentExpressSearchlayoutBg.startAnimation(scaledown);
        fragmentExpressSearchlayoutIn.startAnimation(topleftoutAni);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and the final reload from reaching the views of a destroyed
        // activity.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }
}
