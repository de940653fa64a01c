/*
 * Holds what every request object shares: the application, a per-instance MyHttpUtil, a loading
 * dialog, the stored device description and the session token. Subclasses post through httpUtil
 * and handle replies in onResponse, calling super first so the loading dialog is dismissed. They
 * then pass the reply to onReceive, which forwards it to every handler added with addListener.
 * handleError reads a reply's status and, on error code 100, wipes the stored user and session.
 */
package com.telnotix.base.request2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.DEVICE;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.street.STREET_USER;
import com.telnotix.expand.common.LoadingDialog;
import com.telnotix.expand.common.MessageToast;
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

public class BaseRequest implements ResponseHandler,ResponseListener {
    public TelnoTixApplication app;
    public Context context;
    public MyHttpUtil httpUtil;
    public LoadingDialog loadingDialog;
    public DEVICE device;
    /**
     * Filled only by getSid, so it stays null until a subclass calls that method.
     */
    public String sid;
    protected ArrayList<ResponseHandler> listeners = new ArrayList<ResponseHandler>();

    public BaseRequest(Context context) {
        super();
        this.context = context;
        // The cast requires the application object to be a TelnoTixApplication.
        this.app = (TelnoTixApplication) this.context.getApplicationContext();
        httpUtil = new MyHttpUtil();
        loadingDialog = LoadingDialog.newInstance(context);
        loadingDialog.setLoadingText(app.getString(R.string.hold_on));

        device = (DEVICE) PreferenceUtil.getObject(this.context, "deviceInfo", "device");

        if (device != null) {
            // If any one of udid, client or code is empty, all three are overwritten; for example
            // an empty udid with code "3000" still ends with code "2001".
            if (TextUtils.isEmpty(device.getUdid()) || TextUtils.isEmpty(device.getClient()) || TextUtils.isEmpty(device.getCode())) {
                device.setUdid(DeviceUtil.getUdid(this.context));
                device.setClient("android");

                //给device设默认的code区分
                device.setCode("2001");
            }
        } else {
            // With nothing stored under "deviceInfo", an empty DEVICE is used and no defaults are
            // filled in.
            device = new DEVICE();
        }

    }

    public String getSid() {
        // Reads the preference on every call, so a sid saved by a later sign-in is picked up by
        // the next request.
        sid = PreferenceUtil.getString(context, "street_userInfo", "sid");
        return sid;
    }

    public void handleError(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            ApiResponse status = ApiResponse.fromJson(jsonObject.optJSONObject("status"));
            // Acts only on a failed status; error code 100 resets the stored user and clears uid
            // and sid, so getSid then returns an empty string.
            if (status.getSucceed() != 1) {
                if (status.getErrorCode() == 100) {
                    PreferenceUtil.putObject(context, "street_userInfo", "userInfo", new STREET_USER());
                    PreferenceUtil.putString(context, "street_userInfo", "uid", "");
                    PreferenceUtil.putString(context, "street_userInfo", "sid", "");
                    PreferenceUtil.putString(context, "location", "address", null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when result is not valid JSON; the user sees a centred toast instead of a
            // crash.
            MessageToast messageToast = new MessageToast(context, "数据好像走丢了呢");
            messageToast.setToastGravity(Gravity.CENTER, 0, 0);
            messageToast.showToast();
        }
    }

    public void closeDialog() {
        EcLog.i("===closeDialog===");
        try {
            // The checks make closing an absent or hidden dialog do nothing, and any exception
            // from dismiss is printed and swallowed.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addListener(ResponseHandler l) {
        // A handler added twice is kept once, so it gets each reply only once.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    @Override
    public void onReceive(final String url, final String content, final ApiResponse status, final RequestInfo requestInfo) {
        // Handlers are called in the order they were added.
        for (ResponseHandler listener : listeners) {
            listener.onReceive(url, content, status, requestInfo);
        }
    }

    public void dismissLoading() {
        closeDialog();
    }

    @Override
    public void onResponse(String urlStr, String result, RequestInfo requestInfo) {
        // Only dismisses the loading dialog; parsing is left to the subclass override.
        dismissLoading();
    }
}
