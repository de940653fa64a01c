/*
 * Adds or edits a goods item through the admin goods add and update endpoints. Each call shows the
 * loading dialog, builds a JSON body with device data, the token and the item fields, and sends
 * either a plain request or, when an image path is given, an upload of that one file under imgkey.
 * Replies reach onResponse through the listener registered in the constructor. A successful add
 * replaces goodsDetail with the returned data, an update stores nothing, and in both cases the
 * dialog is closed and the reply passed on through dispatchResponse.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.GOODSDETAIL;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsRequest extends BaseRequest {

    private ApiResponse status;
    public GOODSDETAIL goodsDetail = new GOODSDETAIL();

    public GoodsRequest(Context context) {
        super(context);
        this.httpUtil.addResponseListener(this);
    }

    public void addGoods(String goods_name, String category_id, String merchant_category, String goods_price, String stock, String imgkey, String imgpath) {

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());

        // Shown on every call, unlike the list load, and closed in onResponse or by the cancel
        // listener.
        loadingDialog.show();

        JSONObject params = new JSONObject();
        try {
            params.put("device", device.toJson());
            params.put("token", sid);
            params.put("goods_name", goods_name);
            params.put("category_id", category_id);
            // An empty or null category leaves the key out of the body entirely.
            if (!TextUtils.isEmpty(merchant_category))
                params.put("merchant_category", merchant_category);
            params.put("goods_price", goods_price);
            // An empty stock is sent as "0", so the stock field is always present.
            if (!TextUtils.isEmpty(stock))
                params.put("stock", stock);
            else
                params.put("stock", "0");
        } catch (JSONException e) {
        }

        // with an image the request is sent as an upload under the given key
        if (!TextUtils.isEmpty(imgpath)) {
            // The upload call takes a list of paths, so the single image is wrapped in a
            // one-element list.
            ArrayList<String> imgpaths = new ArrayList<>();
            imgpaths.add(imgpath);
            httpUtil.sendUploadRequest("admin/goods/add", params.toString(), imgkey, imgpaths);
        } else {
            httpUtil.sendRequest("admin/goods/add", params.toString(), requestInfo);
        }

        // Cancelling the dialog closes it and cancels the pending add request by its path.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/add");
            }
        });
    }

    /**
     * Builds the same body as addGoods plus goods_id, and sends it to the update endpoint with the
     * same image and cancel handling.
     */
    public void updateGoods(String goods_id, String goods_name, String category_id, String merchant_category, String goods_price, String stock, String imgkey, String imgpath) {

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());

        loadingDialog.show();

        JSONObject params = new JSONObject();
        try {
            params.put("device", device.toJson());
            params.put("token", sid);
            params.put("goods_id", goods_id);
            params.put("goods_name", goods_name);
            params.put("category_id", category_id);
            if (!TextUtils.isEmpty(merchant_category))
                params.put("merchant_category", merchant_category);
            params.put("goods_price", goods_price);
            if (!TextUtils.isEmpty(stock))
                params.put("stock", stock);
            else
                params.put("stock", "0");
        } catch (JSONException e) {
        }

        if (!TextUtils.isEmpty(imgpath)) {
            ArrayList<String> imgpaths = new ArrayList<>();
            imgpaths.add(imgpath);
            httpUtil.sendUploadRequest("admin/goods/update", params.toString(), imgkey, imgpaths);
        } else {
            httpUtil.sendRequest("admin/goods/update", params.toString(), requestInfo);
        }

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/update");
            }
        });
    }

    @Override
    public void onResponse(String url, String content, RequestInfo requestInfo) {
        super.onResponse(url, content, requestInfo);
        try {
            JSONObject rejson = new JSONObject(content);

            EcLog.i("===" + url + "返回===" + rejson.toString());

            status = ApiResponse.fromJson(rejson.optJSONObject("status"));

            switch (url) {
                case "admin/goods/add":
                    // On failure goodsDetail keeps whatever it held before, so callers should
                    // check the dispatched status.
                    if (status.getSucceed() == 1) {
                        goodsDetail = GOODSDETAIL.fromJson(rejson.optJSONObject("data"));
                    }
                    break;
                // An update reply is only checked through its status; no item data is read from
                // it.
                case "admin/goods/update":
                    break;
            }

            // Reached for any reply that parses as JSON, so the dialog closes on failed calls too.
            closeDialog();
            dispatchResponse(url, content, status, requestInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            EcLog.i("===" + url + "返回===" + content);
            // Content that is not valid JSON skips dispatchResponse and goes to the error handler.
            handleErrorResponse(content);
        }
    }

}
