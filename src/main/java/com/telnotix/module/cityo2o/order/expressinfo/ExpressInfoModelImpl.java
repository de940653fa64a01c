/*
 * Fetches and parses an order's shipping tracks. requestExpressInfo shows the loading dialog and
 * posts the device, the session and the order id to "admin/order/express". The HTTP helper passes
 * the reply to onResponse, which reads the status, rebuilds the package list on success, closes
 * the dialog and forwards the reply to the four-argument onResponse. Reply text that fails to
 * parse as JSON goes to handleErrorResponse.
 */
package com.telnotix.module.cityo2o.order.expressinfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.ShippingData;
import com.telnotix.base.model.cityo2o.ShippingTrack;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.BaseRequest;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressInfoModelImpl extends BaseRequest implements ExpressInfoModel {
    /**
     * One list instance is kept for the object's lifetime and is cleared only when an express
     * reply succeeds, so callers holding the getter's result see it change.
     */
    private ArrayList<ShippingTrack> expressInfoList = new ArrayList<>();
    private ApiResponse status;

    public ExpressInfoModelImpl(Context context) {
        super(context);
        // Without this registration, replies to this object's posts would not reach onResponse.
        httpUtil.addResponseListener(this);
    }

    @Override
    public void onResponse(String url, String json, RequestInfo requestInfo) {
        super.onResponse(url, json, requestInfo);
        try {
            JSONObject jsonObject = new JSONObject(json);

            EcLog.i("===" + url + "返回===" + jsonObject.toString());


            // jsonObject was already parsed from the original text, so this rewrite affects only
            // the string forwarded below, where a value like "a":null, becomes "a":"",.
            json = json.replace(":null,", ":\"\",");
            JSONObject status = jsonObject.optJSONObject("status");

            this.status = ApiResponse.fromJson(status);
            // Compares content, so parsing does not depend on url being the same String
            // instance as this literal.
            if ("admin/order/express".equals(url)) {
                // A non-success status leaves the list as the previous reply left it.
                if (this.status.getSucceed() == 1) {
                    expressInfoList.clear();
                    JSONArray dataArr = jsonObject.optJSONArray("data");
                    // A missing or empty data array leaves the list empty after the clear above.
                    if (dataArr != null && dataArr.length() > 0) {
                        for (int i = 0; i < dataArr.length(); i++) {
                            JSONObject item = dataArr.optJSONObject(i);
                            ShippingData shippingData = ShippingData.fromJson(item);
                            expressInfoList.add(ShippingTrack.fromResponse(shippingData));
                        }
                    }
                }
            }
            // The dialog is closed before the four-argument callback, for every reply that parses,
            // whatever its url or status.
            closeDialog();
            onResponse(url, json, this.status, requestInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            EcLog.i("===" + url + "返回===" + json);
            handleErrorResponse(json);
        }
    }

    @Override
    public void requestExpressInfo(String orderId) {
        RequestInfo info = new RequestInfo();
        // The constructor's context must be an Activity, or this cast throws.
        info.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", device.toJson());
            jsonObject.put("session", UserSession.getInstance().toJson());
            jsonObject.put("order_id", orderId);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpUtil.post("admin/order/express", jsonObject.toString(), info);

        // Cancelling the dialog closes it and cancels the pending call by its url, so no reply is
        // delivered for it.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                closeDialog();
                httpUtil.cancel("admin/order/express");
            }
        });
    }

    @Override
    public ArrayList<ShippingTrack> getExpressInfoList() {
        return expressInfoList;
    }
}
