/*
 * Fetches the consignee addresses for an order, keeps them in addresses, and submits a changed
 * consignee for that order. Both requests show the loading dialog, post device and UserSession
 * JSON with the order id, and cancel by path when the dialog is cancelled. Replies come back
 * through onResponse, registered in the constructor, which rebuilds the list on success, closes
 * the dialog and passes the reply to notifyResponse.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.ADDRESS;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;
import com.telnotix.util.httputil.ResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货人地址
 *
 */
public class ConsigneeApi extends BaseRequest implements ResponseListener {

    private ApiResponse status;

    /**
     * Rebuilt from each successful list reply, so it holds the last requested order's addresses
     * until the next reply.
     */
    public ArrayList<ADDRESS> addresses = new ArrayList<ADDRESS>();

    public ConsigneeApi(Context context) {
        super(context);
        httpUtil.addResponseListener(this);
    }

    /**
     * 收货人列表
     *
     * @param orderId
     *          订单id
     */
    public void requestConsigneeList(String orderId) {
        // Takes the session from UserSession.getInstance() rather than from a parameter. The
        // context must be an Activity for the cast to succeed.
        String url = "admin/order/consignee/list";
        RequestInfo info = new RequestInfo();
        info.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", device.toJson());
            jsonObject.put("session", UserSession.getInstance().toJson());
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.postRequest(url, jsonObject.toString(), info);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/order/consignee/list");
            }
        });

    }


    /**
     * With selectAddress the body names an existing address only by address_id, which is left out
     * when the id is 0. Otherwise each non-empty field among consignee, mobile, the province,
     * city, district and street ids and address is sent, and empty ones are omitted. For example,
     * an address with only consignee and mobile set sends just those two next to order_id. Both
     * session and token are included.
     */
    public void updateConsignee(String orderId,ADDRESS address, boolean selectAddress){
        String url = "admin/order/operate/consignee";
        RequestInfo info = new RequestInfo();
        info.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", device.toJson());
            jsonObject.put("session", UserSession.getInstance().toJson());
            jsonObject.put("token", sid);
            jsonObject.put("order_id", orderId);

            if (selectAddress){
                if (address.getId() != 0){
                    jsonObject.put("address_id", address.getId());
                }

            }else {
                if (!TextUtils.isEmpty(address.getConsignee())){
                    jsonObject.put("consignee", address.getConsignee());
                }

                if (!TextUtils.isEmpty(address.getMobile())){
                    jsonObject.put("mobile", address.getMobile());
                }

                if (!TextUtils.isEmpty(address.getCity_id())) {
                    jsonObject.put("city_id", address.getCity_id());
                }

                if (!TextUtils.isEmpty(address.getProvince_id())) {
                    jsonObject.put("province_id", address.getProvince_id());
                }

                if (!TextUtils.isEmpty(address.getDistrict_id())) {
                    jsonObject.put("district_id", address.getDistrict_id());
                }

                if (!TextUtils.isEmpty(address.getStreet_id())) {
                    jsonObject.put("street_id", address.getStreet_id());
                }

                if (!TextUtils.isEmpty(address.getAddress())){
                    jsonObject.put("address", address.getAddress());
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.postRequest(url, jsonObject.toString(), info);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/order/operate/consignee");
            }
        });
    }

    /**
     * On code 1 for the list path, addresses is rebuilt from data, while the update path changes
     * nothing. The dialog is closed before notifyResponse; a JSONException goes to
     * handleErrorResponse instead.
     */
    @Override
    public void onResponse(String url, String res, RequestInfo info) {
        super.onResponse(url, res, info);
        try {
            JSONObject json = new JSONObject(res);
            EcLog.i("===" + url + "返回===" + json.toString());

            status = ApiResponse.fromJson(json.optJSONObject("status"));

            if(url == "admin/order/consignee/list"){
                if (status.getCode() == 1) {
                    JSONArray data = json.optJSONArray("data");
                    // Cleared before the data check, so a success with no data leaves the list
                    // empty.
                    addresses.clear();
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {

                            ADDRESS address = ADDRESS.fromJson(data.getJSONObject(i));

                            addresses.add(address);
                        }
                    }
                }
            }else if (url == "admin/order/operate/consignee"){
                if (status.getCode() == 1) {

                }
            }

            closeDialog();
            notifyResponse(url, res, status, info);
        } catch (JSONException e) {
            e.printStackTrace();
            EcLog.i("===" + url + "返回===" + res);
            handleErrorResponse(res);
        }
    }

}
