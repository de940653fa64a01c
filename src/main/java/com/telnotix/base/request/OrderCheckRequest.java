/*
 * Sends the shopkeeper order-check calls: look up an order by pickup code, confirm an order by id,
 * and page through check records filtered by keywords. Each request method builds a JSON body from
 * device, the token in sid and its own fields, then posts it with a RequestInfo naming the calling
 * activity. Because the constructor registers this object with httpUtil, replies come back through
 * onResponse. onResponse stores the parsed detail, or the records and pagination, in public
 * fields, closes the dialog and then calls onReceive. queryRecords marks its request as a refresh
 * so the reply replaces records, while loadMoreRecords does not, so its reply is appended.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.Pagination;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.module.cityo2o.ordercheck.model.ORDERCHECK_DETAIL;
import com.telnotix.module.cityo2o.ordercheck.model.OrderCheckRecord;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCheckRequest extends BaseRequest {

    /**
     * Starts as an empty object rather than null, and is replaced only by a detail reply whose
     * status succeed is 1.
     */
    public ORDERCHECK_DETAIL detail = new ORDERCHECK_DETAIL();
    /**
     * Stays null until the first record reply that succeeds.
     */
    public PageInfo pagination;
    /**
     * Shared by both record calls; its size also decides which page loadMoreRecords asks for.
     */
    public ArrayList<OrderCheckRecord> records = new ArrayList<>();

    //一页几条
    private final int pageSize = 8;

    public OrderCheckRequest(Context context) {
        super(context);

        // Mode 0 opens the "sk_userInfo" file as private to the app.
        userPrefs = context.getSharedPreferences("sk_userInfo", 0);
        httpUtil.addListener(this);
    }

    public void queryDetail(String pickup_code) {
        RequestInfo reqInfo = new RequestInfo();
        // The cast requires the constructor's context to be an Activity; any other Context throws
        // ClassCastException here.
        reqInfo.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        // If a put throws, the exception is ignored and the body is posted with whatever keys were
        // added before it.
        try {
            jsonObject.put("device", device.toJson());
            jsonObject.put("token", sid);
            jsonObject.put("pickup_code", pickup_code);

        } catch (JSONException e) {
        }

        httpUtil.postJson("admin/shopkeeper/order/checking/detail", jsonObject.toString(), reqInfo);

        // Cancelling the dialog closes it and passes the same path to httpUtil.onEvent, so the
        // path must stay equal to the posted one.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.onEvent("admin/shopkeeper/order/checking/detail");
            }
        });
    }

    public void confirmOrder(String order_id) {
        RequestInfo reqInfo = new RequestInfo();
        reqInfo.setActivityName(((Activity) context).getLocalClassName());
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", device.toJson());
            jsonObject.put("token", sid);
            jsonObject.put("order_id", order_id);

        } catch (JSONException e) {
        }

        httpUtil.postJson("admin/shopkeeper/order/checking/confirm", jsonObject.toString(), reqInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.onEvent("admin/shopkeeper/order/checking/confirm");
            }
        });
    }

    public void queryRecords(String keywords, boolean showDialog) {
        RequestInfo reqInfo = new RequestInfo();
        reqInfo.setActivityName(((Activity) context).getLocalClassName());
        // A refresh request makes onResponse clear records before adding the reply's items.
        reqInfo.setRefresh(true);
        // When showDialog is false no dialog appears, although the cancel listener below is still
        // attached.
        if (showDialog) loadingDialog.show();

        Pagination page = new Pagination();
        // Always asks for page 1, because this call restarts the list.
        page.setPage(1);
        page.setCount(pageSize);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sid);
            jsonObject.put("pagination", page.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("keywords", keywords);
        } catch (JSONException e) {
        }

        httpUtil.postJson("admin/shopkeeper/order/checking/record", jsonObject.toString(), reqInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.onEvent("admin/shopkeeper/order/checking/record");
            }
        });
    }

    /**
     * Shows no loading dialog and sets no cancel listener, unlike the other three calls.
     */
    public void loadMoreRecords(String keywords) {
        RequestInfo reqInfo = new RequestInfo();
        reqInfo.setActivityName(((Activity) context).getLocalClassName());
        reqInfo.setRefresh(false);

        Pagination page = new Pagination();
        // The page number is derived from how many records are held, for example 16 records gives
        // ceil(2.0) + 1 = 3, 10 gives ceil(1.25) + 1 = 3 and 0 gives 1.
        page.setPage((int) Math.ceil(records.size() * 1.0 / pageSize) + 1);
        page.setCount(pageSize);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", sid);
            jsonObject.put("pagination", page.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("keywords", keywords);
        } catch (JSONException e) {
        }

        httpUtil.postJson("admin/shopkeeper/order/checking/record", jsonObject.toString(), reqInfo);

    }

    @Override
    public void onResponse(final String urlStr, String result, final RequestInfo requestInfo) {
        super.onResponse(urlStr, result, requestInfo);
        try {
            // Turns a null value followed by a comma into an empty string, so the model parsers
            // read "" instead of JSON null; a null that closes an object is left as it is.
            result = result.replace(":null,", ":\"\",");

            JSONArray jsonArray = null;

            JSONObject jsonObject = new JSONObject(result);
            EcLog.i("===" + urlStr + "返回===" + jsonObject.toString());
            ApiResponse status = ApiResponse.fromJson(jsonObject.optJSONObject("status"));

            switch (urlStr) {
                case "admin/shopkeeper/order/checking/detail":
                    if (status.getSucceed() == 1) {
                        // Reassigns jsonObject to the "data" object, so the top-level object is no
                        // longer reachable from this variable in this branch.
                        jsonObject = jsonObject.optJSONObject("data");
                        detail = ORDERCHECK_DETAIL.fromJson(jsonObject);
                    }
                    break;
                case "admin/shopkeeper/order/checking/record":
                    if (status.getSucceed() == 1) {
                        jsonArray = jsonObject.optJSONArray("data");
                        // The list is cleared only after a successful reply, so a failed refresh
                        // keeps the old records.
                        if (requestInfo.isRefresh()) {
                            records.clear();
                        }

                        // A missing or empty data array adds nothing, so a refresh with no results
                        // leaves records empty.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OrderCheckRecord orderCheckRecord = OrderCheckRecord.fromJson(jsonArray.optJSONObject(i));
                                records.add(orderCheckRecord);
                            }
                        }

                        // jsonObject is still the top-level reply here, so "paginated" is read
                        // beside "data", not inside it.
                        jsonObject = jsonObject.optJSONObject("paginated");
                        pagination = PageInfo.fromJson(jsonObject);

                    }

                    break;

                // The confirm reply is not parsed, but it still reaches the listeners through
                // onReceive below.
                case "admin/shopkeeper/order/checking/confirm":
                    break;
            }

            // Closes the dialog after the fields are set and before listeners run.
            closeDialog();

            // Listeners receive the result text after the null replacement above, not the raw
            // reply.
            onReceive(urlStr, result, status, requestInfo);

        } catch (JSONException e) {
            // On a parse failure neither closeDialog nor onReceive runs in this method; the text
            // goes to handleErrorResponse instead.
            e.printStackTrace();
            EcLog.i("===" + urlStr + "返回===" + result);
            handleErrorResponse(result);
        }
    }
}
