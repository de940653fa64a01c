package com.telnotix.base.request2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.consts.ApiConfig;
import com.telnotix.util.EcLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The street "forgot password" steps: send the SMS code (user/forget_password, after the image
 * captcha), check the SMS code (validate/forget_password), then set the new password
 * (user/reset_password). Listeners get each reply under its path with the parsed status; no data
 * is kept.
 */
public class ResetPasswordRequest extends BaseRequest {

    /**
     * The path last posted, so a cancelled dialog signals the right request.
     */
    private String apiPath;

    public ResetPasswordRequest(Context context) {
        super(context);
        httpUtil.addListener(this);
    }

    /**
     * Sends the SMS code to value (a mobile number for type "mobile"), checked against the image
     * captcha the user typed.
     */
    public void sendForgetPasswordCode(String type, String value, String captchaCode) {
        JSONObject json = newBody(type, value);
        try {
            json.put("captcha_code", captchaCode);
        } catch (JSONException e) {
        }
        post("user/forget_password", json, true);
    }

    /** Checks the SMS code the user entered. */
    public void validateForgetPassword(String type, String value, String code) {
        JSONObject json = newBody(type, value);
        try {
            json.put("code", code);
        } catch (JSONException e) {
        }
        post("validate/forget_password", json, true);
    }

    /**
     * Sets the new password. The reset screen shows its own loading dialog, so none is shown
     * here.
     */
    public void resetPassword(String type, String value, String password) {
        JSONObject json = newBody(type, value);
        try {
            json.put("password", password);
        } catch (JSONException e) {
        }
        post("user/reset_password", json, false);
    }

    private JSONObject newBody(String type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", getSid());
            json.put("type", type);
            json.put("value", value);
        } catch (JSONException e) {
        }
        return json;
    }

    private void post(String path, JSONObject json, boolean showLoading) {
        apiPath = path;
        RequestInfo reqInfo = new RequestInfo();
        // context must be an Activity here, as in the other street requests.
        reqInfo.setActivityName(((Activity) context).getLocalClassName());

        if (showLoading) {
            loadingDialog.show();
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    closeDialog();
                    httpUtil.onEvent(apiPath);
                }
            });
        }
        httpUtil.postToUrl(ApiConfig.getBaseUrl(), path, json.toString(), reqInfo);
    }

    @Override
    public void onResponse(String urlStr, String result, RequestInfo requestInfo) {
        super.onResponse(urlStr, result, requestInfo);
        // A failed request arrives with the error message, which may be null.
        if (result == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            EcLog.i("===" + urlStr + " reply===" + json.toString());
            ApiResponse status = ApiResponse.fromJson(json.optJSONObject("status"));
            onReceive(urlStr, result, status, requestInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            EcLog.i("===" + urlStr + " reply===" + result);
        }
        handleError(result);
    }
}
