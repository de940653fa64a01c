/*
 * Fetches and pages a list of express tasks, and sends pickup and remind actions. Each call posts
 * a JSON body carrying the session token and device info through the shared httpUtil, under an
 * endpoint path. Because the constructor registers this object as a response listener, replies
 * arrive in onResponse, which matches them by that same path. For the list endpoint it refills or
 * extends expressTasks and pagination, then closes the loading dialog and hands the result to
 * onReceive. The refresh flag carried in RequestInfo is what tells a first-page load apart from a
 * load-more.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.Pagination;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.module.cityo2o.express.model.EXPRESS_LIST;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressTaskListTask extends BaseRequest {

	/**
	 * Paging block from the "paginated" object of the last successful list reply; null until one
	 * arrives.
	 */
	public PageInfo pagination;
	/**
	 * Tasks accumulated across pages; its size sets the next page number in loadMoreExpressTasks.
	 */
	public ArrayList<EXPRESS_LIST> expressTasks = new ArrayList<>();

	public ExpressTaskListTask(Context mContext) {
		super(mContext);
		// Without this registration, replies from httpUtil would not reach onResponse.
		httpUtil.addResponseListener(this);
	}
	
	
	/**
	 * 待处理的快递任务列表
	 */
	public void loadExpressTasks(String expressType, String keywords, boolean showLoading) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		// Marks the reply as a refresh, so onResponse clears expressTasks before adding page 1.
		requestInfo.setRefresh(true);
		if (showLoading)
			loadingDialog.show();

		// A fresh load always asks for page 1 at 10 per page, the same size loadMoreExpressTasks
		// divides by.
		Pagination page = new Pagination();
		page.setPage(1);
		page.setCount(10);

		JSONObject jsonObject = new JSONObject();
		// A JSONException here is swallowed, and the request still goes out with the fields put so
		// far.
		try {
			jsonObject.put("token", sid);
			jsonObject.put("pagination", page.toJson());
			jsonObject.put("device", device.toJson());
			jsonObject.put("express_type", expressType);
			jsonObject.put("keywords", keywords);
		} catch (JSONException e) {
		}
		this.httpUtil.sendRequest("admin/shopkeeper/crowdsource/express/task", jsonObject.toString(), requestInfo);

		// Cancelling the dialog closes it and cancels the request by the same path string used to
		// send it.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/shopkeeper/crowdsource/express/task");
			}
		});
	}
	
	
	/**
	 * 待处理的快递任务加载更多
	 *
	 */
	public void loadMoreExpressTasks(String expressType, String keywords) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());
		// Tells onResponse to append to expressTasks rather than clear it.
		requestInfo.setRefresh(false);
		
		Pagination page = new Pagination();
		// The next page comes from the items held. With 23 tasks, ceil(2.3) is 3, plus 1 gives
		// page 4; 20 tasks give page 3; an empty list gives page 1.
		page.setPage((int) Math.ceil(((double) expressTasks.size()) / 10) + 1);
		page.setCount(10);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", sid);
			jsonObject.put("pagination", page.toJson());
			jsonObject.put("device", device.toJson());
			jsonObject.put("express_type", expressType);
			jsonObject.put("keywords", keywords);
		} catch (JSONException e) {
		}
		this.httpUtil.sendRequest("admin/shopkeeper/crowdsource/express/task", jsonObject.toString(), requestInfo);
	}
	
	
	/**
	 * 去取件
	 */
	public void pickupExpress(String deliverySn) {
		// onResponse keeps no state for this call, so the caller learns the outcome only through
		// onReceive.
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		loadingDialog.show();
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token", sid);
			jsonObject.put("delivery_sn", deliverySn);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.httpUtil.sendRequest("admin/shopkeeper/crowdsource/express/pickup", jsonObject.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/shopkeeper/crowdsource/express/pickup");
			}
		});
	}
	
	
	/**
	 * 去提醒
	 */
	public void remindExpress(String expressId) {
		// Like pickupExpress, this identifies the item by expressId rather than by a delivery
		// serial, and updates no local fields on reply.
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		loadingDialog.show();
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token", sid);
			jsonObject.put("express_id", expressId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.httpUtil.sendRequest("admin/shopkeeper/crowdsource/express/remind", jsonObject.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/shopkeeper/crowdsource/express/remind");
			}
		});
	}
	
	
	@Override
	public void onResponse(String url, String response, RequestInfo requestInfo) {
		super.onResponse(url, response, requestInfo);
		
		try {
			// Values of null followed by a comma become empty strings before parsing; a null that
			// is the last value in an object stays as it is.
			response = response.replace(":null,", ":\"\",");
			JSONObject jsonObject = new JSONObject(response);
			EcLog.i("==="+url+"返回===" + jsonObject.toString());
			ApiResponse status = ApiResponse.fromJson(jsonObject.optJSONObject("status"));
			switch (url) {
				case "admin/shopkeeper/crowdsource/express/task":
					// Only a succeed value of 1 touches the list; otherwise expressTasks and
					// pagination keep their previous contents.
					if (status.getSucceed() == 1) {
						JSONArray array = jsonObject.optJSONArray("data");
						if (requestInfo.isRefresh()) {
							expressTasks.clear();
						}
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								EXPRESS_LIST haveHandledTask = EXPRESS_LIST.fromJson(array.optJSONObject(i));
								expressTasks.add(haveHandledTask);
							}
						}
						pagination = PageInfo.fromJson(jsonObject.optJSONObject("paginated"));
					}
					break;
				case "admin/shopkeeper/crowdsource/express/pickup":
					
					break;
				case "admin/shopkeeper/crowdsource/express/remind":

					break;
			}

			// Reached for every reply that parses, successful or not, so the dialog is closed and
			// the listener is told in both cases.
			closeDialog();
			onReceive(url, response, status, requestInfo);
		} catch (JSONException e) {
			// When the body is not valid JSON, closeDialog and onReceive are skipped and the raw
			// text goes to handleErrorResponse.
			e.printStackTrace();
			EcLog.i("==="+url+"返回===" + response);
			handleErrorResponse(response);
		}
	}

}
