/*
 * Shared base for the app's API request classes. The constructor loads the stored sid and uid from
 * the "sk_userInfo" preferences into the UserSession singleton, prepares a loading dialog and an
 * HTTP helper, and restores device info. Subclasses send through httpUtil, get the raw reply in
 * their onResponse(url, content, info), and after parsing call onReceive, which passes the reply
 * to every registered ResponseHandler in the order they were added. The add/set registration
 * methods all feed one listener list, and the four-argument notify/dispatch/handle/onResponse
 * methods all lead to onReceive.
 */
package com.telnotix.base.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;

import com.telnotix.base.model.cityo2o.AdminUser;
import com.telnotix.base.model.cityo2o.LOCATION;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.DEVICE;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.consts.AppResources;
import com.telnotix.expand.common.LoadingDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.model.BaseModel;
import com.telnotix.shopkeeper.TelnoTixApplication;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DeviceUtil;
import com.telnotix.util.EcLog;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.httputil.MyHttpUtil;
import com.telnotix.util.httputil.ResponseHandler;
import com.telnotix.util.httputil.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest implements BaseModel, ResponseHandler, ResponseListener {

    protected Context context;
    public TelnoTixApplication app;
    public Resources resources;
    public MyHttpUtil httpUtil;
    public LoadingDialog loadingDialog;
    protected SharedPreferences userPrefs;
    public SharedPreferences.Editor userPrefsEditor;
    public String sid;
    public String uid;
    public DEVICE device;

    /**
     * Shared by every alias registration method; onReceive walks it in insertion order.
     */
    protected ArrayList<ResponseHandler> listeners = new ArrayList<ResponseHandler>();
    public String sessionId;

    /**
     * sid and uid are read once here, so these fields keep the value stored at construction.
     * Callers that need the current stored sid use getSessionId instead.
     */
    public BaseRequest(Context context){
        super();
        this.context = context;

        // The application object must be a TelnoTixApplication, or this cast throws
        // ClassCastException and no request object can be built.
        app = (TelnoTixApplication) this.context.getApplicationContext();
        resources = AppResources.resolveResources(context);
        httpUtil = new MyHttpUtil();
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.setLoadingText(resources.getString(R.string.sk_loading));
        // 用户信息的SharePreferences模式
        userPrefs = context.getSharedPreferences("sk_userInfo", 0);
        // One editor is kept for the object's lifetime. Nothing is written until a caller commits
        // or applies it.
        userPrefsEditor = userPrefs.edit();
        // The "" default means sid and uid are never null, even when nobody is signed in.
        sid = userPrefs.getString("sid","");
        uid = userPrefs.getString("uid","");
        UserSession.getInstance().setSid(sid);
        UserSession.getInstance().setUid(uid);

        device = (DEVICE) PreferenceUtil.getObject(this.context, "deviceInfo", "device");
        if (device != null) {
            // If any one of udid, client or code is empty, all three are refilled. A device whose
            // udid is missing therefore also gets client "android" and code "2001". The repaired
            // values stay in memory only; this constructor does not save them.
            if (TextUtils.isEmpty(device.getUdid()) || TextUtils.isEmpty(device.getClient()) || TextUtils.isEmpty(device.getCode())) {

                device.setUdid(DeviceUtil.getDeviceId(this.context));

                device.setClient("android");
                device.setCode("2001");

            }
        } else {
            // A device that was never stored gets a plain DEVICE, and the udid/client/code filling
            // above is not applied to it.
            device = new DEVICE();
        }
    }

    /**
     * Reads the sid key of "sk_userInfo" again on every call and caches it in sessionId, so a
     * login saved after construction is picked up here.
     */
    public String getSessionId(){
        sessionId = PreferenceUtil.getString(context,"sk_userInfo","sid");
        return sessionId;
    }

    /**
     * Subclasses call this when parsing a reply throws. It acts only when the status has succeed
     * != 1 and error code 100; any other failing code is left alone. Content that is not JSON only
     * shows a centred toast.
     */
    public void handleErrorResponse(String content){
        try {
            JSONObject json = new JSONObject(content);
            ApiResponse status = ApiResponse.fromJson(json.optJSONObject("status"));
            if (status.getSucceed() != 1) {

                // 匹配session过期
                if (status.getErrorCode() == 100) {

                    // Resets the stored user to an empty AdminUser and blanks uid and sid. Later
                    // getSessionId calls then return "".
                    PreferenceUtil.putObject(context, "sk_userInfo", "user", new AdminUser());
                    PreferenceUtil.putString(context, "sk_userInfo", "uid", "");
                    PreferenceUtil.putString(context, "sk_userInfo", "sid", "");
                    // The address lives in a separate "location" preference file, so it is cleared
                    // there and not in "sk_userInfo".
                    PreferenceUtil.putString(context, "location", "address", null);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MessageToast messageToast = new MessageToast(context, "数据好像走丢了呢");
            messageToast.setPosition(Gravity.CENTER, 0, 0);
            messageToast.showToast();
        }
    }

    private LOCATION location;

    /**
     * Never returns null. With no stored location it returns a new LOCATION, which is not saved
     * back.
     */
    public LOCATION getLocation(){
        location = (LOCATION) PreferenceUtil.getObject(context,"sk_userInfo","location");
        if(location == null){
            location = new LOCATION();
        }
        return location;
    }

    public void closeDialog(){
        EcLog.d("===closeDialog===");
        try {
            // The null and isShowing checks plus the catch make repeated calls, or calls after the
            // dialog is gone, do nothing instead of throwing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addListener(ResponseHandler listener) {
        // contains uses equals, so registering the same handler twice still notifies it only once
        // per reply.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // Screens and requests register and notify under these names as well.
    public void setResponseHandler(ResponseHandler listener) {
        addListener(listener);
    }

    public void addResponseListener(ResponseHandler listener) {
        addListener(listener);
    }

    public void setListener(ResponseHandler listener) {
        addListener(listener);
    }

    public void setResponseListener(ResponseHandler listener) {
        addListener(listener);
    }

    public void addResponseHandler(ResponseHandler listener) {
        addListener(listener);
    }

    public void setPresenter(ResponseHandler listener) {
        addListener(listener);
    }

    public void notifyResponse(String url, String content, ApiResponse status, RequestInfo info) {
        onReceive(url, content, status, info);
    }

    public void dispatchResponse(String url, String content, ApiResponse status, RequestInfo info) {
        onReceive(url, content, status, info);
    }

    public void handleResponse(String url, String content, ApiResponse status, RequestInfo info) {
        onReceive(url, content, status, info);
    }

    public void onResponse(String url, String content, ApiResponse status, RequestInfo info) {
        onReceive(url, content, status, info);
    }

    /**
     * Empty here. Subclasses override it and call super first, which does nothing, then parse the
     * reply themselves.
     */
    @Override
    public void onResponse(String url, String content, RequestInfo info) {

    }

    /**
     * Every listener gets the same url, content and parsed status. Listeners cannot tell which
     * request produced a reply except by the url.
     */
    @Override
    public void onReceive(String url ,String content, ApiResponse status, RequestInfo info) {
        for (ResponseHandler listener : listeners) {
            listener.onReceive(url, content, status, info);
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void cancelRequests() {

    }
}
