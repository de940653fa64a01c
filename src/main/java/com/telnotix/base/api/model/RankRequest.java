/*
 * Loads the member ranks for the rank chooser. getRankList posts the token and device JSON to
 * admin/user/rank. The constructor registers this object with httpUtil, so the reply arrives in
 * onResponse, which refills rankList and then passes the parsed status on to onReceive.
 */
package com.telnotix.base.api.model;

import android.app.Activity;
import android.content.Context;

import com.telnotix.base.model.cityo2o.USERRANK;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.BaseRequest;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the shop's member ranks; rankList is refilled in place, since the rank chooser's
 * adapter is built over it before the reply comes.
 */
public class RankRequest extends BaseRequest {
    public ArrayList<USERRANK> rankList = new ArrayList<USERRANK>();

    public RankRequest(Context context) {
        super(context);
        httpUtil.addResponseListener(this);
    }

    public void getRankList(String shopApi) {
        RequestInfo requestInfo = new RequestInfo();
        // context must be an Activity here, or the cast throws ClassCastException; its class name
        // travels in the RequestInfo sent with the request.
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        JSONObject params = new JSONObject();
        try {
            params.put("token", sid);
            params.put("device", device.toJson());
        } catch (JSONException e) {
        }
        httpUtil.sendRequest("admin/user/rank", params.toString(), requestInfo);
    }

    @Override
    public void onResponse(String url, String content, RequestInfo info) {
        super.onResponse(url, content, info);
        try {
            JSONObject json = new JSONObject(content);
            EcLog.i("===" + url + "返回===" + json.toString());
            ApiResponse status = ApiResponse.fromJson(json.optJSONObject("status"));
            // Only a status of 1 touches the list. Any other status leaves the previous ranks in
            // place, and a success without a data array leaves the list empty.
            if (status.getStatus() == 1) {
                rankList.clear();
                JSONArray ranks = json.optJSONArray("data");
                for (int i = 0; ranks != null && i < ranks.length(); i++) {
                    rankList.add(USERRANK.fromJson(ranks.getJSONObject(i)));
                }
            }
            // The dialog is closed and onReceive is called for failed statuses too, so listeners
            // see every parsed reply; content that is not JSON goes to handleErrorResponse
            // instead.
            closeDialog();
            onReceive(url, content, status, info);
        } catch (JSONException e) {
            e.printStackTrace();
            handleErrorResponse(content);
        }
    }
}
