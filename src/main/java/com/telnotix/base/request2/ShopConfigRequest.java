/*
 * Fetches the shop configuration from a caller-supplied base URL and keeps the parsed result in
 * commonConfig. requestShopConfig shows the loading dialog, posts the device description under the
 * path shop/config and links dialog cancellation to cancelling that path. The reply arrives in
 * onResponse, which the constructor registers as a listener. It parses the status, stores the
 * config on success and then passes everything to onReceive.
 */
package com.telnotix.base.request2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.street.COMMONCONFIG;
import com.telnotix.util.EcLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopConfigRequest extends BaseRequest {

    private ApiResponse status;

    public COMMONCONFIG commonConfig;



    private String apiPath;

    public ShopConfigRequest(Context context) {
        super(context);
        httpUtil.addResponseListener(this);
    }

    /**
     * 获取商城配置
     * @param url 接口地址
     */
    public void requestShopConfig(String url) {
        loadingDialog.show();
        apiPath = "shop/config";
        RequestInfo params = new RequestInfo();
        // The context is cast to Activity, so this request must be built with an Activity context,
        // or a ClassCastException is thrown here.
        params.setActivityName(((Activity) context).getLocalClassName());
        JSONObject data = new JSONObject();
        try {
            data.put("device", device.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.requestData(url, apiPath, data.toString(), params);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                httpUtil.cancelRequest(apiPath);
            }
        });
    }



    @Override
    public void onResponse(String url, String response, RequestInfo params) {
        super.onResponse(url, response, params);
        try {
            JSONObject json = new JSONObject(response);
            EcLog.i("===" + url + "返回===" + json.toString());
            status = ApiResponse.fromJson(json.optJSONObject("status"));

            // On a failed status, commonConfig keeps whatever it held before, so callers should
            // check the status passed to onReceive rather than rely on the field alone.
            if ("shop/config".equals(url)) {
                if (status.getSucceed() == 1) {
                    commonConfig = COMMONCONFIG.fromJson(json
                            .optJSONObject("data"));

                }
            }

            closeDialog();
            onReceive(url, response, status, params);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "添加失败", Toast.LENGTH_LONG).show();
            EcLog.i("===" + url + "返回===" + response);

        }

    }
}
