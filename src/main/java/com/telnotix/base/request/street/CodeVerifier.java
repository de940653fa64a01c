package com.telnotix.base.request.street;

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
 * Checks the SMS code sent to a mobile number before a street sign-up (validate/bind).
 * Listeners get the reply under "validate/bind" with the parsed status; no data is kept.
 */
public class CodeVerifier extends BaseRequest {

    private static final String VALIDATE_BIND = "validate/bind";

    public CodeVerifier(Context context) {
        super(context);
        httpUtil.addListener(this);
    }

    /** Checks the code the user typed for the given mobile number. */
    public void verify(String mobile, String code) {
        loadingDialog.show();

        RequestInfo reqInfo = new RequestInfo();
        // context must be an Activity here, as in the other street requests.
        reqInfo.setActivityName(((Activity) context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", getSid());
            json.put("type", "mobile");
            json.put("value", mobile);
            json.put("code", code);
        } catch (JSONException e) {
        }

        // The literal itself is the reply tag, so listeners comparing it with == also match.
        httpUtil.postToUrl(ApiConfig.getBaseUrl(), VALIDATE_BIND, json.toString(), reqInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest(VALIDATE_BIND);
            }
        });
    }

    @Override
    public void onResponse(String urlStr, String result, RequestInfo requestInfo) {
        super.onResponse(urlStr, result, requestInfo);
        // The shared HTTP helper also reports other requests, and a failed request arrives with
        // the error message, which may be null.
        if (!VALIDATE_BIND.equals(urlStr) || result == null) {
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
