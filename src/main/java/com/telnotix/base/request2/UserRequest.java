/*
 * Issues user-account calls through the shared HTTP helper and reacts to their responses: fetching
 * the profile, changing the password, updating the name and avatar, and signing out. Each request
 * method records its path in apiPath and builds a JSON body with the session token from getSid and
 * the device description. onResponse then branches on the returned path to update userInfo, the
 * application's current user and the stored preferences. A successful profile fetch or update
 * caches the user. A failed profile fetch or a successful sign-out replaces the cached user with
 * an empty one and blanks the stored uid and sid.
 */
package com.telnotix.base.request2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.street.STREET_USER;
import com.telnotix.consts.ApiConfig;
import com.telnotix.util.EcLog;
import com.telnotix.util.PreferenceUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequest extends BaseRequest {

    public STREET_USER userInfo;
    private ApiResponse status;
    public String mobilePhone;
    public String email;
    /**
     * Holds the path of the most recent request. The cancel listeners read this field when the
     * dialog is cancelled, so they cancel whichever request started last, not necessarily the one
     * that installed them.
     */
    private String apiPath;

    public UserRequest(Context context) {
        super(context);
        httpUtil.addResponseListener(this);
    }

    /**
     * 获取用户信息
     */
    public void requestUserInfo() {
        // Unlike changePassword, this call neither shows the loading dialog nor installs a cancel
        // listener.
        apiPath = "user/info";
        RequestInfo params = new RequestInfo();
        params.setActivityName(((Activity) context).getLocalClassName());
        JSONObject jsonMain = new JSONObject();
        try {
            jsonMain.put("token", this.getSid());
            jsonMain.put("device", device.toJson());
        } catch (JSONException e) {
        }
        httpUtil.requestData(ApiConfig.getBaseUrl(), apiPath, jsonMain.toString(), params);
    }

    /**
     * 修改密码
     */
    public void changePassword(String old_password, String password,
                               String type) {
        loadingDialog.show();
        apiPath = "user/password";
        RequestInfo params = new RequestInfo();
        params.setActivityName(((Activity) context).getLocalClassName());
        JSONObject data = new JSONObject();
        try {
            data.put("token", this.getSid());
            data.put("device", device.toJson());
            // The current password goes under password and the new one under new_password; type is
            // sent unchanged.
            data.put("password", old_password);
            data.put("new_password", password);
            data.put("type", type);
        } catch (JSONException e) {
        }
        httpUtil.requestData(ApiConfig.getBaseUrl(), apiPath, data.toString(), params);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                httpUtil.cancelRequest(apiPath);
            }
        });
    }

    /**
     * 更新商家用户信息的接口
     */
    public void updateUser(String username, String fileKey, String headImage) {
        apiPath = "admin/user/update";
        RequestInfo params = new RequestInfo();
        params.setActivityName(((Activity) context).getLocalClassName());
        JSONObject data = new JSONObject();
        try {
            data.put("token", this.getSid());
            data.put("device", device.toJson());
            data.put("user_name", username);
        } catch (JSONException e) {
        }
        // The avatar is sent through uploadFiles as a one-element file list under fileKey. Unlike
        // requestData, uploadFiles receives no RequestInfo here.
        ArrayList<String> avatarList = new ArrayList<>();
        avatarList.add(headImage);

        httpUtil.uploadFiles(ApiConfig.getBaseUrl(), apiPath, data.toString(),
                fileKey, avatarList);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                httpUtil.cancelRequest(apiPath);
            }
        });
    }

    /**
     * 主动退出登录
     */
    public void signOut() {
        apiPath = "user/signout";
        RequestInfo params = new RequestInfo();
        params.setActivityName(((Activity) context).getLocalClassName());
        JSONObject data = new JSONObject();
        try {
            data.put("token", this.getSid());
            data.put("device", device.toJson());
        } catch (JSONException e) {
        }
        httpUtil.requestData(ApiConfig.getBaseUrl(), apiPath, data.toString(), params);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                httpUtil.cancelRequest(apiPath);
            }
        });
    }

    @Override
    public void onResponse(String url, String response, RequestInfo params) {
        super.onResponse(url, response, params);
        try {
            JSONObject json = new JSONObject(response);
            EcLog.i("===" + url + "返回===" + json.toString());
            status = ApiResponse.fromJson(json.optJSONObject("status"));

            // On success, mobile_phone and email are copied into their own fields, and then the
            // whole data object is parsed into STREET_USER. That user is set on the application
            // and saved under street_userInfo/userInfo.
            if (url == ("user/info")) {
                if (status.getSucceed() == 1) {
                    JSONObject object = json.optJSONObject("data");
                    mobilePhone = object.optString("mobile_phone");
                    email = object.optString("email");
                    userInfo = STREET_USER.fromJson(object);

                    app.setStreetUser(userInfo);
                    PreferenceUtil.putObject(context,
                            "street_userInfo", "userInfo", userInfo);
                } else {

                    // Any non-success status on the profile fetch resets the session: an empty
                    // STREET_USER replaces the stored one and uid and sid are blanked, the same
                    // reset a successful sign-out performs.
                    userInfo = null;
                    PreferenceUtil.putObject(context,
                            "street_userInfo", "userInfo", new STREET_USER());
                    PreferenceUtil.putString(context,
                            "street_userInfo", "uid", "");
                    PreferenceUtil.putString(context,
                            "street_userInfo", "sid", "");
                }
            } else if (url == (("user/password"))) {
                // 修改密码无需处理返回数据
            } else if (url == (("admin/user/update"))) {
                // A successful update replaces the cached user with the returned data but, unlike
                // the profile fetch, leaves mobilePhone and email as they were.
                if (status.getSucceed() == 1) {
                    JSONObject object = json.optJSONObject("data");
                    userInfo = STREET_USER.fromJson(object);
                    app.setStreetUser(userInfo);
                    PreferenceUtil.putObject(context,
                            "street_userInfo", "userInfo", userInfo);

                }
            } else if (url == (("user/signout"))) {
                if (status.getSucceed() == 1) {
                    userInfo = null;
                    PreferenceUtil.putObject(context,
                            "street_userInfo", "userInfo", new STREET_USER());
                    PreferenceUtil.putString(context,
                            "street_userInfo", "uid", "");
                    PreferenceUtil.putString(context,
                            "street_userInfo", "sid", "");

                }
            }

            // Runs whether or not a path branch matched, so the dialog closes and onReceive is
            // called for every response that parsed.
            closeDialog();
            onReceive(url, response, status, params);
        } catch (JSONException e) {
            e.printStackTrace();
            EcLog.i("===" + url + "返回===" + response);

        }

        // Called outside the try, so it receives the raw response both after normal handling and
        // after a parse failure.
        handleError(response);

    }
}
