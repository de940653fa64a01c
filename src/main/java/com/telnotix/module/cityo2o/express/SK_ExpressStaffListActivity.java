/*
 * Shows the shop's express staff list. The adapter reads ExpressStaffRequest's staffList directly,
 * so loaded data appears once onReceive calls notifyDataSetChanged. Pull-to-refresh reloads the
 * list and load-more fetches further pages. The add button and item taps open the get-code and
 * detail screens with request 102, and an OK result reloads the list. Tapping the search bar first
 * animates the bar away, then opens the search screen with request 101; on return the reverse
 * animation plays, and an OK result is passed up and closes this screen.
 */
package com.telnotix.module.cityo2o.express;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.ExpressStaffRequest;
import com.telnotix.base.view.XListView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.express.adapter.ExpressStaffListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

/**
 *
 * 物流配送管理
 */
public class SK_ExpressStaffListActivity extends BaseActivity implements XListView.XListViewListener, ResponseHandler {

    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.fl_notnull)
    FrameLayout flNotnull;
    @BindView(R.id.fl_null)
    FrameLayout flNull;
    @BindView(R.id.fragment_express_searchlayout_bg)
    View fragmentExpressSearchlayoutBg;
    @BindView(R.id.fragment_express_searchlayout_in)
    LinearLayout fragmentExpressSearchlayoutIn;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.topview_express)
    TelnoTixTopView topviewExpress;

    private ExpressStaffRequest staffListRequest;
    private ExpressStaffListAdapter staffAdapter;
    /**
     * Passed to every list load here; nothing in this activity assigns it after declaration.
     */
    private String searchKeyword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_staff_list);
        ButterKnife.bind(this);

        // Must exist before initTopView, because initListView builds the adapter on this request's
        // staffList.
        staffListRequest = new ExpressStaffRequest(this);
        staffListRequest.setResponseHandler(this);

        initTopView();

        // The initial load and the reload after request 102 pass true, while pull-to-refresh
        // passes false.
        staffListRequest.loadStaffList(searchKeyword, true);

    }

    public void initTopView() {
        topviewExpress.setTitleText(R.string.sk_my_express_manage);
        topviewExpress.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topviewExpress.setRightType(11);
        topviewExpress.setRightText(R.string.sk_express_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SK_ExpressStaffListActivity.this, SK_ExpressStaffGetCodeActivity.class);
                startActivityForResult(intent, 102);
            }
        });

        // Runs from initTopView, so the adapter is in place before listener setup and before any
        // response can arrive.
        initListView();
        // Load-more stays off until the first list response reports a page count.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this, 0);
        listview.setRefreshTime();

    }

    private void initListView() {
        staffAdapter = new ExpressStaffListAdapter(this, staffListRequest.staffList);
        listview.setAdapter(staffAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SK_ExpressStaffListActivity.this, SK_ExpressStaffDetailActivity.class);
                // The tapped position is shifted down by one, so list position 1 maps to staff
                // index 0.
                intent.putExtra("staff_id", staffAdapter.getStaff(position - 1).getId());
                startActivityForResult(intent, 102);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onRefresh(int id) {
        staffListRequest.loadStaffList(searchKeyword, false);
    }


    @Override
    public void onLoadMore(int id) {
        staffListRequest.loadMoreStaff(searchKeyword);
    }

    /**
     * An empty list shows the empty frame. Otherwise the empty frame is hidden and the list frame
     * shown.
     */
    private void updateEmptyView() {
        // 显示无数据时的view
        if (staffListRequest.staffList.size() == 0) {
            flNull.setVisibility(View.VISIBLE);
        } else {
            flNull.setVisibility(View.GONE);
            flNotnull.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo requestInfo) {
        switch (url) {
            case "admin/express/staff/list":
                // Both indicators stop before the status check, so a failed request still ends the
                // spinner.
                listview.stopRefresh();
                listview.stopLoadMore();
                if (result.getStatus() == 1) {
                    listview.setRefreshTime();
                    // Zero pages disables load-more; any other page count enables it.
                    if (staffListRequest.pageInfo.getPages() == 0) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                    staffAdapter.notifyDataSetChanged();
                    updateEmptyView();
                } else {
                    new MessageToast(SK_ExpressStaffListActivity.this, result.getMessage()).show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    @TargetApi(11)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the return from the search screen; the animations below undo the ones
        // started in onClick.
        if (requestCode == 101) {
            // 宽高
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            int w = size.x;
            int margin = (int) resources.getDimension(R.dimen.dim10); // 搜索框左右侧到屏幕间距
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -topviewExpress.getHeight(), 0);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.85f, 1.00f, 1.0f, 1.0f);
            // Starts the inner search box offset to the left and slides it back to 0; for example,
            // a width of 1080, margin 10 and box width 200 give -540 + 20 + 100 = -420 px.
            TranslateAnimation backTranslateAnimation = new TranslateAnimation(-w / 2 + margin * 2 + fragmentExpressSearchlayoutIn.getWidth() / 2, 0, 0, 0);
            translateAnimation.setDuration(300);
            scaleAnimation.setDuration(300);
            backTranslateAnimation.setDuration(300);
            // Fill-after keeps each view at its end position once the 300 ms animation stops.
            translateAnimation.setFillAfter(true);
            scaleAnimation.setFillAfter(true);
            backTranslateAnimation.setFillAfter(true);
            // Origin动画
            llSearch.startAnimation(translateAnimation);
            fragmentExpressSearchlayoutBg.startAnimation(scaleAnimation);
            fragmentExpressSearchlayoutIn.startAnimation(backTranslateAnimation);
            // The animations are started before any finish, and an OK from search is passed to
            // this screen's caller.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }

        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                // Reloads after the add or detail screen reports a change; other results leave the
                // list as it is.
                staffListRequest.loadStaffList(searchKeyword, true);
            }
        }
    }


    @OnClick({R.id.fragment_express_searchlayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_express_searchlayout:
                // 向上移出消失动画
                TranslateAnimation secondTran = new TranslateAnimation(0, 0, 0, -topviewExpress.getHeight());
                // 宽度变小动画
                ScaleAnimation secondSca = new ScaleAnimation(1.00f, 0.85f, 1.0f, 1.0f);
                // 进入搜索界面动画
                Point size = new Point();
                // The screen width is read at tap time, after layout, so getWidth and getHeight
                // below return real sizes.
                getWindowManager().getDefaultDisplay().getSize(size);
                int w = size.x;
                int margin = (int) resources.getDimension(R.dimen.dim20);
                // Moves the inner box left by half the screen, minus twice the margin and half its
                // own width; for example, 1080 wide, margin 20 and box width 200 give -540 + 40 +
                // 100 = -400 px.
                TranslateAnimation filterViewAn = new TranslateAnimation(0, -w / 2 + margin * 2 + fragmentExpressSearchlayoutIn.getWidth() / 2, 0, 0);
                secondTran.setDuration(300);
                secondSca.setDuration(300);
                filterViewAn.setDuration(300);
                secondTran.setFillAfter(true);
                secondSca.setFillAfter(true);
                filterViewAn.setFillAfter(true);
                // 动画结束后跳转搜索界面
                secondTran.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        Intent intent = new Intent(SK_ExpressStaffListActivity.this, SK_ExpressStaffSearchActivity.class);
                        startActivityForResult(intent, 101);
                        // Called right after startActivityForResult so the custom enter and exit
                        // animations replace the default transition.
                        overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
                    }
                });
                llSearch.startAnimation(secondTran);
                fragmentExpressSearchlayoutBg.startAnimation(secondSca);
                fragmentExpressSearchlayoutIn.startAnimation(filterViewAn);
                break;

        }

    }

}
