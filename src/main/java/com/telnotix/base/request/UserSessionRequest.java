/*
 * Sends admin account requests (sign-in, sign-out, user info, profile update) as JSON posts and
 * handles their replies in onResponse, which the HTTP helper calls back because the constructor
 * registers this object as its listener. Each call shows the shared loading dialog and then sets a
 * cancel listener that closes it and passes the endpoint to httpUtil.onEvent. Replies update the
 * "sk_userInfo" preferences: sign-in stores the session and user identity, sign-out blanks them,
 * and user info stores the permission code. Every parsed reply ends in onReceive with the decoded
 * status.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.telnotix.base.model.cityo2o.CashierUser;
import com.telnotix.base.model.cityo2o.COMMONUSER;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.DeviceTokenUploader;
import com.telnotix.util.EcLog;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.httputil.MyHttpUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSessionRequest extends BaseRequest {

    /**
     * Status block decoded from the latest reply and handed to onReceive.
     */
    private ApiResponse status;

    /**
     * Session id copied from preferences once, at construction; a later successful sign-in on the
     * same instance does not refresh it.
     */
    private String sid2;
    private String password;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Endpoint of the current sign-in call, kept in a field so the cancel listener reads the path
     * that was posted.
     */
    private String requestUrl;
    public COMMONUSER userInfo;
    public CashierUser permissionInfo;

    /**
     * Every request method casts this context to Activity for its activity name, so a non-Activity
     * context fails there with a ClassCastException.
     */
    public UserSessionRequest(Context context) {
        super(context);

        prefs = context.getSharedPreferences("sk_userInfo", 0);
        prefsEditor = prefs.edit();

        this.httpUtil.setCookieType(MyHttpUtil.CookieType.TELNOTIX_ADMIN_TOKEN);
        this.httpUtil.addListener(this);

        // With no stored session this is the empty string, which signInWithToken then sends as its
        // token.
        sid2 = prefs.getString("sid","");
    }


    public void signIn(String userName, String password){
        this.password = password;

        this.loadingDialog.show();
        // Set before posting so a later cancel refers to this endpoint.
        requestUrl = "admin/user/signin";

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity)this.context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            json.put("username", userName);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.httpUtil.postJson(requestUrl, json.toString(), requestInfo);

        // Registered after postJson, so it replaces whatever listener an earlier request had set
        // on the same dialog.
        this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.onEvent(requestUrl);
            }
        });
    }

    /**
     * Signs in through the same endpoint as signIn but adds the cached sid2 as "token" and a
     * caller-chosen "type"; for example, an instance built while "sid" held an old session sends
     * that old value even after a newer sign-in stored a new one.
     */
    public void signInWithToken(String loginType, String username, String password){
        this.password = password;

        this.loadingDialog.show();
        requestUrl = "admin/user/signin";

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity)this.context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            json.put("token", sid2);
            json.put("type", loginType);
            json.put("username", username);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.httpUtil.postJson(requestUrl, json.toString(), requestInfo);

        this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.onEvent(requestUrl);
            }
        });
    }

    /**
     * Reads the token straight from preferences rather than from sid2, so it sends the latest
     * stored session.
     */
    public void signOut(){
        this.loadingDialog.show();

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity)this.context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", prefs.getString("sid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.httpUtil.postJson("admin/user/signout", json.toString(), requestInfo);

        this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.onEvent("admin/user/signout");
            }
        });
    }

    public void getUserInfo(){
        this.loadingDialog.show();

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity)this.context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            // Token comes from getSessionId, while getUserInfoWithToken lets the caller supply it
            // instead.
            json.put("token", getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.httpUtil.postJson("admin/user/userinfo", json.toString(), requestInfo);

        this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.onEvent("admin/user/userinfo");
            }
        });
    }

    public void getUserInfoWithToken(String token){
        this.loadingDialog.show();

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity)this.context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.httpUtil.postJson("admin/user/userinfo", json.toString(), requestInfo);

        this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.onEvent("admin/user/userinfo");
            }
        });
    }

    /**
     * Sends token and device as the form body and uploads userValue as a one-element file list
     * under the field name userKey; unlike the other calls it does not show the loading dialog
     * first.
     */
    public void updateUser(String userKey, String userValue){
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity)this.context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            json.put("token", getSessionId());
            json.put("device", device.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<String> images = new ArrayList<>();
        images.add(userValue);
        this.httpUtil.uploadFilesWithField("admin/user/update", json.toString(), userKey, images);

        this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.onEvent("admin/user/update");
            }
        });
    }

    @Override
    public void onResponse(String url, String content, RequestInfo info) {
        super.onResponse(url, content, info);

        try {
            JSONObject json = new JSONObject(content);
            EcLog.i("===" + url + "返回===" + json.toString());
            // Missing "status" yields whatever ApiResponse.fromJson makes of null, and the succeed
            // checks below depend on it.
            status = ApiResponse.fromJson(json.optJSONObject("status"));

            if (url == "admin/user/signin"){
                if (status.getSucceed() == 1) {
                    JSONObject dataObject = json.optJSONObject("data");
                    UserSession userSession = UserSession.fromJson(dataObject.optJSONObject("session"));
                    userInfo = COMMONUSER.fromJson(dataObject.optJSONObject("userinfo"));
                    // uid, sid, uname and group are staged together and written in one commit.
                    prefsEditor.putString("uid", userSession.getUid());
                    prefsEditor.putString("sid", userSession.getSid());
                    prefsEditor.putString("uname", userInfo.getUserName());
                    prefsEditor.putString("group",userInfo.getGroup());
                    prefsEditor.commit();
                    // 用户登录成功后，上传设备号信息给服务器
                    String devivetoken = PreferenceUtil.getString(context, "deviceInfo", "device_token");
                    DeviceTokenUploader.uploadDeviceToken(context,devivetoken,"merchant");
                }
            }else if (url.equals("admin/user/signout")){
                app.debugMode = true;
                // Blanks uid, sid, group and location in one chained commit; uname is left as
                // stored.
                prefsEditor.putString("uid", "").putString("sid", "").putString("group", "").putString("location", "").commit();
            }else if (url.equals("admin/user/update")){

            }else if (url.equals("admin/user/account/validate")){

            }else if (url.equals("admin/user/account/update")){

            }else if (url.equals("admin/user/userinfo")){
                if (status.getSucceed() == 1) {
                    // The reply's whole "data" object is parsed as the permission record, unlike
                    // sign-in, which reads nested "session" and "userinfo" objects.
                    permissionInfo = CashierUser.fromJson(json.optJSONObject("data"));
                    String actionCode = permissionInfo.getActionList();
                    // Stored in the same "sk_userInfo" file the constructor reads, under
                    // "user_permission".
                    PreferenceUtil.putString(context,"sk_userInfo","user_permission",actionCode);
                }
            }

            // Dialog closes before listeners are told, on every successfully parsed reply.
            closeDialog();
            onReceive(url, content, status, info);
        } catch (JSONException e) {
            e.printStackTrace();
            EcLog.i("===" + url + "返回===" + content);
            handleErrorResponse(content);
        }
    }
}
