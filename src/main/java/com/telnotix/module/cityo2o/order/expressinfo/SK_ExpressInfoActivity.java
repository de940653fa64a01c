/*
 * Shows an order's shipping tracks, one package at a time. onCreate inflates the layout and binds
 * views, then creates the presenter and asks it to load the id stored in orderId by initData. The
 * presenter calls showExpressInfo with the parsed packages: an empty result shows the error view;
 * otherwise tabs are built when there are two or more packages, and showPackage fills the goods,
 * the carrier fields and the trace list for the chosen package. The two adapters are created on
 * first use and refilled afterwards.
 */
package com.telnotix.module.cityo2o.order.expressinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.ShippingTrack;
import com.telnotix.base.view.TelnoTixErrorView;
import com.telnotix.base.view.TelnoTixGapView;
import com.telnotix.base.view.MyListView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.adapter.OrderGoodsAdapter2;
import com.telnotix.module.cityo2o.adapter.ReturnProcessAdapter;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class SK_ExpressInfoActivity extends BaseActivity implements ExpressInfoView {

    @BindView(R.id.actionlist_topview)
    TelnoTixTopView actionListTopview;
    @BindView(R.id.errorview)
    TelnoTixErrorView errorview;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.listview_ll)
    LinearLayout listviewLl;
    @BindView(R.id.express_tablayout)
    TabLayout expressTablayout;
    @BindView(R.id.goods_listview)
    MyListView goodsListview;
    @BindView(R.id.goods_number)
    TextView goodsNumber;
    @BindView(R.id.express_name)
    TextView expressName;
    @BindView(R.id.express_number)
    TextView expressNumber;
    @BindView(R.id.express_status)
    TextView expressStatus;
    /**
     * Created by the first showPackage call and reused for later packages.
     */
    OrderGoodsAdapter2 goodsAdapter;
    @BindView(R.id.express_info_sc)
    ScrollView express_info_sc;
    @BindView(R.id.bottom_gap)
    TelnoTixGapView bottomGap;

    /**
     * Filled from the "order_id" intent extra in initData; a null or empty value makes the
     * presenter show a message instead of loading.
     */
    String orderId;

    ExpressInfoPresenter presenter;

    /**
     * Holds the trace entries of the shown package; created once, then refilled through setLogs.
     */
    ReturnProcessAdapter traceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and bindings are set before the presenter exists, so views are ready for any
        // callback it makes.
        onContextReady(this);
        presenter = new ExpressInfoPresenterImpl(this, this);
        presenter.requestExpressInfo(orderId);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("order_id");
    }

    @Override
    public void onContextReady(Context context) {
        setContentView(R.layout.sk_expressinfo_act_expressinfo);
        ButterKnife.bind(this);
        initTopView(); //初始化顶部导航条
    }

    @Override
    public void initTopView() {
        super.initTopView();
        actionListTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionListTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);
        actionListTopview.setTitleText("物流信息");
    }


    @Override
    public void showExpressInfo(ArrayList<ShippingTrack> list) {
        // A null or empty list shows the error view and hides the whole package area.
        if (list == null || list.size() == 0) {
            errorview.setVisibility(View.VISIBLE);
            listviewLl.setVisibility(View.GONE);
        } else {
            errorview.setVisibility(View.GONE);
            listviewLl.setVisibility(View.VISIBLE);

            // With one package the tab bar is hidden, since there is nothing to choose.
            if (list.size() == 1) {
                expressTablayout.setVisibility(View.GONE);
                expressTablayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                // Two to four packages use fixed tabs and five or more scroll; for example 5
                // packages give scrollable tabs "包裹1" to "包裹5".
                if (list.size() <= 4) {
                    expressTablayout.setTabMode(TabLayout.MODE_FIXED);
                }
                if (list.size() > 4) {
                    expressTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
                expressTablayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    TabLayout.Tab tab = expressTablayout.newTab();
                    tab.setText("包裹" + (i + 1));
                    expressTablayout.addTab(tab);

                    // The listener maps a tab's position straight to the same index in list, so
                    // tab order must match list order; reselecting a tab redraws that package.
                    expressTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            showPackage(list.get(tab.getPosition()));
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                            showPackage(list.get(tab.getPosition()));
                        }
                    });
                }
            }
            // The first package is shown whether or not tabs exist, so the screen is filled before
            // any tab is touched.
            showPackage(list.get(0));
        }
    }

    void showPackage(ShippingTrack info) {
        // Concatenating with an empty string makes the count text rather than a resource id for
        // setText.
        goodsNumber.setText(info.getTotalGoodsNumber() + "");
        expressName.setText(info.getShippingInfo().getShippingName());
        // An empty tracking number shows "暂无" instead of a blank field.
        if (TextUtils.isEmpty(info.getShippingInfo().getShippingNumber())) {
            expressNumber.setText("暂无");
        } else {
            expressNumber.setText(info.getShippingInfo().getShippingNumber());
        }
        expressStatus.setText(info.getShippingInfo().getShippingStatus());

        // The goods adapter is built once; later packages only swap its list.
        if (goodsAdapter == null) {
            goodsAdapter = new OrderGoodsAdapter2(this, info.getGoodsItems());
            goodsListview.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.setGoodsList(info.getGoodsItems());
        }
        // The gap above the trace list is shown only when the package has at least one trace
        // entry.
        if (info.getTraces().size() > 0) {
            bottomGap.setVisibility(View.VISIBLE);
        } else {
            bottomGap.setVisibility(View.GONE);
        }
        if (traceAdapter == null) {
            traceAdapter = new ReturnProcessAdapter(this, info.getTraces());
            listView.setAdapter(traceAdapter);
        } else {
            traceAdapter.setLogs(info.getTraces());
        }

        // Switching packages scrolls back to the top so the new package's header is in view.
        express_info_sc.smoothScrollTo(0, 0);
    }
}
