/*
 * Edits the image gallery of one goods item: uploads new images, reorders them, and deletes a
 * batch. Each call shows the loading dialog, builds a JSON body with the stored sid as token and
 * the goods id, hands it to httpUtil, then installs a cancel listener that closes the dialog and
 * passes the same path to httpUtil.onEvent. The constructor registers this object with httpUtil,
 * so replies come back through onResponse. onResponse parses the status, toasts failed uploads and
 * both delete outcomes, closes the dialog and forwards the reply to listeners via onReceive.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsGalleryRequest extends BaseRequest {

    /**
     * Status of the most recent reply; each response overwrites it.
     */
    private ApiResponse status;

    public GoodsGalleryRequest(Context context) {
        super(context);
        // Must run after super, which creates httpUtil. Without it replies never reach onResponse.
        httpUtil.addListener(this);
    }

    /**
     * imgList must not be null, because its size is read for logging before the upload. The token
     * is the sid captured when this object was built.
     */
    public void addGalleryImages(String goodsId, ArrayList<String> imgList){
        this.loadingDialog.show();

        JSONObject json = new JSONObject();

        try {
            json.put("token", sid);
            json.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcLog.i("mSimpleAdapter=5=" + imgList.size());
        for (int i = 0; i < imgList.size(); i++) {
            EcLog.i("mSimpleAdapter=5=" +  imgList.get(i).toString());
        }

        // Every path in imgList is sent under the same form field name "image", together with the
        // JSON body.
        httpUtil.uploadFiles("admin/goods/gallery/add", json.toString(), "image",
                imgList);

        // Replaces any earlier cancel listener, so a cancel reports the path of the latest gallery
        // call made through this object.
        this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.onEvent("admin/goods/gallery/add");
            }
        });
    }

    /**
     * The IDs are joined by hand into JSON array text. For example ["3","7","5"] becomes "[3,7,5]"
     * and parses to the numbers 3, 7, 5. Entries are written unquoted, so each must already be a
     * valid JSON value. An empty list gives "[]", an empty array.
     */
    public void sortGalleryImages(String goodsId, ArrayList<String> sortIDList) {
        RequestInfo requestInfo = new RequestInfo();
        // The context must be an Activity; its local class name is attached to the request info.
        requestInfo.setActivityName(((Activity)this.context).getLocalClassName());
        this.loadingDialog.show();
        JSONObject json = new JSONObject();

        StringBuffer jsonStr = new StringBuffer();
        jsonStr.append("[");
        for (int i = 0; i < sortIDList.size(); i++) {

            // Only the last ID is written without a trailing comma, so the text has no dangling
            // comma before "]".
            if (i == sortIDList.size() - 1) {
                jsonStr.append(sortIDList.get(i));
            } else {
                jsonStr.append(sortIDList.get(i) + ",");
            }

            EcLog.i("jsonStr===" + jsonStr + "=" + i + "=" + sortIDList.size());
        }
        jsonStr.append("]");

        // If the text does not parse, jsonArray stays null. Android's JSONObject.put with a null
        // value removes the key, so gallery_sort is then left out of the body.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(jsonStr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("token", sid);
            json.put("goods_id", goodsId);
            json.put("gallery_sort", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.httpUtil.postJson("admin/goods/gallery/sort", json.toString(),
                requestInfo);

        this.loadingDialog
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        closeDialog();
                        httpUtil.onEvent("admin/goods/gallery/sort");
                    }
                });
    }

    /**
     * Built the same way as sortGalleryImages, but the array goes under "img_id" and the request
     * is posted to the batch delete path.
     */
    public void deleteGalleryImages(String goodsId, ArrayList<String> deleteIDList) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity)this.context).getLocalClassName());
        this.loadingDialog.show();
        JSONObject json = new JSONObject();

        StringBuffer jsonStr = new StringBuffer();
        jsonStr.append("[");
        for (int i = 0; i < deleteIDList.size(); i++) {

            if (i == deleteIDList.size() - 1) {
                jsonStr.append(deleteIDList.get(i));
            } else {
                jsonStr.append(deleteIDList.get(i) + ",");
            }

            EcLog.i("jsonStr===" + jsonStr + "=" + i + "=" + deleteIDList.size());
        }
        jsonStr.append("]");

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(jsonStr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("token", sid);
            json.put("goods_id", goodsId);
            json.put("img_id", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.httpUtil.postJson(
                "admin/goods/gallery/delete/batch", json.toString(),
                requestInfo);

        this.loadingDialog
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        closeDialog();
                        httpUtil.onEvent("admin/goods/gallery/delete/batch");
                    }
                });
    }

    /**
     * super does nothing. The reply is parsed here, and its status decides which toast, if any, is
     * shown for the matching path.
     */
    @Override
    public void onResponse(String url, String content, RequestInfo info) {
        super.onResponse(url, content, info);
        try {
            JSONObject json = new JSONObject(content);
            EcLog.i("===" + url + "返回===" + json.toString());
            status = ApiResponse.fromJson(json.optJSONObject("status"));
            // A successful upload shows nothing and is only forwarded. A failed one toasts the
            // server's error description.
            if (url == "admin/goods/gallery/add") {
                if (status.getSucceed() == 1) {

                } else {
                    MessageToast messageToast = new MessageToast(context, status.getErrorDesc()
                            .toString());
                    messageToast.setPosition(Gravity.CENTER, 0, 0);
                    messageToast.showToast();
                }

            } else if ("admin/goods/gallery/delete/batch".equals(url)) {
                // Deletes are the only case that toasts on success as well as on failure.
                if (status.getSucceed() == 1) {
                    MessageToast messageToast = new MessageToast(context, "删除成功");
                    messageToast.setPosition(Gravity.CENTER, 0, 0);
                    messageToast.showToast();
                } else {
                    MessageToast messageToast = new MessageToast(context, status.getErrorDesc()
                            .toString());
                    messageToast.setPosition(Gravity.CENTER, 0, 0);
                    messageToast.showToast();
                }
            } else if (url == "admin/goods/gallery/sort") {
                // Sort replies show no message either way; listeners decide what to do.
                if (status.getSucceed() == 1) {

                }
            }

            // Runs for every parsed reply, including paths not matched above. The dialog is closed
            // before listeners see the reply.
            closeDialog();
            onReceive(url, content, status, info);
        } catch (JSONException e) {
            e.printStackTrace();
            EcLog.i("===" + url + "返回===" + content);
            handleErrorResponse(content);
        }
    }
}
