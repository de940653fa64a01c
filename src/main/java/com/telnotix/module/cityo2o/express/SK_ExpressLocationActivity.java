/*
 * Tracks one delivery staff member on a map, using the "staff_id" extra from the launching intent.
 * onCreate requests the location. Each successful reply for "admin/express/staff/location" redraws
 * a single marker and centers the map on it, then restarts a 20-second timer whose finish sends
 * the request again, which keeps the position refreshing. The first successful reply also fills in
 * the name, mobile number and avatar. The call button asks for confirmation before dialing the
 * staff member's mobile number.
 */
package com.telnotix.module.cityo2o.express;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.request.ExpressTaskRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.model.cityo2o.LOCATION;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.ImageDisplayHelper;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

public class SK_ExpressLocationActivity extends BaseActivity implements
        ResponseHandler {
    // 地图控件
    @BindView(R.id.mapView )MapView mMapView;

    // 腾讯地图
    private TencentMap map;

    private ExpressTaskRequest locationApi;

    /**
     * Starts as an empty LOCATION and is replaced by the location in each successful reply before
     * drawLocation runs.
     */
    private LOCATION location = new LOCATION(); // 在地图上标注的地理位置
    private LOCATION myLocation = new LOCATION(); // 我的位置

    private String staffId; // 配送员编号

    /**
     * Makes sure the name, mobile and avatar are written only on the first successful reply; later
     * replies move only the marker.
     */
    private boolean firstLoad = true; // 判断是否是第一次加载数据

    /**
     * A single timer is reused across replies; onDestroy cancels it and clears the field.
     */
    private CountDownTimer refreshTimer; // 定时重新请求经纬度

    @BindView(R.id.civ_express_avatar)CircleImage civExpressAvatar;
    @BindView(R.id.tv_express_name)TextView tvExpressName;
    @BindView(R.id.tv_express_status)TextView tvExpressStatus;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.sk_act_express_location);

        // Binding must come first, because applyNavigationBarStyle reads mMapView and the later
        // handlers use the bound text views.
        ButterKnife.bind(this);
        locationApi = new ExpressTaskRequest(this);
        locationApi.addResponseListener(this);

        applyNavigationBarStyle();// 初始化地图
        initListeners(); // 注册监听器

        readStaffId(); // 读取配送员id
        // The request uses the staffId read on the line above; its reply arrives through
        // onReceive.
        locationApi.loadStaffLocation(staffId); // 加载配送员位置
    }

    /**
     * 初始化地图并设置缩放级别
     */
    private void applyNavigationBarStyle() {
        map = mMapView.getMap();
        // Opens the map at its highest zoom level.
        map.setZoom(map.getMaxZoomLevel());
    }

    /**
     * 读取上个页面传过来的staffId
     */
    private void readStaffId() {
        staffId = getIntent().getStringExtra("staff_id");
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 在地图上绘制地理位置
     */
    private void drawLocation() {
        // 清除地图上全部的标记
        if (mMapView != null) {
            // Clearing first leaves only one marker on the map, so each refresh replaces the
            // previous position.
            map.clearAllOverlays();

            if (location != null) {
                map.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude())))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_express_location)));
                map.setCenter(new LatLng(Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude())));
            }

        }
    }

    @Override
    protected void onPause() {
        // The map view is told about pause, resume and destroy so that it follows the activity
        // lifecycle.
        mMapView.onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops the polling loop, so no request is sent after the screen
        // is gone.
        mMapView.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo topInfo) {
        switch (url) {
            case "admin/express/staff/location":
                // Only a reply with succeed equal to 1 redraws and restarts the timer; any other
                // reply leaves the timer stopped, which ends the polling.
                if (response.getSucceed() == 1) {
                    // 首次需要更新信息
                    if (firstLoad) {
                        firstLoad = false;

                        tvExpressName.setText(locationApi.staffLocation.getName());
                        // The status line shows the staff member's mobile number.
                        tvExpressStatus.setText(locationApi.staffLocation.getMobile());
                        ImageDisplayHelper.getInstance().displayImageWithType(
                                civExpressAvatar,
                                locationApi.staffLocation.getAvatar(),
                                9005);
                    }

                    location = locationApi.staffLocation.getLocation();
                    drawLocation();
                    // This closes the loop: reply, then redraw, then a 20 s wait, then a new
                    // request. For example, a reply at 0 s triggers the next request at about 20
                    // s.
                    startRefreshTimer(); // 开始刷新经纬度
                }
                break;

            default:
                break;
        }
    }

    /**
     * 开始刷新经纬度
     */
    private void startRefreshTimer() {
        // The same timer object is cancelled and started again, so each reply resets the countdown
        // to a full 20 seconds instead of stacking timers.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (refreshTimer == null) {
            // Only onFinish does work; the 1-second ticks are ignored.
            refreshTimer = new CountDownTimer(20 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    locationApi.loadStaffLocation(staffId);
                }
            };

        }
        refreshTimer.start();
    }

    private MyDialog callDialog;

    @OnClick(R.id.iv_call_express)
    public void onClick() {
        // Uses the staffLocation from the latest reply; an empty number shows no dialog.
        final String phone = locationApi.staffLocation.getMobile();
        String callPhone = resources.getString(R.string.setting_call_or_not);

        if (!TextUtils.isEmpty(phone)) {
            callDialog = new MyDialog(SK_ExpressLocationActivity.this, callPhone,
                    phone, MyDialog.DialogStyle.TELNOTIX_ADMIN);
            callDialog.show();

            callDialog.positiveText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                    Intent intent = new Intent(
                            Intent.ACTION_CALL,
                            Uri.parse("tel:" + phone));
                    // The call starts only if CALL_PHONE is already granted; otherwise the tap
                    // just closes the dialog.
                    if (ActivityCompat.checkSelfPermission(SK_ExpressLocationActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }

                }
            });

            callDialog.negativeText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                }
            });
        }

    }

    @OnClick({R.id.fl_top_back, R.id.iv_back_mylocation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_top_back://导航条返回按钮
                finish();
                break;
            case R.id.iv_back_mylocation://回到我的位置按钮
                if (myLocation != null) {
                    // Centers on myLocation, whose coordinates are parsed with
                    // PriceUtil.parseDoublePrice rather than Double.valueOf as in drawLocation.
                    map.setCenter(new LatLng(PriceUtil
                            .parseDoublePrice(myLocation.getLatitude()),
                            PriceUtil.parseDoublePrice(myLocation
                                    .getLongitude())));
                }
                break;

            default:
                break;
        }
    }
}
