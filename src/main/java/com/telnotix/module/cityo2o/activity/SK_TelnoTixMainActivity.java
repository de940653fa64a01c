/*
 * Hosts the shopkeeper's tabbed main screen and its start-up work. onCreate records module
 * preferences, registers with EventBus, picks a starting tab from the intent extras, runs the lock
 * check, requests the shop config and the device street, warns when offline and starts
 * NetworkStateService. checkLockState offers gesture or fingerprint setup based on the stored
 * STREETITEM, and fingerprint enrolment runs through enableFingerprintLock and then
 * startFingerprintAuth. A GESTURE_SET_SUCCEED event sets a flag that onResume turns into a fresh
 * lock check. Location updates start in onStart while app.pushEnabled is set, and their results
 * are sent on through DeviceInfoRequest.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.telnotix.base.BaseFragmentActivity;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.base.request.DeviceInfoRequest;
import com.telnotix.base.request.ShopConfigApi;
import com.telnotix.consts.StreetInfoDao;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.cityo2o.fragment.TabsFragment;
import com.telnotix.module.cityo2o.lock.SK_SetLockActivity;
import com.telnotix.shopkeeper.TelnoTixApplication;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.FingerprintHelper;
import com.telnotix.util.EcLog;
import com.telnotix.util.NetworkUtil;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;
import com.telnotix.util.service.NetworkStateService;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SK_TelnoTixMainActivity extends BaseFragmentActivity implements ResponseHandler, TencentLocationListener {
    /**
     * Application object; its pushEnabled flag decides whether onStart asks for location.
     */
    public TelnoTixApplication app;
    /**
     * Filled by onReceive from the shop config reply; it stays null until then, or if the reply's
     * status is not 1.
     */
    public String shopConfig;
    private SharedPreferences userPrefs;
    private Resources resources;
    private SharedPreferences.Editor editor;
    private MyDialog myDialog;
    private boolean fromchange = false;
    private boolean userinfoRefresh = false;
    private ShopConfigApi updateManager;
    private DeviceInfoRequest appmanager;
    private String keyword;
    private String msgfrom;
    private String statsfrom;

    private TencentLocationManager locationManager;
    /**
     * streetitem is loaded through dao in checkLockState and written back through dao when
     * fingerprint authentication succeeds.
     */
    private StreetInfoDao dao;
    private STREETITEM streetitem;
    private boolean backGuide = false;
    private String uid;


    /**
     * An IllegalArgumentException thrown during dispatch is printed and swallowed, and the event
     * is reported as not handled (false) instead of crashing the activity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        try {
            ret = super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Written every time the activity is created: the module id and app type go into shared
        // preferences.
        PreferenceUtil.putString(this, "all_app", "module_id", "module_shopkeeper");
        PreferenceUtil.putInt(this, "appType", "type", 1001);

        app = (TelnoTixApplication) getApplication();
        app.setForeground(true);
        resources = getBaseContext().getResources();
        setContentView(R.layout.sk_main);
        // Registered here and unregistered in onDestroy; events arrive in onEvent.
        EventBus.getDefault().register(this);

        // Opened here because onResume reads uid from these preferences.
        userPrefs = getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
        editor = userPrefs.edit();
        Intent intent = getIntent();
        fromchange = intent.getBooleanExtra("fromchange", false);
        msgfrom = intent.getStringExtra("msgfrom");
        statsfrom = intent.getStringExtra("statsfrom");
        keyword = intent.getStringExtra("keyword");


        dao = new StreetInfoDao(this);

        // Depends on dao, created just above, and on resources, set earlier in onCreate.
        checkLockState();


        // The config reply is handled in onReceive, which stores its value in shopConfig.
        if (updateManager == null) {
            updateManager = new ShopConfigApi(this);
            updateManager.requestShopConfig();
            updateManager.setResponseHandler(this);
        }


        //切换到首页
        if ("search".equals(msgfrom)) {
            // Tab choice: msgfrom "search" opens index 2 with the keyword, "goods_list" opens
            // index 4, "orders_list" in msgfrom or statsfrom opens index 5, and anything else
            // selects tab_one.
            TabsFragment.getInstance().switchTabByIndex(2, keyword);
        } else if ("goods_list".equals(msgfrom)) {
            TabsFragment.getInstance().switchTabByIndex(4, "");
        } else if ("orders_list".equals(msgfrom) || "orders_list".equals(statsfrom)) {
            TabsFragment.getInstance().switchTabByIndex(5, "");
        } else {
            TabsFragment.getInstance().selectTab("tab_one");
        }

        // Runs after the choice above, so a launch with fromchange set always ends on tab 0.
        if (fromchange) {
            TabsFragment.getInstance().switchTab(0, "");
        }

        String networkerror = resources.getString(R.string.sk_main_no_network);
        // Only a toast is shown when offline; start-up carries on and the requests below are still
        // sent.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            MessageToast toast = new MessageToast(this, networkerror);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        startService(new Intent(this, NetworkStateService.class));

        // Kept in a field because onLocationChanged reuses it to report the province and city.
        appmanager = new DeviceInfoRequest(this);
        appmanager.requestSetDeviceStreet();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent keeps getIntent current, so a later checkLockState sees this intent's
        // lockclear extra.
        setIntent(intent);
        //切换到首页
        msgfrom = intent.getStringExtra("msgfrom");
        keyword = intent.getStringExtra("keyword");
        // Same mapping as in onCreate, except that statsfrom is not consulted and fromchange is
        // not applied again.
        if ("search".equals(msgfrom)) {
            TabsFragment.getInstance().switchTabByIndex(2, keyword);
        } else if ("goods_list".equals(msgfrom)) {
            TabsFragment.getInstance().switchTabByIndex(4, "");
        } else if ("orders_list".equals(msgfrom)) {
            TabsFragment.getInstance().switchTabByIndex(5, "");
        } else {
            TabsFragment.getInstance().selectTab("tab_one");
        }
    }

    private void checkLockState() {

        // The lock settings are looked up by the api value stored in preferences.
        streetitem = dao.getStreet(PreferenceUtil.getString(this, "appApi", "api"));
        boolean clearLock = getIntent().getBooleanExtra("lockclear", false);
        // Removing the extra makes the clear prompt show once. When onResume runs this method
        // again, it falls through to the other checks.
        getIntent().removeExtra("lockclear");
        //清理密码锁
        if (clearLock) {
            // Only one prompt is shown per call: the lock-clear notice first; if there is none,
            // gesture setup when no gesture lock is set; otherwise the fingerprint offer when it
            // is off.
            final MyDialog dialog = new MyDialog(this, resources.getString(R.string.sk_tip), resources.getString(R.string.sk_gestruelock_clear));
            dialog.positiveText.setText(resources.getString(R.string.sk_set_now));
            dialog.negativeButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismissDialog();

                }
            });
            dialog.positiveButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismissDialog();
                    // Both the clear prompt and the gesture prompt lead to SK_SetLockActivity; a
                    // GESTURE_SET_SUCCEED event received afterwards makes onResume run this check
                    // again.
                    Intent intent = new Intent(SK_TelnoTixMainActivity.this, SK_SetLockActivity.class);
                    startActivity(intent);
                }
            });
            dialog.showDialog();

        }
        //密码解锁
        else if (!streetitem.isSet()) {

            final MyDialog dialog = new MyDialog(this, resources.getString(R.string.sk_gestruelock2), resources
                    .getString(R.string.sk_gestruelock_guide));
            dialog.positiveText.setText(resources.getString(R.string.sk_set_now));
            dialog.negativeButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismissDialog();

                }
            });
            dialog.positiveButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismissDialog();
                    Intent intent = new Intent(SK_TelnoTixMainActivity.this, SK_SetLockActivity.class);
                    startActivity(intent);
                }
            });
            dialog.showDialog();

        }
        //指纹解锁
        else if (!streetitem.isFingerPrintOpen()) {
            final MyDialog dialog = new MyDialog(this, resources.getString(R.string.sk_fingerprint_lock), resources
                    .getString(R.string.sk_fingerprint_lock_tips));
            dialog.positiveText.setText(resources.getString(R.string.sk_set_agree));
            dialog.negativeButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismissDialog();

                }
            });
            dialog.positiveButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // enableFingerprintLock(true) runs before this prompt is dismissed and may
                    // open dialogs of its own.
                    enableFingerprintLock(true);
                    dialog.dismissDialog();
                }
            });
            dialog.showDialog();
        }

    }

    @Override
    protected void onStart() {
        // pushEnabled is cleared after the first successful fix, so later starts skip the request.
        if (app.pushEnabled) {
            requestLocation();
        }
        super.onStart();
    }

    private void requestLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        TencentLocationRequest request = TencentLocationRequest.create();
        // 1800 * 1000 ms sets a 30-minute update interval, and cached positions are accepted.
        request.setInterval(1800 * 1000);
        request.setRequestLevel(4);
        request.setAllowCache(true);

        // Updates go to onLocationChanged until onDestroy removes this listener.
        locationManager.requestLocationUpdates(request, this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the goods, orders or shop tab returns to tab 1 and shows the toolbar again,
        // first posting NEEDCLOSE if the toolbar was hidden; anywhere else it asks whether to
        // exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TabsFragment.getInstance().inGoods || TabsFragment.getInstance().inOrders || TabsFragment.getInstance().inShop) {
                if (TabsFragment.getInstance().isToolbarHidden()) {
                    EventBus.getDefault().post(new ExtendedResult("NEEDCLOSE"));
                }
                TabsFragment.getInstance().switchTab(1, "");
                TabsFragment.getInstance().setToolbarVisible(true);
            } else {
                String title = resources.getString(R.string.sk_main_exit);
                String content = resources.getString(R.string.sk_main_exit_app);
                myDialog = new MyDialog(SK_TelnoTixMainActivity.this, title, content);
                myDialog.setStyle(2);
                myDialog.setNegativeListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismissDialog();
                    }
                });
                myDialog.setPositiveListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismissDialog();
                        Intent intent = new Intent();
                        intent.setClass(SK_TelnoTixMainActivity.this, NetworkStateService.class);
                        // stopService uses only the class to stop NetworkStateService; the action
                        // is reused as the finish-all broadcast below.
                        intent.setAction("com.telnotix.cityo2o.finshAllActivity");
                        stopService(intent);
                        // Without the service's class, so the screens' receivers get it.
                        sendBroadcast(new Intent(intent.getAction()));
                        SK_TelnoTixMainActivity.this.finish();
                    }
                });
                myDialog.showDialog();

            }
        }

        // Back is always consumed here, so the system never finishes the activity on its own;
        // other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onResume() {
        super.onResume();
        uid = userPrefs.getString("uid", "");
        // Paired with MobclickAgent.onPause in onPause to track Umeng analytics sessions.
        MobclickAgent.onResume(this);
        // Clears the flag set by GESTURE_SET_SUCCEED, so the lock check runs again once per event.
        if (gestrueResult) {
            gestrueResult = false;
            checkLockState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // locationManager is null when requestLocation never ran, for example while pushEnabled
        // was false.
        if (locationManager != null) {
            locationManager.removeUpdates(SK_TelnoTixMainActivity.this);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(TencentLocation location, int i, String s) {
        // On success the province and city are sent and pushEnabled is cleared. On any error empty
        // strings are sent and pushEnabled stays set, so the next onStart requests location again.
        if (i == TencentLocation.ERROR_OK) {
            app.pushEnabled = false;
            String city = location.getCity();
            String province = location.getProvince();
            appmanager.requestSetDeviceInfo(province, city);
        } else {
            appmanager.requestSetDeviceInfo("", "");
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }


    /**
     * EventBus回调
     *
     * @param event
     */
    @Subscribe
    public void onEvent(ExtendedResult event) {
        // The checks are independent, so each matching text is handled. Both changelanguage and
        // exit finish the activity, and exit also plays a slide animation.
        if ("changelanguage".equals(event.getText())) {
            EcLog.i("运行");
            this.finish();
        }
        if ("userinfo_refresh".equals(event.getText())) {
            userinfoRefresh = true;
        }

        if ("exit".equals(event.getText())) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        if ("GESTURE_SET_SUCCEED".equals(event.getText())) {
            gestrueResult = true;
        }
    }


    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo taskState) {
        // Only the shop config reply is handled here; a status of 1 counts as success.
        if (url.equals("admin/shop/config")) {
            if (result.getStatus() == 1) {
                shopConfig = updateManager.shopConfig.getValue();
            }

        }
    }

    private boolean gestrueResult = false;

    /**
     * @param enabled
     * @modifier 启用指纹识别
     */
    private void enableFingerprintLock(final boolean enabled) {
        // Three outcomes: no fingerprint hardware gives a toast; no enrolled fingerprint leads to
        // a prompt that opens the system settings; otherwise authentication starts and a dialog
        // with only a cancel button is shown.
        if (!FingerprintHelper.isFingerprintAvailable()) {
            new MessageToast(SK_TelnoTixMainActivity.this, R.string.sk_fingerprint_hardware_not_support).show();
        } else if (!FingerprintHelper.canUseFingerprint()) {
            //弹出指纹录入提示
            myDialog = new MyDialog(SK_TelnoTixMainActivity.this, resources.getString(R.string.sk_fingerprint_lock),
                    resources.getString(R.string.sk_fingerprint_not_set));
            myDialog.positiveText.setText(R.string.sk_set_now);
            myDialog.setPositiveListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // 引导进入系统设置界面
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    myDialog.dismissDialog();
                }
            });
            myDialog.setNegativeListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    myDialog.dismissDialog();
                }
            });
            myDialog.showDialog();
        } else {
            // Authentication starts before this dialog is built; the dismiss listener set below
            // cancels authentication when the dialog is dismissed.
            startFingerprintAuth(enabled);

            myDialog = new MyDialog(SK_TelnoTixMainActivity.this, resources.getString(R.string.sk_fingerprint_lock),
                    resources
                            .getString(R.string.sk_fingerprint_lock_use_tips));
            myDialog.setStyle(1);
            myDialog.singleText.setText(R.string.dialog_cancel);
            myDialog.setSingleListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    myDialog.dismissDialog();
                }
            });
            myDialog.showDialog();

            myDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    FingerprintHelper.cancelAuthenticate();// 取消识别
                }
            });
        }

    }

    /**
     * @param enabled
     * @modifier 启动指纹识别验证
     */
    private void startFingerprintAuth(final boolean enabled) {
        // On success the setting is saved on streetitem, persisted through dao, and myDialog, the
        // prompt from enableFingerprintLock, is closed. A failed match only shows a toast and
        // leaves the prompt open.
        FingerprintHelper.authenticate(new FingerprintHelper.FingerprintCallback() {

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                new MessageToast(SK_TelnoTixMainActivity.this, R.string.sk_fingerprint_lock_succeed).show();
                // The only call path passes true from checkLockState, so this turns the
                // fingerprint lock on.
                streetitem.setFingerPrintOpen(enabled);
                dao.updateStreetSettings(streetitem);
                myDialog.dismissDialog();
            }

            @Override
            public void onAuthenticationFailed() {
                new MessageToast(SK_TelnoTixMainActivity.this, R.string.sk_fingerprint_lock_failed).show();

            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                EcLog.i("===onAuthenticationHelp===" + helpString);

            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {

            }

            @Override
            public void onAuthenticationStart() {
                EcLog.i("===onAuthenticationStart===");
            }
        });
    }
}
