/*
 * Sends the profile request for a user id and parses the reply into a USERINFO, which callers read
 * through getUserInfo. requestUserInfo shows the loading dialog, builds a JSON body with the
 * device data, session token and user id, and posts it to "admin/user/info". Cancelling the dialog
 * closes it and cancels that request. onResponse parses the status block and stores the profile.
 * For the express user API it instead stores a USER_INFO and saves it to preferences. It then
 * closes the dialog and passes the reply on through onReceive.
 */
package com.telnotix.module.cityo2o.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.DeliveryStaff;
import com.telnotix.base.model.cityo2o.USERINFO;
import com.telnotix.base.model.cityo2o.USER_INFO;
import com.telnotix.base.model.cityo2o.UserProfile;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.BaseRequest;
import com.telnotix.util.EcLog;
import com.telnotix.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoModelImpl extends BaseRequest implements UserInfoModel {
    public UserInfoModelImpl(Context context) {
        super(context);
        // Registers this object so the HTTP helper delivers its replies to onResponse.
        httpUtil.addListener(this);
    }


    /**
     * Null until a successful "admin/user/info" reply has been parsed; each later success replaces
     * it.
     */
    private USERINFO userInfo;

    @Override
    public USERINFO getUserInfo() {
        return userInfo;
    }

    @Override
    public void requestUserInfo(String userId) {
        loadingDialog.show();
        RequestInfo requestInfo = new RequestInfo();
        // The cast requires the constructor's context to be an Activity; its class name travels
        // with the request info.
        requestInfo.setActivityName(((Activity) context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", sid);
            json.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpUtil.sendRequest("admin/user/info", json.toString(), requestInfo);
        // The cancel listener is attached after sending. Cancelling the dialog closes it and
        // cancels this API call by its name.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/user/info");
            }
        });
    }

    private ApiResponse status;
    /**
     * Filled only from the express user info API, and also stored in the "express" preferences
     * under "express_user".
     */
    public USER_INFO expressUserInfo;

    @Override
    public void onResponse(String apiName, String response, RequestInfo requestInfo) {
        super.onResponse(apiName, response, requestInfo);

        try {
            JSONObject json = new JSONObject(response);
            EcLog.i("===" + apiName + "返回===" + json.toString());

            // The status block is parsed for every API before either branch checks its succeed
            // flag.
            status = ApiResponse.fromJson(json.optJSONObject("status"));

            if (apiName == "admin/user/info" && status.getSucceed() == 1) {
                userInfo = USERINFO.fromBean(UserProfile.fromJson(json.optJSONObject("data")));
            }

            if (apiName == "admin/express/user/info" && status.getSucceed() == 1) {
                expressUserInfo = USER_INFO.fromEXPRESS_USER_INFO(DeliveryStaff.fromJson(json.optJSONObject("data")));
                PreferenceUtil.putObject(context, "express", "express_user", expressUserInfo);
            }

            // The dialog is closed and listeners are notified for every parsed reply, including
            // ones whose status is not a success.
            closeDialog();
            onReceive(apiName, response, status, requestInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            EcLog.i("===" + apiName + "返回===" + response);
            handleErrorResponse(response);
        }
    }
}
