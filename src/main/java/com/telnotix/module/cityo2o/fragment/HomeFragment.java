/*
 * Runs the shopkeeper home screen inside SK_TelnoTixMainActivity: a pull-to-refresh list whose two
 * header views are a summary header (income figures, shop name, shortcut buttons) and a block of
 * grid sections built from the stored user permissions. onCreate loads the stored session and shop
 * API from the "sk_userInfo" preferences, and onCreateView builds the views once and starts the
 * requests. Every network reply comes back through onReceive, which dispatches on the request URL.
 * A successful home-data reply fills the income figures and then requests merchant info, whose
 * reply sets the shop name and shopId. An invalid-session reply clears the stored ids and sends
 * the user to login.
 */
package com.telnotix.module.cityo2o.fragment;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.request.MerchantRequest;
import com.telnotix.base.request.HomeDataRequest;
import com.telnotix.base.model.cityo2o.PERMISSION;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.MyGridView;
import com.telnotix.base.view.XListView;
import com.telnotix.consts.OrderType;
import com.telnotix.consts.AppResources;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.SK_CustomerCenterActivity;
import com.telnotix.module.cityo2o.activity.SK_DiscountListActivity;
import com.telnotix.module.cityo2o.activity.SK_TelnoTixMainActivity;
import com.telnotix.module.cityo2o.activity.SK_LoginActivity;
import com.telnotix.module.cityo2o.activity.SK_MyGoodsActivity;
import com.telnotix.module.cityo2o.activity.SK_MyOrdersActivity;
import com.telnotix.module.cityo2o.activity.SK_PromotionListActivity;
import com.telnotix.module.cityo2o.activity.SK_QRCodeActivity;
import com.telnotix.module.cityo2o.activity.SK_StatsActivity;
import com.telnotix.module.street.activity.WebViewActivity;
import com.telnotix.module.cityo2o.adapter.HomeDownAdapter;
import com.telnotix.module.cityo2o.category.SK_CategoryListActivity;
import com.telnotix.module.cityo2o.express.SK_ExpressListActivity;
import com.telnotix.module.cityo2o.express.SK_ExpressStaffListActivity;
import com.telnotix.module.cityo2o.express.SK_ExpressWaitAssignListActivity;
import com.telnotix.module.cityo2o.express.platform.SK_ExpressPFListActivity;
import com.telnotix.module.cityo2o.express.platform.SK_ExpressPFWaitAssignListActivity;
import com.telnotix.module.cityo2o.goods.SK_GoodsCategoryActivity;
import com.telnotix.module.cityo2o.order.today.SK_TodayOrdersActivity;
import com.telnotix.module.cityo2o.ordercheck.SK_OrderCheckActivity;
import com.telnotix.module.cityo2o.shopswitch.SK_ShopSwitchActivity;
import com.telnotix.module.street.activity.MyCaptureActivity;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.shopkeeper.TelnoTixApplication;
import com.telnotix.shopkeeper.R;
import com.telnotix.shopkeeper.SK_PushActivity;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.httputil.ResponseHandler;
import com.telnotix.util.PermissionUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the refresh listener of its own XListView, as the AppResources change listener
 * registered in onResume, and as the response handler of both request objects, so all results
 * arrive in onReceive.
 */
public class HomeFragment extends Fragment implements XListView.XListViewListener, AppResources.ChangeListener, ResponseHandler {

    // UI references.
    private View rootView;
    /**
     * Set once in onCreate and used as the Context for every intent, dialog, toast and preference
     * access below.
     */
    private SK_TelnoTixMainActivity mainActivity;
    private TextView todayIncomeText, yesterdayIncomeText, yesterdayOrderText;
    private TextView unameText;
    private XListView home_listview;

    // 首选项
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Read from preferences in onCreate; both are the empty string when nothing is stored, and
     * they are copied into userSession once.
     */
    private String uid, sid;
    private UserSession userSession;
    /**
     * Created once in onCreateView; onCreateView and onReceive read its orderStats list to decide
     * whether to reload and to fill the header figures.
     */
    private HomeDataRequest homeDataRequest;
    /**
     * Created once in onCreateView before any grid tap can happen; its shopInfo gates the
     * shop-switch action and feeds the name label.
     */
    private MerchantRequest merchantRequest;
    // 店铺的id
    public String shopId;
    // 九宫格
    private LinearLayout downLayout;
    private LinearLayout goodsPart, ordersPart, platformExpressPart, expressPart, eventsPart, functionPart;
    private MyGridView goodsGridView, ordersGridView, platformExpressGridView, expressGridView, eventsGridView, functionGridView;
    private HomeDownAdapter goodsAdapter, ordersAdapter, platformExpressAdapter, expressAdapter, eventsAdapter, functionAdapter;

    /**
     * Shop API value from the "shopapi" preference (empty string if absent), passed unchanged to
     * both the home-data and merchant-info requests.
     */
    private String shopApi;
    private String uname;

    Resources resources;

    /**
     * Reads the stored login data before any view exists, so the requests started in onCreateView
     * already have a session to send.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires that this fragment is hosted only by SK_TelnoTixMainActivity; any other
        // host fails here with a ClassCastException.
        mainActivity = (SK_TelnoTixMainActivity) getActivity();
        resources = mainActivity.getResources();
        // The same "sk_userInfo" file is read again in bindPermissions through PreferenceUtil and
        // written in onReceive for session clearing and the shop id.
        prefs = mainActivity.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
        shopApi = prefs.getString("shopapi", "");
        // One editor is kept as a field and reused for each later write in onReceive; commit
        // writes synchronously and reports the result.
        prefsEditor = prefs.edit();
        uid = prefs.getString("uid", "");
        sid = prefs.getString("sid", "");
        uname = prefs.getString("uname", "");

        // Built once from the values read above; clearing uid/sid in preferences later does not
        // change this object.
        userSession = new UserSession();
        userSession.setUid(uid);
        userSession.setSid(sid);

    }

    /**
     * Can run several times for one fragment instance (for example when switching tabs), so every
     * piece of one-time work below is guarded by a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated tree is cached in a field, so initViews runs only once; calling it again
        // would add the header views to the list a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sk_home, null);
            initViews();
        }

        // A cached view may still be attached to the container of a previous onCreateView; a View
        // can have only one parent, so it is detached before being returned.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }

        // The three region loads, with an empty first argument and the values 1, 2 and 3, are
        // issued only when the request object is first created, not on later view recreations.
        if (merchantRequest == null) {
            merchantRequest = new MerchantRequest(mainActivity);
            merchantRequest.setResponseListener(this);
            merchantRequest.loadRegions("", 1);
            merchantRequest.loadRegions("", 2);
            merchantRequest.loadRegions("", 3);
        }

        if (homeDataRequest == null) {
            homeDataRequest = new HomeDataRequest(mainActivity);
            homeDataRequest.setResponseListener(this); //监听请求事件
        }

        // 请求数据
        if (homeDataRequest.orderStats == null || homeDataRequest.orderStats.size() == 0) {
            homeDataRequest.requestHomeData(userSession, shopApi, true);
        }

        return rootView;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Inflated without a parent, so explicit AbsListView layout params are needed. Width is
        // the shorter screen side and height 60% of it: on a 1080x1920 screen the header is 1080
        // by (int) 648.0 = 648 pixels.
        LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.sk_home_new_headtop, null);
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(getScreenSide(), (int) (getScreenSide() * 0.6)));

        home_listview = (XListView) rootView.findViewById(R.id.home_listview);
        todayIncomeText = (TextView) headerLayout.findViewById(R.id.tv_today_income);
        yesterdayIncomeText = (TextView) headerLayout.findViewById(R.id.tv_yesterday_income);
        yesterdayOrderText = (TextView) headerLayout.findViewById(R.id.tv_yesterday_order);
        unameText = (TextView) headerLayout.findViewById(R.id.tv_uname);
        ImageView changeShopIcon = (ImageView) headerLayout.findViewById(R.id.iv_change_shop);

        // 设置，扫描，用户中心
        TextView iv_top_setting = (TextView) headerLayout.findViewById(R.id.iv_top_setting);
        // Performs the same switch to the shop tab as grid action 6004.
        iv_top_setting.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TabsFragment.getInstance().showShopTab();
            }
        });
        ImageView iv_user_center = (ImageView) headerLayout.findViewById(R.id.iv_user_center);
        iv_user_center.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, SK_CustomerCenterActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        ImageView iv_zxing = (ImageView) headerLayout.findViewById(R.id.iv_zxing);
        iv_zxing.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, MyCaptureActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        // Asks for confirmation first; cancel only closes the dialog, while confirm leaves this
        // whole screen for the street main screen.
        changeShopIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                final MyDialog dialog = new MyDialog(mainActivity, resources.getString(R.string.sk_tip), resources.getString(R.string.sk_is_return_street));
                dialog.cancelButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });
                dialog.confirmButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        Intent intent = new Intent(mainActivity, StreetMainActivity.class);
                        // With CLEAR_TOP, an existing StreetMainActivity in the task is brought
                        // forward and the activities above it are removed; the host is also
                        // finished explicitly.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        mainActivity.finish();
                        mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });
                dialog.showDialog();
            }
        });

        // 主页九宫格
        downLayout = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.sk_home_down, null);
        goodsPart = (LinearLayout) downLayout.findViewById(R.id.ll_home_down_goods_part);
        ordersPart = (LinearLayout) downLayout.findViewById(R.id.ll_home_down_orders_part);
        expressPart = (LinearLayout) downLayout.findViewById(R.id.ll_home_down_express_part);
        platformExpressPart = (LinearLayout) downLayout.findViewById(R.id.ll_home_down_platform_express_part);
        eventsPart = (LinearLayout) downLayout.findViewById(R.id.ll_home_down_events_part);
        functionPart = (LinearLayout) downLayout.findViewById(R.id.ll_home_down_function_part);

        goodsGridView = (MyGridView) downLayout.findViewById(R.id.mgv_home_down_goods);
        ordersGridView = (MyGridView) downLayout.findViewById(R.id.mgv_home_down_orders);
        platformExpressGridView = (MyGridView) downLayout.findViewById(R.id.mgv_home_down_platform_express);
        expressGridView = (MyGridView) downLayout.findViewById(R.id.mgv_home_down_express);
        eventsGridView = (MyGridView) downLayout.findViewById(R.id.mgv_home_down_events);
        functionGridView = (MyGridView) downLayout.findViewById(R.id.mgv_home_down_function);

        // 列表头部
        home_listview.setAdapter(null);
        home_listview.addHeaderView(headerLayout);
        home_listview.addHeaderView(downLayout);
        // Only pull-down refresh is enabled, which calls onRefresh with the id 0 given here;
        // load-more stays off, matching the empty onLoadMore.
        home_listview.setPullLoadEnable(false);
        home_listview.setPullRefreshEnable(true);
        home_listview.setXListViewListener(this, 0);
        home_listview.setRefreshTime();

        // 绑定权限
        bindPermissions();
    }

    /**
     * Splits the stored permission string into six groups by type name. Each non-empty group
     * becomes the data of its section's grid adapter, and a tap maps the grid position to that
     * permission's action code and passes it to the section's handler. A null or empty group hides
     * its section with GONE so it takes no space. It runs only from initViews, so permission
     * changes show only when a new fragment instance inflates its view.
     */
    private void bindPermissions() {
        // 根据权限划分
        String userPermission = PreferenceUtil.getString(mainActivity, "sk_userInfo", "user_permission");
        ArrayList<PERMISSION> permissionsArr = PermissionUtil.getPermissions(userPermission);

        // 商品管理相关权限
        final ArrayList<PERMISSION> goodsGroups = PermissionUtil.filterPermissionsByType("goods", permissionsArr);
        // 订单管理相关权限
        final ArrayList<PERMISSION> ordersGroups = PermissionUtil.filterPermissionsByType("orders", permissionsArr);
        // 平台快递相关权限
        final ArrayList<PERMISSION> platfromExpressGroups = PermissionUtil.filterPermissionsByType("platform_express", permissionsArr);
        //自营配送相关权限
        final ArrayList<PERMISSION> expressGroups = PermissionUtil.filterPermissionsByType("express", permissionsArr);
        // 活动管理相关权限
        final ArrayList<PERMISSION> eventsGroups = PermissionUtil.filterPermissionsByType("events", permissionsArr);
        // 店铺功能相关权限
        final ArrayList<PERMISSION> functionGroups = PermissionUtil.filterPermissionsByType("function", permissionsArr);

        // Both checks are needed: a null list and an empty list each leave the section hidden.
        if (goodsGroups != null && goodsGroups.size() > 0) {
            goodsPart.setVisibility(View.VISIBLE);
            goodsAdapter = new HomeDownAdapter(mainActivity, goodsGroups);
            goodsGridView.setAdapter(goodsAdapter);
            goodsAdapter.setItemClickListener(new HomeDownAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // Each handler matches only its own code range (goods 1001-1005), and any
                    // other code reaches its default branch and does nothing.
                    int action = goodsAdapter.getPermissionAt(position).getAction();

                    handleGoodsAction(action);
                }
            });
        } else {
            goodsPart.setVisibility(View.GONE);
        }

        if (ordersGroups != null && ordersGroups.size() > 0) {
            ordersPart.setVisibility(View.VISIBLE);
            ordersAdapter = new HomeDownAdapter(mainActivity, ordersGroups);
            ordersGridView.setAdapter(ordersAdapter);
            ordersAdapter.setItemClickListener(new HomeDownAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // Order codes handled are 2001-2006.
                    int action = ordersAdapter.getPermissionAt(position).getAction();

                    handleOrdersAction(action);
                }
            });
        } else {
            ordersPart.setVisibility(View.GONE);
        }

        // 平台配送
        if (platfromExpressGroups != null && platfromExpressGroups.size() > 0) {
            platformExpressPart.setVisibility(View.VISIBLE);
            platformExpressAdapter = new HomeDownAdapter(mainActivity, platfromExpressGroups);
            platformExpressGridView.setAdapter(platformExpressAdapter);
            platformExpressAdapter.setItemClickListener(new HomeDownAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // Platform delivery codes handled are 5001-5003.
                    int action = platformExpressAdapter.getPermissionAt(position).getAction();

                    handlePlatformExpressAction(action);
                }
            });
        } else {
            platformExpressPart.setVisibility(View.GONE);
        }

        // 自营配送
        if (expressGroups != null && expressGroups.size() > 0) {
            expressPart.setVisibility(View.VISIBLE);
            expressAdapter = new HomeDownAdapter(mainActivity, expressGroups);
            expressGridView.setAdapter(expressAdapter);
            expressAdapter.setItemClickListener(new HomeDownAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // Self-run delivery codes handled are 4001-4004.
                    int action = expressAdapter.getPermissionAt(position).getAction();

                    handleExpressAction(action);
                }
            });
        } else {
            expressPart.setVisibility(View.GONE);
        }

        // 当前活动
        if (eventsGroups != null && eventsGroups.size() > 0) {
            eventsPart.setVisibility(View.VISIBLE);
            eventsAdapter = new HomeDownAdapter(mainActivity, eventsGroups);
            eventsGridView.setAdapter(eventsAdapter);
            eventsAdapter.setItemClickListener(new HomeDownAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // Event codes handled are 3001-3002.
                    int action = eventsAdapter.getPermissionAt(position).getAction();

                    handleEventsAction(action);
                }
            });
        } else {
            eventsPart.setVisibility(View.GONE);
        }

        // 店铺功能
        if (functionGroups != null && functionGroups.size() > 0) {
            functionPart.setVisibility(View.VISIBLE);
            functionAdapter = new HomeDownAdapter(mainActivity, functionGroups);
            functionGridView.setAdapter(functionAdapter);
            functionAdapter.setItemClickListener(new HomeDownAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // Shop function codes handled are 6001-6006.
                    int action = functionAdapter.getPermissionAt(position).getAction();

                    handleFunctionAction(action);
                }
            });
        } else {
            functionPart.setVisibility(View.GONE);
        }
    }

    /**
     * Codes 1002, 1003 and 1004 open the same goods screen and differ only in the GOODS_TYPE
     * extra: 1002 gives 1, 1003 gives 2, 1004 gives 3. Every launch is followed by
     * overridePendingTransition so the slide animation replaces the default one.
     */
    private void handleGoodsAction(int action) {
        switch (action) {
            case 1001:
                // Declared in the first case; a switch body is one scope, so the later cases reuse
                // this variable by assignment.
                Intent intent = new Intent(mainActivity, SK_GoodsCategoryActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 1002:
                intent = new Intent(mainActivity, SK_MyGoodsActivity.class);
                intent.putExtra("GOODS_TYPE", 1);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 1003:
                intent = new Intent(mainActivity, SK_MyGoodsActivity.class);
                intent.putExtra("GOODS_TYPE", 2);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 1004:
                intent = new Intent(mainActivity, SK_MyGoodsActivity.class);
                intent.putExtra("GOODS_TYPE", 3);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 1005:  // 分类管理
                intent = new Intent(mainActivity, SK_CategoryListActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;

            default:
                break;
        }
    }

    /**
     * Codes 2001-2004 open the same order list with a different OrderType in "order_type" (await
     * pay, await ship, return, finished); 2005 and 2006 open separate screens without extras.
     */
    private void handleOrdersAction(int action) {

        switch (action) {
            case 2001:
                Intent intent = new Intent(mainActivity, SK_MyOrdersActivity.class);
                intent.putExtra("order_type", OrderType.AWAIT_PAY);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 2002:
                intent = new Intent(mainActivity, SK_MyOrdersActivity.class);
                intent.putExtra("order_type", OrderType.AWAIT_SHIP);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 2003: // 退换货
                intent = new Intent(mainActivity, SK_MyOrdersActivity.class);
                intent.putExtra("order_type", OrderType.RETURN);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 2004:
                intent = new Intent(mainActivity, SK_MyOrdersActivity.class);
                intent.putExtra("order_type", OrderType.FINISHED);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 2005: // 今日小计
                intent = new Intent(mainActivity, SK_TodayOrdersActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 2006: // 订单校验
                intent = new Intent(mainActivity, SK_OrderCheckActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same "wait_pickup" and "finished" values in "express_type" as handleExpressAction,
     * but sends them to the platform list screen rather than the self-run one.
     */
    private void handlePlatformExpressAction(int action) {

        switch (action) {
            case 5001:
                Intent intent = new Intent(mainActivity, SK_ExpressPFListActivity.class);
                intent.putExtra("express_type", "wait_pickup");
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;

            case 5002:
                intent = new Intent(mainActivity, SK_ExpressPFListActivity.class);
                intent.putExtra("express_type", "finished");
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 5003:
                intent = new Intent(mainActivity, SK_ExpressPFWaitAssignListActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    /**
     * Codes 4001 and 4002 share one list screen and differ only in the "express_type" extra; 4003
     * and 4004 open their own screens without extras.
     */
    private void handleExpressAction(int action) {

        switch (action) {
            case 4001:  // 待取件
                Intent intent = new Intent(mainActivity, SK_ExpressListActivity.class);
                intent.putExtra("express_type", "wait_pickup");
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 4002:  // 已完成
                intent = new Intent(mainActivity, SK_ExpressListActivity.class);
                intent.putExtra("express_type", "finished");
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 4003:  // 待指派
                intent = new Intent(mainActivity, SK_ExpressWaitAssignListActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 4004:  // 配送员管理
                intent = new Intent(mainActivity, SK_ExpressStaffListActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    /**
     * Both codes open a list screen with no extras.
     */
    private void handleEventsAction(int action) {

        switch (action) {
            case 3001:
                Intent intent = new Intent(mainActivity, SK_DiscountListActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 3002:
                intent = new Intent(mainActivity, SK_PromotionListActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    /**
     * Two cases can do nothing on a tap: 6003 and 6006 check a precondition and, if it fails, skip
     * the launch without any message.
     */
    private void handleFunctionAction(int action) {

        switch (action) {
            case 6001:  // 运营统计
                Intent intent = new Intent(mainActivity, SK_StatsActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 6002:  // 消息通知
                intent = new Intent(mainActivity, SK_PushActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 6003:  // 店铺切换
                // The switch screen opens only when merchantRequest.shopInfo is non-null;
                // otherwise the tap is ignored.
                if (merchantRequest.shopInfo != null) {
                    intent = new Intent(mainActivity, SK_ShopSwitchActivity.class);
                    startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            case 6004:  // 店铺管理
                TabsFragment.getInstance().showShopTab();
                break;
            case 6005:  // 店铺码管理
                intent = new Intent(mainActivity, SK_QRCodeActivity.class);
                startActivity(intent);
                mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case 6006:  // 店铺配置
                // Opens the web page only for a non-empty shopConfig URL; the page title is
                // whatever the name label shows at that moment, which is the seller name once
                // merchant info has loaded.
                if (!TextUtils.isEmpty(mainActivity.shopConfig)) {
                    intent = new Intent(mainActivity, WebViewActivity.class);
                    intent.putExtra("url", mainActivity.shopConfig);
                    intent.putExtra("title", unameText.getText().toString());
                    startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 屏幕宽高中较小的值
     */
    public int getScreenSide() {
        // Returns the smaller of the display width and height, so the result does not depend on
        // orientation: 1920x1080 and 1080x1920 both give 1080.
        int scree_len = mainActivity.getWindowManager().getDefaultDisplay().getWidth() < mainActivity.getWindowManager().getDefaultDisplay().getHeight() ?
                mainActivity.getWindowManager().getDefaultDisplay().getWidth() : mainActivity.getWindowManager().getDefaultDisplay().getHeight();
        return scree_len;
    }

    boolean loaded = false;
    /**
     * Makes sure AppResources.setChangeListener runs only once while the app stays in front;
     * onStop clears it when the process has left the foreground, so the next onResume registers
     * again.
     */
    public boolean listenerRegistered = false;
    private int selectedTab = 0;
    private boolean firstLoad = true;

    /**
     * Besides the listener registration, each resume reports the "Home" page start to the Umeng
     * analytics agent.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listenerRegistered == false) {
            listenerRegistered = true;
            AppResources.setChangeListener(this);
        }
        MobclickAgent.onPageStart("Home");  //统计页面
    }

    /**
     * Re-requests home data with false as the last argument; the reply reaches onReceive, which
     * ends the pull-to-refresh state. The id argument is not used.
     */
    @Override
    public void onRefresh(int id) {

        // 刷新数据
        homeDataRequest.requestHomeData(userSession, shopApi, false);

    }

    /**
     * Never triggered in practice, because initViews disables pull-to-load-more.
     */
    @Override
    public void onLoadMore(int id) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment alone keeps the registration; it is cleared only when the whole
        // process is no longer in the foreground.
        if (!isAppForeground()) {  //程序在后台了
            listenerRegistered = false;
        }
    }

    // 判断自己的进程是否在前台运行
    public boolean isAppForeground() {
        // Returns true only when a running process with exactly this package name has
        // IMPORTANCE_FOREGROUND; a null process list, or processes with other names such as those
        // carrying a suffix, give false.
        ActivityManager am = (ActivityManager) mainActivity
                .getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        String packageName = mainActivity.getApplicationContext()
                .getPackageName();
        List<RunningAppProcessInfo> appProcesses = am
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 网络请求事件监听
     */
    @Override
    public void onReceive(String url, String content, ApiResponse info, RequestInfo requestInfo) {
        // Dispatches on the request URL; replies for other URLs are ignored. The status checks
        // below read info directly.
        String invalid_session = resources.getString(R.string.sk_session_invalid);
        // 首页的信息
        if (url.equals("admin/home/data")) {
            // Called before the status check, so the refresh indicator stops whether the request
            // succeeded or failed.
            home_listview.stopRefresh();
            int statusCode = info.getStatus();
            if (statusCode == 1) {
                // The figures are taken by position and only when exactly six entries came back:
                // index 0 is today's income, 3 yesterday's income and 4 yesterday's order count.
                // Any other count leaves the labels unchanged.
                if (homeDataRequest.orderStats.size() == 6) {  // 数量统计
                    // 今日、昨日营业额及昨日订单
                    todayIncomeText.setText(homeDataRequest.orderStats.get(0).getValue());
                    yesterdayIncomeText.setText(homeDataRequest.orderStats.get(3).getValue());
                    yesterdayOrderText.setText(homeDataRequest.orderStats.get(4).getValue());
                }
                // 加载店铺信息
                merchantRequest.loadMerchantInfo(userSession, shopApi);

            } else if (info.getErrorCode() == 100) {
                MessageToast toast = new MessageToast(mainActivity, invalid_session);
                toast.setGravity(17, 0, 0);
                toast.show();

                ((TelnoTixApplication) mainActivity.getApplicationContext())
                        .debugMode = true;//session过期就将debugmode设置为true
                // session过期的处理

                prefsEditor.putString("uid", "");
                prefsEditor.putString("sid", "");
                prefsEditor.commit();

                // The host is finished so Back from the login screen does not return to it;
                // startActivity still works on the finishing activity.
                mainActivity.finish();
                Intent intent = new Intent(mainActivity, SK_LoginActivity.class);
                // 如果是刷新商品界面则标志一下重新请求数据
                if (mainActivity.getIntent().getBooleanExtra("from_shopgoods", false)) {
                    intent.putExtra("from_shopgoods", true);
                }

                intent.putExtra("invalid_session", true);
                startActivity(intent);
            } else {
                // 弹窗提示错误问题
                MessageToast toast = new MessageToast(mainActivity, info.getErrorDesc());
                toast.setGravity(17, 0, 0);
                toast.show();
            }
        } else if (url.equals("device/setDeviceToken")) {
            int statusCode = info.getStatus();
            if (statusCode == 1) {
                // A fresh editor is taken here; on success the flag is stored so the registration
                // is marked as done.
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("isumengregister", true);
                prefsEditor.commit();
            }
        } else if (url.equals("admin/merchant/info")) {
            // Runs after each successful home-data reply, because that branch chains the
            // merchant-info request.
            int statusCode = info.getStatus();
            if (statusCode == 1) {
                this.unameText.setText(merchantRequest.shopInfo.getSeller_name());

                // Concatenation with an empty string turns the id into text, for example 25
                // becomes "25", before it is stored under "shop_id".
                this.shopId = merchantRequest.shopInfo.getId() + "";
                prefsEditor.putString("shop_id", shopId);
                prefsEditor.commit();
            }
        }
    }

    /**
     * Unregisters this fragment from the default EventBus before the normal destroy steps.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
