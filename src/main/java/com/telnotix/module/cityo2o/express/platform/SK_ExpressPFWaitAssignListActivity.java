/*
 * Shows express tasks in the "wait_assign" state and keeps the list current. The list reloads its
 * first page on create, on pull-to-refresh, when a 120-second countdown ends, and when the detail
 * screen returns RESULT_OK. ExpressTaskListTask performs the requests and reports each result
 * through onReceive. onReceive updates the list state and the empty view, and it restarts the
 * countdown after every task-list response, whether the load succeeded or failed. Tapping the
 * search header animates it out and then opens the search screen. When that screen returns result
 * 100, the reverse animation plays.
 */
package com.telnotix.module.cityo2o.express.platform;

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

import com.telnotix.base.request.ExpressTaskListTask;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.XListView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.express.SK_ExpressDetailActivity;
import com.telnotix.module.cityo2o.express.SK_WatchRouteActivity;
import com.telnotix.module.cityo2o.express.adapter.ExpressPFWaitSignListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

public class SK_ExpressPFWaitAssignListActivity extends BaseActivity implements XListView.XListViewListener, ResponseHandler {

    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.fragment_express_searchlayout_bg)
    View fragmentExpressSearchlayoutBg;
    @BindView(R.id.fl_null)
    FrameLayout flNull;
    @BindView(R.id.fragment_express_searchlayout_in)
    LinearLayout fragmentExpressSearchlayoutIn;
    @BindView(R.id.fl_notnull)
    FrameLayout flNotnull;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.topview_express)
    TelnoTixTopView topviewExpress;


    /**
     * The timer is created once and reused. onDestroy cancels it and sets it to null.
     */
    private CountDownTimer countDownTimer;

    /**
     * The search text is set only here. Every load and the search screen receive it unchanged.
     */
    private String keywords = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from updating the header. It also stops onFinish
        // from starting another load once the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_wait_assign_list);
        ButterKnife.bind(this);

        // taskApi must exist before initView, because initAdapter hands taskApi.expressTasks to
        // the adapter.
        taskApi = new ExpressTaskListTask(this);
        taskApi.setResponseHandler(this);

        initView();
        // Passing true loads the first page, the same as onRefresh does.
        taskApi.loadExpressTasks("wait_assign", keywords, true);
    }


    public void initView() {
        topviewExpress.setTitleText(R.string.sk_my_wait_express);
        topviewExpress.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topviewExpress.setRightType(11);
        // The starting label of 120 matches the countdown length of 120000 ms, so the header reads
        // correctly before the first tick.
        topviewExpress.setRightText("120" + resources.getString(R.string.sk_express_second_refresh));

        initAdapter();
        // Load-more stays off until a successful response reports that more pages exist; see
        // onReceive.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this, 0);
        listview.setRefreshTime();
    }


    private ExpressTaskListTask taskApi;
    private ExpressPFWaitSignListAdapter adapter;

    private void initAdapter() {
        // The adapter receives the task's own expressTasks list. After each load, onReceive only
        // calls notifyDataSetChanged and never hands the adapter new data.
        adapter = new ExpressPFWaitSignListAdapter(SK_ExpressPFWaitAssignListActivity.this, taskApi.expressTasks);
        listview.setAdapter(adapter);
        adapter.setOnItemClickListener(new ExpressPFWaitSignListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                switch (view.getId()) {
                    // Sends a reminder for this express item. Its success or error toast is shown
                    // from the remind branch of onReceive.
                    case R.id.tv_express_dispatch:
                        taskApi.remindExpress(adapter.getItemAt(position).getExpress_id());
                        break;
                    case R.id.tv_send_watch_route:
                        intent = new Intent(SK_ExpressPFWaitAssignListActivity.this, SK_WatchRouteActivity.class);

                        intent.putExtra("express_sn", adapter.getItemAt(position).getExpress_sn());
                        intent.putExtra("DISPATCH_FROM_ADDRESS",adapter.getItemAt(position).getExpress_from_address());
                        intent.putExtra("DISPATCH_TO_ADDRESS",adapter.getItemAt(position).getExpress_to_address());

                        // The two locations are passed as Serializable values in a Bundle, while
                        // the address strings go in as plain extras.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DISPATCH_FROM_LOCATION",adapter.getItemAt(position).getExpress_from_location());
                        bundle.putSerializable("DISPATCH_TO_LOCATION",adapter.getItemAt(position).getExpress_to_location());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    default:
                        intent = new Intent(SK_ExpressPFWaitAssignListActivity.this, SK_ExpressDetailActivity.class);
                        intent.putExtra("express_id", adapter.getItemAt(position).getExpress_id());
                        intent.putExtra("from_platform", true);
                        // Request code 102 is checked in onActivityResult, which reloads the first
                        // page when the detail screen returns RESULT_OK.
                        startActivityForResult(intent, 102);
                        break;
                }
            }
        });

    }


    public void startCountDown() {
        // Any running countdown is stopped first. The existing timer is then restarted, and start
        // begins again from the full 120 seconds.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(120000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction. For example, 119500 ms left shows as
                    // 119.
                    topviewExpress.setRightText(millisUntilFinished / 1000 + resources.getString(R.string.sk_express_second_refresh));
                }

                public void onFinish() {
                    topviewExpress.setRightText(R.string.sk_express_refreshing);
                    // Reloading from onFinish leads back to startCountDown, so refreshes chain
                    // every 120 seconds; a failed load shows a toast and restarts the countdown.
                    taskApi.loadExpressTasks("wait_assign", keywords, true);
                }
            };
        }
        countDownTimer.start();// 开始计时
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMore(int id) {
        // Passing false asks for the next page. This is reachable only after onReceive has enabled
        // load-more.
        taskApi.loadExpressTasks("wait_assign", keywords, false);
    }

    /**
     * Pull-to-refresh reloads the first page through loadExpressTasks with true, while onLoadMore
     * calls loadExpressTasks with false.
     */
    @Override
    public void onRefresh(int id) {
        taskApi.loadExpressTasks("wait_assign", keywords, true);
    }

    private void updateEmptyView() {
        // An empty list shows flNull. A non-empty list hides flNull and shows flNotnull, but the
        // empty branch leaves flNotnull's visibility unchanged.
        if (taskApi.expressTasks.size() == 0) {
            flNull.setVisibility(View.VISIBLE);
        } else {
            flNull.setVisibility(View.GONE);
            flNotnull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse messenge, RequestInfo requestInfo) {
        // Only the task-list and remind endpoints are handled here. Responses for any other url
        // are ignored.
        switch (url) {
            case "admin/shopkeeper/crowdsource/express/task":
                if (messenge.getSucceed() == 1) {
                    // The countdown restarts on every successful load, including manual refreshes,
                    // so the 120 seconds always count from the latest load.
                    startCountDown();

                    listview.stopRefresh();
                    listview.stopLoadMore();
                    listview.setRefreshTime();

                    // getMore() equal to 0 means there are no further pages, so load-more is
                    // switched off; any other value switches it on.
                    if (taskApi.pagination.getMore() == 0) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }

                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                } else {
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    startCountDown();
                    new MessageToast(SK_ExpressPFWaitAssignListActivity.this, messenge.getErrorDesc()).show();
                }
                break;

            case "admin/shopkeeper/crowdsource/express/remind":
                if (messenge.getSucceed() == 1) {
                    new MessageToast(SK_ExpressPFWaitAssignListActivity.this, R.string.sk_express_dispatch_remind_succeed).show();
                } else {
                    new MessageToast(SK_ExpressPFWaitAssignListActivity.this, messenge.getErrorDesc()).show();
                }
                break;

        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the search screen, and result 100 from it slides the header views back to
        // their resting places.
        if (resultCode == 100 && requestCode == 101) {
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            int width = size.x;
            int margin = (int) resources.getDimension(R.dimen.dim10);
            TranslateAnimation animation1 = new TranslateAnimation(0f, 0f, -topviewExpress.getHeight(), 0);
            ScaleAnimation animation2 = new ScaleAnimation(0.85f, 1.0f, 1, 1);
            // The inner layout starts from x = -width/2 + 2*margin + innerWidth/2 and moves to 0.
            // For example, width 1080, margin 10 and innerWidth 400 give -540 + 20 + 200 = -320.
            // The margin here comes from dim10.
            TranslateAnimation animation3 = new TranslateAnimation(-width / 2 + margin * 2 + fragmentExpressSearchlayoutIn.getWidth() / 2, 0f, 0f, 0f);
            animation1.setDuration(300);
            animation2.setDuration(300);
            animation3.setDuration(300);
            // fillAfter keeps each view at its end position once the 300 ms animation finishes.
            animation1.setFillAfter(true);
            animation2.setFillAfter(true);
            animation3.setFillAfter(true);
            llSearch.startAnimation(animation1);
            fragmentExpressSearchlayoutBg.startAnimation(animation2);
            fragmentExpressSearchlayoutIn.startAnimation(animation3);
        } else if (resultCode == RESULT_OK && requestCode == 102) {
            taskApi.loadExpressTasks("wait_assign", keywords, true);
        }

    }

    @OnClick(R.id.fragment_express_searchlayout)
    public void onClick() {

        // llSearch slides up by the top bar's height, the background shrinks horizontally to 85%,
        // and the inner layout slides left. The inner layout's offset uses the same formula as the
        // reverse animation, but with the dim20 margin.
        TranslateAnimation animation1 = new TranslateAnimation(0f, 0f, 0, -topviewExpress.getHeight());
        ScaleAnimation animation2 = new ScaleAnimation(1.0f, 0.85f, 1, 1);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int margin = (int) resources.getDimension(R.dimen.dim20);
        TranslateAnimation animation3 = new TranslateAnimation(0f, -width / 2 + margin * 2 + fragmentExpressSearchlayoutIn.getWidth() / 2, 0f, 0f);
        animation1.setDuration(300);
        animation2.setDuration(300);
        animation3.setDuration(300);
        animation1.setFillAfter(true);
        animation2.setFillAfter(true);
        animation3.setFillAfter(true);
        animation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // The search screen opens only after the 300 ms slide ends, so it appears over the
            // finished animation.
            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(SK_ExpressPFWaitAssignListActivity.this, SK_ExpressPFSearchActivity.class);
                intent.putExtra("KEYWORDS", keywords);
                intent.putExtra("express_type", "wait_assign");
                startActivityForResult(intent, 101);
                // The custom transition is applied right after startActivityForResult, so it
                // replaces the default transition for this launch.
                overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
            }
        });
        llSearch.startAnimation(animation1);
        fragmentExpressSearchlayoutBg.startAnimation(animation2);
        fragmentExpressSearchlayoutIn.startAnimation(animation3);

    }
}
