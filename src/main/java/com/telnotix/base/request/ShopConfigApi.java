/*
 * Loads the shop configuration into shopConfig and registers a push device token for the merchant
 * client. Each request posts device JSON and sets a dialog cancel listener that aborts the call by
 * path. Replies reach onResponse, registered in the constructor, which stores the configuration on
 * success and passes every reply to notifyResponse. The most recently constructed instance is
 * reachable through getInstance.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.ShopConfig;
import com.telnotix.base.model.common.DEVICE;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.consts.ApiConfig;
import com.telnotix.util.DeviceUtil;
import com.telnotix.util.EcLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商铺配置
 *
 */
public class ShopConfigApi extends BaseRequest {

    private ApiResponse status;

    /**
     * Holds the most recently constructed instance, so getInstance returns null until one is
     * constructed.
     */
    private static ShopConfigApi instance;

    /**
     * Returns null before the first construction, so callers must check the result.
     */
    public static ShopConfigApi getInstance(){
        return instance;
    }

    /**
     * Starts as an empty ShopConfig and is replaced only by a successful config reply.
     */
    public ShopConfig shopConfig = new ShopConfig();

    public ShopConfigApi(Context context) {
        super(context);
        httpUtil.addResponseListener(this);
        instance = this;
    }

    /**
     * 获取商铺配置
     *
     */
    public void requestShopConfig() {

        // Posts device data only, with no token or session, and unlike the other request methods
        // does not show the loading dialog itself.
        String url = "admin/shop/config";
        RequestInfo info = new RequestInfo();
        info.setClassName(((Activity)context).getLocalClassName());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", device.toJson());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.postRequest(url, jsonObject.toString(), info);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/shop/config");
            }
        });

    }

    /**
     * 提交设备唯一标识(商户端)
     *
     */
    public void setDeviceToken(String tokenStr) {
        // Builds its own DEVICE, shadowing the inherited device field, with this device's id,
        // client "android" and code "2001". device_token is sent only when non-empty, and
        // user_type is always "merchant". The post goes to ApiConfig's base URL through
        // postToBaseUrl.
        DEVICE device = new DEVICE();
        device.setUdid(DeviceUtil.getDeviceId(context));
        device.setClient("android");
        device.setCode("2001");

        RequestInfo info = new RequestInfo();
        String url = "device/setDeviceToken";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", device.toJson());
            if(!TextUtils.isEmpty(tokenStr)){
                jsonObject.put("device_token", tokenStr);
            }

            jsonObject.put("user_type", "merchant");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.postToBaseUrl(ApiConfig.getBaseUrl(), url, jsonObject.toString(), info);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("device/setDeviceToken");
            }
        });
    }

    /**
     * Stores shopConfig only on a code-1 config reply; the token reply changes nothing. Every
     * parsed reply then goes to notifyResponse, and a JSONException goes to handleErrorResponse.
     */
    @Override
    public void onResponse(String url, String res, RequestInfo info) {
        super.onResponse(url, res, info);
        try {
            JSONObject json = new JSONObject(res);
            EcLog.i("===" + url + "返回===" + json.toString());
            status = ApiResponse.fromJson(json.optJSONObject("status"));

            if (url == "admin/shop/config") {
                if (status.getCode() == 1) {
                    shopConfig = ShopConfig.fromJson(json.optJSONObject("data"));
                }
            } else if (url == "device/setDeviceToken") {
                if (status.getCode() == 1) {

                }
            }

            notifyResponse(url, res, status, info);
        } catch (JSONException e) {
            e.printStackTrace();
            EcLog.i("===" + url + "返回===" + res);
            handleErrorResponse(res);
        }

    }

}
