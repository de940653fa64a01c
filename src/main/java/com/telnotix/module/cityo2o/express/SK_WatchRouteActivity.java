/*
 * Shows a delivery on a map. The shipment number and both addresses come from the launching
 * intent, and each device location fix starts a walking-route search whose first route is drawn
 * and whose distance is displayed. Location updates are requested in onStart and removed in onStop
 * and onDestroy, while onPause, onResume and onDestroy forward the map view's own lifecycle. Fix
 * callbacks store the device position in currentLocation, which the my-location button later
 * reuses to recenter the map.
 */
package com.telnotix.module.cityo2o.express;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.model.cityo2o.LOCATION;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DistanceUtil;
import com.telnotix.util.PriceUtil;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

public class SK_WatchRouteActivity extends BaseActivity implements TencentLocationListener {

    private TencentMap map;
    private Marker positionMarker;
    private Circle accuracyCircle;
    private TencentLocationRequest locationRequest;
    private TencentLocationManager locationManager;

    /**
     * These are injected by ButterKnife.bind in onCreate, which must run after setContentView or
     * the required-view lookups throw.
     */
    @BindView(R.id.mapView) MapView mapView;
    @BindView(R.id.tv_express_sn) TextView tvExpressSn;
    @BindView(R.id.tv_dispatch_distance) TextView tvDispatchDistance;
    @BindView(R.id.tv_dispatch_fee) TextView tvDispatchFee;
    @BindView(R.id.tv_receive_address) TextView tvReceiveAddress;
    @BindView(R.id.tv_send_address) TextView tvSendAddress;

    /**
     * Coordinates are held as strings and parsed each time they are used. The two route endpoints
     * are replaced by intent extras in loadIntentData and may become null there.
     */
    private LOCATION fromLocation = new LOCATION();  //发货地址经纬度
    private LOCATION toLocation = new LOCATION();   //收货地址经纬度
    private LOCATION currentLocation = new LOCATION();  //配送员当前位置坐标

    boolean isFirstLocate = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_watch_guide);
        // Binding must come before the calls below, because all of them use injected views.
        ButterKnife.bind(this);
        applyNavigationBarStyle();
        initListeners();
        loadIntentData();
    }

    /**
     * Fetches the map from the bound MapView and zooms it to its maximum level. This must run
     * before any location callback, since those callbacks use map.
     */
    private void applyNavigationBarStyle()
    {
        map = mapView.getMap();
        map.setZoom(map.getMaxZoomLevel());
    }

    private void loadIntentData()
    {
        Intent intent = getIntent();
        String tvSend = intent.getStringExtra("DISPATCH_FROM_ADDRESS");
        String tvReceive =intent.getStringExtra("DISPATCH_TO_ADDRESS");
        tvReceiveAddress.setText(tvSend);
        tvSendAddress.setText(tvReceive);
        // getSerializableExtra returns null when an extra is absent, which is why
        // onLocationChanged checks both endpoints for null.
        fromLocation = (LOCATION)intent.getSerializableExtra("DISPATCH_FROM_LOCATION");
        toLocation = (LOCATION)intent.getSerializableExtra("DISPATCH_TO_LOCATION");
        tvExpressSn.setText(intent.getStringExtra("express_sn"));
    }

    @Override
    protected void onStart() {
        startLocationUpdates();
        super.onStart();
    }

    private void startLocationUpdates() {
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        // A fix is requested every 60000 ms, that is once a minute. Cached fixes are allowed, so
        // the first callback may carry a cached position.
        locationRequest.setInterval(60000);
        locationRequest.setRequestLevel(4);
        locationRequest.setAllowCache(true);
        locationManager.requestLocationUpdates(locationRequest, this);
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Failed fixes, null locations and a missing map view are ignored, and nothing is drawn
        // for them.
        if(error == TencentLocation.ERROR_OK && location != null && mapView != null) {
            TencentSearch tencentSearch = new TencentSearch(this);
            WalkingParam walkingParam = new WalkingParam();
            currentLocation.setLatitude(String.valueOf(location.getLatitude()));
            currentLocation.setLongitude(String.valueOf(location.getLongitude()));
            // The route starts at the sender's coordinates when they were passed in, and otherwise
            // at the device. For example, with no DISPATCH_FROM_LOCATION extra the map centers on
            // the device fix and the walk is planned from there.
            if (fromLocation != null) {
                showPosition(new LatLng(Double.valueOf(fromLocation.getLatitude()), Double.valueOf(fromLocation.getLongitude())));
                walkingParam.from(new Location(PriceUtil.parseFloatPrice(fromLocation.getLatitude()),PriceUtil.parseFloatPrice(fromLocation.getLongitude())));
            } else {
                showPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                walkingParam.from(new Location((float) location.getLatitude(), (float) location.getLongitude()));
            }
            // With no DISPATCH_TO_LOCATION extra, the request is sent without a destination.
            if (toLocation != null) {
                walkingParam.to(new Location(PriceUtil.parseFloatPrice(toLocation.getLatitude()),PriceUtil.parseFloatPrice(toLocation.getLongitude())));
            }
            tencentSearch.getDirection(walkingParam, new HttpResponseListener() {
                @Override
                public void onSuccess(int statusCode, BaseObject baseObject) {
                    if (baseObject == null) {
                        return;
                    }
                    WalkingResultObject obj = (WalkingResultObject) baseObject;
                    // Only the first returned route is used. An empty route list leaves the map
                    // and the distance text unchanged, as does any failure passed to the empty
                    // onFailure.
                    if (obj.result.routes.size() > 0) {
                        // This runs after every successful search, about once a minute, and each
                        // call adds another polyline and another pair of markers without removing
                        // earlier ones.
                        drawRoute(((WalkingResultObject) baseObject).result.routes.get(0).polyline);
                        tvDispatchDistance.setText(DistanceUtil.formatDistance("" + ((WalkingResultObject) baseObject).result.routes.get(0).distance));
                    }

                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                }
            });
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {}

    /**
     * Recenters the map on latlng on every call but creates the marker and circle only once. The
     * marker is placed where currentLocation stood on the first call and is not moved afterwards,
     * while the circle is re-centered on latlng each time.
     */
    private void showPosition(LatLng latlng ) {
        map.setCenter(latlng);
        if(positionMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(PriceUtil.parseDoublePrice(currentLocation.getLatitude()), PriceUtil.parseDoublePrice(currentLocation.getLongitude())))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation))
                    .anchor(0.5f, 0.5f);
            positionMarker = map.addMarker(markerOptions);
        }
        if(accuracyCircle == null) {
            // The circle has radius 20 and no outline. Its fill colour's alpha byte, 0x22 (34 of
            // 255), makes it about 13 percent opaque.
            CircleOptions circleOptions = new CircleOptions().center(latlng)
                    .radius(20)
                    .fillColor(0x22037bff)
                    .strokeWidth(0);
            accuracyCircle = map.addCircle(circleOptions);
        }
        accuracyCircle.setCenter(latlng);
    }

    /**
     * routes must hold at least one point, because its first and last entries become the start and
     * end markers. An anchor of (0.5, 1) places each icon's bottom centre on its point.
     */
    protected void drawRoute(List<Location> routes) {
        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(toLatLngList(routes))
                .color(0xff3395ff);
        map.addPolyline(polylineOptions);

        MarkerOptions startMarkerOptions = new MarkerOptions()
                .position(new LatLng(routes.get(0).lat, routes.get(0).lng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_start))
                .anchor(0.5f, 1);
        map.addMarker(startMarkerOptions);
        MarkerOptions endMarkerOptions = new MarkerOptions()
                .position(new LatLng(routes.get(routes.size() - 1).lat,
                        routes.get(routes.size() - 1).lng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_end))
                .anchor(0.5f, 1);
        map.addMarker(endMarkerOptions);
    }

    protected List<LatLng> toLatLngList(List<Location> locationList) {
        List<LatLng> latLngList = new ArrayList<>();
        for (Location location : locationList) {
            latLngList.add(new LatLng(location.lat, location.lng));
        }
        return latLngList;
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This does nothing if onStart never created the manager and request. onRestart runs
        // before onStart, which calls startLocationUpdates again, so updates are requested here
        // with the previous request and then with a fresh one.
        if(locationManager == null || locationRequest == null) {
            return;
        }
        locationManager.requestLocationUpdates(locationRequest, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(locationManager == null) {
            return;
        }
        // Updates stop whenever the activity is no longer visible; onDestroy removes them as well.
        locationManager.removeUpdates(this);
    }

    @Override
    protected void onDestroy() {
        if(locationManager != null) {
            locationManager.removeUpdates(this);
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.fl_top_back, R.id.iv_back_mylocation })
    public void onClick(View v){
        switch (v.getId()){
            case R.id.fl_top_back:
                finish();
                break;
            case R.id.iv_back_mylocation:
                // Recenters on the last device fix stored by onLocationChanged, not on the sender
                // location that the callbacks center on.
                if(currentLocation != null) {
                    map.setCenter(new LatLng(PriceUtil.parseDoublePrice(currentLocation.getLatitude()), PriceUtil.parseDoublePrice(currentLocation.getLongitude())));
                }
                break;
            default:
                break;
        }
    }
}
