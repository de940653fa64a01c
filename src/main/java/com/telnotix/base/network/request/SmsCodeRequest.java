package com.telnotix.base.network.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request2.BaseRequest;
import com.telnotix.consts.ApiConfig;
import com.telnotix.util.EcLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to send an SMS code to a mobile (shop/captcha/sms), e.g. for the signed-in
 * street user's password change. Listeners get the reply under that path with the parsed status.
 */
public class SmsCodeRequest extends BaseRequest {

    private static final String SMS_CODE = "shop/captcha/sms";

    public SmsCodeRequest(Context context) {
        super(context);
        httpUtil.addListener(this);
    }

    /** type names what the code is for, e.g. "user_modify_password". */
    public void sendSmsCode(String type, String mobile) {
        RequestInfo reqInfo = new RequestInfo();
        reqInfo.setActivityName(((Activity) context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", getSid());
            json.put("type", type);
            json.put("mobile", mobile);
        } catch (JSONException e) {
        }
        // The literal itself is the reply tag, so listeners comparing it with == also match.
        httpUtil.postToUrl(ApiConfig.getBaseUrl(), SMS_CODE, json.toString(), reqInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest(SMS_CODE);
            }
        });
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
