/*
 * Handles the goods recycle bin: moving an item into it, paging through its contents ten at a time
 * with a keyword filter, and restoring an item. loadTrashList asks for page 1 and sets refreshing
 * so the reply replaces trashedGoods. loadNextTrashPage asks for the page after those held and
 * clears the flag so the reply is appended. onResponse updates trashedGoods and paging only from
 * successful list replies. Every parsed reply closes the dialog and goes to onReceive.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.Pagination;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrashedGoodsApi extends BaseRequest {
    private ApiResponse status;
    /**
     * Replaced only by a successful trash list reply; a failed one leaves it as it was.
     */
    public PageInfo paging;
    public ArrayList<GOODS> trashedGoods = new ArrayList<GOODS>();
    /**
     * Shared by both list requests, so it reflects whichever was called last when a list reply
     * arrives.
     */
    private boolean refreshing;

    public TrashedGoodsApi(Context context) {
        super(context);
        httpUtil.addResponseListener(this);
    }

    /**
     * @name : trashGoods
     * @description :商品添加到回收站
     * @param session
     * @param goodsId
     * @return : void
     */

    public void trashGoods(UserSession session, String goodsId, String giftType) {
        // trashGoods shows no loading dialog and sets no cancel listener, so this request cannot
        // be cancelled through the dialog.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());

        JSONObject params = new JSONObject();

        try {
            params.put("device", this.device.toJson());
            // Both the serialized session and the sid token are sent.
            params.put("session", session.toJson());
            params.put("token", this.sid);
            params.put("id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("admin/goods/trash", params.toString(), requestInfo);
    }

    /**
     * @name : loadTrashList
     * @description :加载回收站商品列表
     * @param key
     * @return : void
     */

    public void loadTrashList(String key, boolean creating) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        // The dialog appears only on a first load, but the cancel listener below is attached
        // either way.
        if (creating) loadingDialog.show();
        refreshing = true;
        Pagination paging = new Pagination();
        paging.setPage(1);
        paging.setCount(10);
        JSONObject params = new JSONObject();
        try {
            params.put("token", this.sid);
            params.put("pagination", paging.toJson());
            params.put("device", this.device.toJson());
            params.put("keywords", key);
        } catch (JSONException e) {
        }
        httpUtil.sendRequest("admin/goods/trash/list", params.toString(), requestInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dia) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/trash/list");
            }
        });
    }

    /**
     * @name : loadNextTrashPage
     * @description :回收站商品列表下一页显示
     * @param key
     * @return : void
     */

    public void loadNextTrashPage(String key) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        // No dialog for later pages, and the reply will be appended.
        refreshing = false;
        Pagination paging = new Pagination();
        // Example: 10 goods held give ceil(1.0)=1, so page 2; 11 give ceil(1.1)=2, so page 3.
        paging.setPage((int) Math.ceil(trashedGoods.size() * 1.0 / 10.0) + 1);
        paging.setCount(10);
        JSONObject params = new JSONObject();
        try {
            params.put("token", this.sid);
            params.put("pagination", paging.toJson());
            params.put("device", this.device.toJson());
            params.put("keywords", key);
        } catch (JSONException e) {
        }
        httpUtil.sendRequest("admin/goods/trash/list", params.toString(), requestInfo);
    }

    /**
     * @name : restoreGoods
     * @description :还原商品
     * @param goodsId
     * @return : void
     */

    public void restoreGoods(String goodsId) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        // Cancelling this dialog cancels the pending admin/goods/restore request.
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("device", this.device.toJson());
            params.put("token", this.sid);
            params.put("id", goodsId);
        } catch (JSONException e) {
        }
        httpUtil.sendRequest("admin/goods/restore", params.toString(), requestInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dia) {
                closeDialog();
                httpUtil.cancelRequest("admin/goods/restore");
            }
        });
    }

    /** Callers' names for loadTrashList and loadNextTrashPage. */
    public void getTrashList(String key, boolean creating) {
        // Arguments pass through unchanged.
        loadTrashList(key, creating);
    }

    public void getTrashListMore(String key) {
        loadNextTrashPage(key);
    }

    @Override
    public void onResponse(String url, String result, RequestInfo info) {
        super.onResponse(url, result, info);
        try {
            JSONObject jobject = new JSONObject(result);
            EcLog.i("===" + url + "返回===" + jobject.toString());
            status = ApiResponse.fromJson(jobject.optJSONObject("status"));
            // Trash and restore replies need no parsing; they only update status before onReceive.
            if (url == "admin/goods/trash") {
            } else if (url == "admin/goods/restore") {
            } else if (url == "admin/goods/trash/list") {
                if (status.getSucceed() == 1) {
                    paging = PageInfo.fromJson(jobject.optJSONObject("paginated"));
                    if (status.getSucceed() == 1) {
                        JSONArray goodsArray = jobject.optJSONArray("data");
                        // The list is cleared only once a successful reply arrives, so after a
                        // failed refresh the old entries remain.
                        if (refreshing) trashedGoods.clear();
                        if (goodsArray != null && goodsArray.length() > 0) {
                            for (int i = 0; i < goodsArray.length(); i++) {
                                GOODS goods = GOODS.fromJson(goodsArray.getJSONObject(i));
                                trashedGoods.add(goods);
                            }
                        }
                    }
                }
            }
            // Runs for every parsed reply, successful or not, on any path.
            closeDialog();
            onReceive(url, result, status, info);
        } catch (JSONException e) {
            // Text that is not JSON is logged raw and passed to handleErrorResponse; onReceive is
            // not called.
            e.printStackTrace();
            EcLog.i("===" + url + "返回===" + result);
            handleErrorResponse(result);
        }

    }
}
