/*
 * Fetches discounts filtered by a status from the admin favourable list endpoint, ten per page,
 * and collects the parsed DiscountModel items in the public favourables list, with the server's
 * paging data in paginated. loadFavourables asks for page 1 and sets refreshing so the next
 * successful response replaces the list, while loadNextPage clears the flag and asks for the page
 * after those already held so the response appends. Responses come back to onResponse because the
 * constructor registers this object with httpUtil, and onResponse parses, closes the dialog and
 * hands the result on through dispatchResponse.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.DiscountModel;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.Pagination;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavourableListRequest extends BaseRequest {

    public PageInfo paginated;
    private ApiResponse status;
    private boolean refreshing;
    public ArrayList<DiscountModel> favourables = new ArrayList<>();

    public FavourableListRequest(Context context) {
        super(context);
        this.httpUtil.addResponseListener(this);
    }

    public void loadFavourables(String status, String goods_id, boolean show_dialog) {

        if (show_dialog)
            loadingDialog.show();

        // Set before sending, so the matching response clears the old items instead of appending
        // to them.
        refreshing = true;

        RequestInfo requestInfo = new RequestInfo();
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        requestInfo.setActivityName(((Activity) context).getLocalClassName());

        Pagination pagination = new Pagination();
        pagination.setPage(1);
        pagination.setCount(10);

        JSONObject params = new JSONObject();
        try {
            params.put("token", sid);
            params.put("status", status);
            params.put("pagination", pagination.toJson());
        } catch (JSONException e) {
        }

        httpUtil.sendRequest("admin/favourable/list", params.toString(), requestInfo);

        // Cancelling the dialog closes it and cancels the pending list request by its path.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.cancelRequest("admin/favourable/list");
            }
        });
    }

    public void loadNextPage(String status, String goods_id) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());

        refreshing = false;

        // Example: with 25 items held, ceil(2.5) is 3, so page 4 is requested; with 20 held, page
        // 3.
        Pagination pagination = new Pagination();
        // page following the items already loaded, 10 per page
        pagination.setPage((int) Math.ceil(favourables.size() * 1.0 / 10) + 1);
        pagination.setCount(10);

        JSONObject params = new JSONObject();
        try {
            params.put("token", sid);
            params.put("status", status);
            params.put("pagination", pagination.toJson());
        } catch (JSONException e) {
        }

        httpUtil.sendRequest("admin/favourable/list", params.toString(), requestInfo);
    }

    @Override
    public void onResponse(String url, String content, RequestInfo requestInfo) {
        super.onResponse(url, content, requestInfo);
        try {
            JSONObject rejson = new JSONObject(content);

            EcLog.i("===" + url + "返回===" + rejson.toString());

            status = ApiResponse.fromJson(rejson.optJSONObject("status"));

            if (url == "admin/favourable/list" && status.getSucceed() == 1) {
                paginated = PageInfo.fromJson(rejson.optJSONObject("paginated"));
                JSONArray favourables_array = rejson.optJSONArray("data");
                // Only a refresh empties the list; a next-page load keeps earlier items and adds
                // the new ones after them.
                if (refreshing)
                    favourables.clear();
                if (favourables_array != null && favourables_array.length() > 0) {
                    for (int i = 0; i < favourables_array.length(); i++) {
                        favourables.add(DiscountModel.fromJson(favourables_array.optJSONObject(i)));
                    }
                }
            }

            // Runs for every response that parses as JSON, whether or not the call succeeded.
            closeDialog();
            dispatchResponse(url, content, status, requestInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            EcLog.i("===" + url + "返回===" + content);
            // Content that is not JSON never reaches dispatchResponse and goes to the error
            // handler.
            handleErrorResponse(content);
        }
    }

}
