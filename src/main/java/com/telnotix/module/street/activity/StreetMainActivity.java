/*
 * Hosts the store-list screens and opens a chosen store. onCreate sets up the StreetInfoDao that
 * fragments reach through the public itemStore field, and it registers for EventBus events that
 * onDestroy unregisters. When the application's pushEnabled flag is set, onStart starts Tencent
 * location updates. The first successful fix clears the flag and sends province and city through
 * DeviceInfoRequest. openStreet saves the chosen store's id and API url in preferences before
 * launching the store screen, and onUserChanged refreshes the avatar, posting UPDATE_AVATAR when
 * it is done.
 */
package com.telnotix.module.street.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.telnotix.base.BaseFragmentActivity;
import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.base.request.DeviceInfoRequest;
import com.telnotix.consts.StreetInfoDao;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.enter.StartOtherActivity;
import com.telnotix.module.street.fragment.TabsFragment;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.ProfilePhotoHelper;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.service.NetworkStateService;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StreetMainActivity extends BaseFragmentActivity implements TencentLocationListener {
    /**
     * The fragments read and write saved stores through this field, so it is shared with them; it
     * is created in onCreate and is null until then.
     */
    public StreetInfoDao itemStore;

    private TabsFragment tabsFragment;
    private TencentLocationManager locationManager;
    private DeviceInfoRequest cityLocator;

    // 下载头像
    private Handler avatarHandler = new Handler() {
        // Receives the result of the downloadProfile call made in onUserChanged; UPDATE_AVATAR is
        // posted only when obj equals "down_profile_succeed" and what is 1, so any other result
        // posts nothing.
        @Override
        public void handleMessage(Message msg) {
            EcLog.i("===下载头像2===");
            if (msg.obj.equals("down_profile_succeed")) {
                if (msg.what == 1) {
                    EcLog.i("===下载头像成功===");
                    EventBus.getDefault().post(new ExtendedResult("UPDATE_AVATAR"));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_street_main);
        // Returning true consumes any touch that reaches the container itself, so it does not pass
        // through to views beneath it.
        findViewById(R.id.fragment_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        EventBus.getDefault().register(this);
        itemStore = new StreetInfoDao(this);
        // The tab fragment is declared in the layout, so it can be found once setContentView has
        // run.
        tabsFragment = (TabsFragment) getSupportFragmentManager().findFragmentById(R.id.tabs_fragment);
        // 存入appType
        PreferenceUtil.putInt(this, "appType", "type", 1000);
        cityLocator = new DeviceInfoRequest(this);
    }

    @Override
    protected void onStart() {
        EcLog.e("===mApp.firstLoc===" + app.pushEnabled);
        // onLocationChanged clears pushEnabled after a successful fix, so once a city has been
        // found, later starts do not request location again.
        if (app.pushEnabled) {
            startLocating();
        }
        super.onStart();
    }

    /**
     * Asks for updates every 30 minutes (30 × 60 × 1000 = 1,800,000 ms) with cached fixes allowed,
     * and they are delivered to onLocationChanged; the manager is kept so onDestroy can remove
     * this listener.
     */
    private void startLocating() {
        locationManager = TencentLocationManager.getInstance(this);
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(30 * 60 * 1000);
        request.setRequestLevel(4);
        request.setAllowCache(true);
        locationManager.requestLocationUpdates(request, this);
    }

    public void openStreet(STREETITEM item) {

        // Only stores of type "cityo2o" are opened; any other type shows a toast and nothing is
        // stored.
        if (item.getStore_type().equals("cityo2o")) {
            // 存储Street_id
            PreferenceUtil.putString(this, "appType", "id",
                    item.getStreet_id());
            // api_url
            PreferenceUtil
                    .putString(this, "appApi", "api",
                            item.getApi_url());
            itemStore.recordOpen(item.getApi_url());
            // The store's logo travels with the intent as POS_PIC, and the store screen fades in
            // over this one.
            Intent intent = new Intent(this, StartOtherActivity.class);
            intent.putExtra("POS_PIC", item.getStore_logo());
            startActivity(intent);
            overridePendingTransition(R.anim.alpha_in, R.anim.do_nothing);
        } else {
            MessageToast toast = new MessageToast(this,
                    resources.getString(R.string.street_null_type));
            toast.show();

        }

    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // On failure the device info is still sent, with an empty province and city, and
        // pushEnabled stays set so the next onStart tries again.
        if (error == TencentLocation.ERROR_OK) {
            app.pushEnabled = false;
            String cityName = location.getCity();
            String pronvinceName = location.getProvince();
            cityLocator.requestSetDeviceInfo(pronvinceName, cityName);
        } else {
            cityLocator.requestSetDeviceInfo("", "");
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of finishing. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String title = getResources().getString(R.string.sk_main_exit);
            String message = getResources().getString(R.string.sk_main_exit_app);
            final MyDialog dialog = new MyDialog(this, title, message);
            dialog.setStyle(2);
            dialog.setNegativeListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Confirming stops NetworkStateService and broadcasts its action before this screen
            // finishes; cancelling only closes the dialog.
            dialog.setPositiveListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(
                            StreetMainActivity.this,
                            NetworkStateService.class);
                    intent.setAction("com.telnotix.cityo2o.finshAllActivity");
                    stopService(intent);
                    // Without the service's class, so the screens' receivers get it.
                    sendBroadcast(new Intent(intent.getAction()));
                    finish();
                }
            });
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Updates are requested only when pushEnabled was set, so the manager can still be null
        // here.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    //下载头像
    public void onUserChanged() {
        EcLog.i("===downLoadAvatar===");
        // With no user or no avatar image, UPDATE_AVATAR is posted at once, so listeners refresh
        // in either case; otherwise avatarHandler posts it after the download.
        if (app.getStreetUser() != null && !TextUtils
                .isEmpty(app.getStreetUser().getAvatar_img())) {
            ProfilePhotoHelper.getInstance().downloadProfile(app.getStreetUser().getAvatar_img(),
                    app.getStreetUser().getId(), avatarHandler);
        }
        else {
            EventBus.getDefault().post(new ExtendedResult("UPDATE_AVATAR"));
        }
    }

    @Subscribe
    public void onEvent(ExtendedResult result) {
        // Other screens can close this one by posting an ExtendedResult whose text is
        // CLOSE_STREETMAIN.
        if ("CLOSE_STREETMAIN".equals(result.getText())) {
            finish();
        }
    }
}
