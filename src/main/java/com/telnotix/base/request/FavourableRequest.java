/*
 * Sends discount detail, add and update calls, and parses their replies. Each public call builds
 * its own fields and passes them to send, which adds the token and the device, shows the loading
 * dialog and posts through httpUtil. The reply comes back through onResponse under the same url. A
 * successful detail reply replaces detail. Listeners are then told of every parsed reply, whether
 * it succeeded or failed.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the discount (favourable) detail, add and update calls; detail keeps the data of the
 * latest detail reply.
 */
public class FavourableRequest extends BaseRequest {
    /**
     * Starts empty and is replaced only by a successful detail reply; optJSONObject gives null
     * when the reply has no "data" object, so readers should expect null.
     */
    public JSONObject detail = new JSONObject();

    public FavourableRequest(Context context) {
        super(context);
        // Registers this object with httpUtil so that onResponse receives the replies to the posts
        // sent below.
        httpUtil.addResponseListener(this);
    }

    public void loadDetail(String actId) {
        JSONObject params = new JSONObject();
        try {
            params.put("act_id", actId);
        } catch (JSONException e) {
        }
        // The reply arrives in onResponse under this same path, which is how a successful detail
        // reply is told apart from add and update.
        send("admin/favourable/detail", params);
    }

    /**
     * Adds the discount when actId is empty, else updates it. rankIds is comma-separated; range is
     * 0 all goods, 1 categories, 2 brands, 3 goods, with their ids in rangeIds; gifts holds
     * {id, name, price}.
     */
    public void saveFavourable(String actId, String name, String startTime, String endTime, String rankIds,
                               int range, JSONArray rangeIds, JSONArray gifts) {
        JSONObject params = new JSONObject();
        try {
            params.put("act_id", actId);
            params.put("act_name", name);
            params.put("start_time", startTime);
            params.put("end_time", endTime);
            params.put("user_rank", rankIds);
            params.put("act_range", range);
            params.put("act_range_ext", rangeIds);
            params.put("gift", gifts);
        } catch (JSONException e) {
        }
        // The path is chosen by actId alone: null or "" posts to add, while "12" posts to update.
        // act_id is sent in both cases.
        send(actId == null || actId.length() == 0 ? "admin/favourable/add" : "admin/favourable/update", params);
    }

    private void send(String url, JSONObject params) {
        RequestInfo requestInfo = new RequestInfo();
        // context must be an Activity, or this cast throws before anything is sent.
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();
        try {
            // The token and the device are put after the caller's fields, so they would overwrite
            // a caller key with the same name.
            params.put("token", sid);
            params.put("device", device.toJson());
        } catch (JSONException e) {
        }
        httpUtil.sendRequest(url, params.toString(), requestInfo);
    }

    @Override
    public void onResponse(String url, String content, RequestInfo info) {
        // The base class handles the reply first, before this class parses it.
        super.onResponse(url, content, info);
        try {
            JSONObject json = new JSONObject(content);
            EcLog.i("===" + url + "返回===" + json.toString());
            ApiResponse status = ApiResponse.fromJson(json.optJSONObject("status"));
            // Only a detail reply with succeed == 1 changes detail; a failed detail call keeps the
            // previous data.
            if ("admin/favourable/detail".equals(url) && status.getSucceed() == 1) {
                detail = json.optJSONObject("data");
            }
            closeDialog();
            // Listeners are told even when the status reports failure, so they must check the
            // status themselves.
            notifyResponse(url, content, status, info);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not JSON skips closeDialog and notifyResponse and goes only to the
            // error handler.
            handleErrorResponse(content);
        }
    }
}
