/*
 * Base class for requests whose replies are only a status. Subclasses call post with a path and
 * alternating key and value strings. post turns these into one JSON body with the device and the
 * token, optionally shows a cancellable loading dialog, and posts to the base URL plus the path.
 * Replies come back through onResponse, which parses the "status" object and passes it with the
 * raw reply to onReceive for listeners.
 */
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
 * The street requests that keep no data (SmsCodeRequest, CodeVerifier, ResetPasswordRequest):
 * each posts the device, the token and its own fields, and listeners get the reply under its path
 * with the parsed status.
 */
public class StatusRequest extends BaseRequest {

    public StatusRequest(Context context) {
        super(context);
        // Registers this object so that onResponse is called for the replies to its posts.
        httpUtil.addListener(this);
    }

    /**
     * Posts the device, the token and the given key, value pairs to path, which is also the reply
     * tag (callers pass literals, so listeners comparing it with == match). With showLoading the
     * loading dialog shows, and cancelling it cancels the post.
     */
    protected void post(final String path, boolean showLoading, String... fields) {
        RequestInfo reqInfo = new RequestInfo();
        // context must be an Activity here, as in the other street requests.
        reqInfo.setActivityName(((Activity) context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            // The token is read through getSid at each post, not stored when the object is built.
            json.put("token", getSid());
            // fields must alternate key and value, so its length must be even or fields[i + 1]
            // throws. For example ("type", "mobile", "value", m) gives
            // {"type":"mobile","value":m}. A repeated key keeps its last value.
            for (int i = 0; i < fields.length; i += 2) {
                json.put(fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
        }

        if (showLoading) {
            loadingDialog.show();
            // A new cancel listener replaces the old one on every post. path is final so the
            // listener can name the request to cancel.
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    closeDialog();
                    httpUtil.cancelRequest(path);
                }
            });
        }
        // The post goes to the base URL from ApiConfig with path appended. path is also the key
        // that cancelRequest and the reply use.
        httpUtil.postToUrl(ApiConfig.getBaseUrl(), path, json.toString(), reqInfo);
    }

    @Override
    public void onResponse(String urlStr, String result, RequestInfo requestInfo) {
        // The base class sees every reply first, including a null one.
        super.onResponse(urlStr, result, requestInfo);
        // A failed request arrives with the error message, which may be null.
        if (result == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            EcLog.i("===" + urlStr + " reply===" + json.toString());
            ApiResponse status = ApiResponse.fromJson(json.optJSONObject("status"));
            // Both the raw reply and the parsed status go on, so listeners can read extra fields
            // from result.
            onReceive(urlStr, result, status, requestInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            // Non-JSON replies are only logged; onReceive is not called, so listeners hear nothing
            // for them.
            EcLog.i("===" + urlStr + " reply===" + result);
        }
        handleError(result);
    }
}
