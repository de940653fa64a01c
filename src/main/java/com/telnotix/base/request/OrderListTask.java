/*
 * Loads paged orders from two endpoints, the general order list and today's orders, and pages
 * further through either, collecting results into one shared orders list. The refreshing field,
 * set by each loader just before sending, tells onResponse whether to clear orders before adding
 * the new page. Because it is a single field, it reflects whichever call ran most recently when
 * the reply is handled. onResponse also stores paginated info, plus the has_new_order count for
 * today's orders, then closes the dialog and forwards to onReceive.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.ORDERS;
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

/**
 * 
 * 订单列表任务调度类
 */
public class OrderListTask extends BaseRequest {

	/**
	 * Shared by both endpoints; its size sets the page number for either load-more method.
	 */
	public ArrayList<ORDERS> orders = new ArrayList<>();
	/**
	 * Updated from has_new_order only on a successful today's-orders reply, and keeps its last
	 * value otherwise.
	 */
	public int newOrderCount = 0;
	private ApiResponse status;// 接口状态
	public PageInfo pagination;
	/**
	 * onResponse reads this, not RequestInfo.isRefresh, to choose between clearing and appending.
	 */
	private boolean refreshing;

	public OrderListTask(Context mContext) {
		super(mContext);
		httpUtil.addResponseListener(this);	
	}

	/**
	 * 订单列表
	 *
	 */
	public void loadOrders(UserSession session, String size, String status, String channel_code, boolean showLoading) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		// Set before sending, so the matching reply replaces orders instead of appending to them.
		refreshing = true;
		if (showLoading)
			loadingDialog.show();
		
		Pagination page = new Pagination();
		page.setPage(1);
		page.setCount(10);
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session", session.toJson());
			jsonObject.put("pagination", page.toJson());
			jsonObject.put("device", device.toJson());
			// The size argument is sent as type and the status argument as keywords.
			jsonObject.put("type", size);
			jsonObject.put("keywords", status);
		} catch (JSONException e) {
		}
		this.httpUtil.sendRequest("admin/orders/list", jsonObject.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/orders/list");
			}
		});
	}


	/**
	 * 今日订单
	 *
	 */
	public void loadTodayOrders(UserSession session, String status, String last_refresh_time, String order_sn, boolean showLoading){
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		refreshing = true;
		if (showLoading)
			loadingDialog.show();

		Pagination page = new Pagination();
		page.setPage(1);
		page.setCount(10);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session", session.toJson());
			// Today's orders carry the session both as an object and as a bare token.
			jsonObject.put("token", session.sid);
			jsonObject.put("pagination", page.toJson());
			jsonObject.put("device", device.toJson());
			jsonObject.put("type", status);
			// last_refresh_time is sent only when non-empty, while loadMoreTodayOrders puts it
			// unconditionally.
			if(!TextUtils.isEmpty(last_refresh_time)) {
				jsonObject.put("last_refresh_time", last_refresh_time);
			}
		} catch (JSONException e) {
		}
		this.httpUtil.sendRequest("admin/orders/today", jsonObject.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog){
				closeDialog();
				httpUtil.cancelRequest("admin/orders/today");
			}
		});
	}


	/**
	 * 今日订单加载更多
	 *
	 */
	public void loadMoreTodayOrders(UserSession session, String status, String last_refresh_time, String order_sn){
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		// Makes the next today's-orders reply append to orders.
		refreshing = false;

		Pagination page = new Pagination();
		// The page comes from the orders held. With 15 orders, ceil(1.5) is 2, plus 1 gives page
		// 3; with none, page 1.
		page.setPage((int) Math.ceil(((double) orders.size()) / 10) + 1);
		page.setCount(10);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session", session.toJson());
			jsonObject.put("pagination", page.toJson());
			jsonObject.put("type", status);
			jsonObject.put("last_refresh_time", last_refresh_time);
		} catch (JSONException e) {
		}
		this.httpUtil.sendRequest("admin/orders/today", jsonObject.toString(), requestInfo);
	}

	/**
	 * 订单列表加载更多
	 *
	 */
	public void loadMoreOrders(UserSession session, String size, String status, String channel_code) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		refreshing = false;
		
		Pagination page = new Pagination();
		// Uses the same orders list as today's paging, so the count includes whatever either
		// endpoint added.
		page.setPage((int) Math.ceil(((double) orders.size()) / 10) + 1);
		page.setCount(10);
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session", session.toJson());
			jsonObject.put("pagination", page.toJson());
			jsonObject.put("type", size);
			jsonObject.put("keywords", status);
		} catch (JSONException e) {
		}
		this.httpUtil.sendRequest("admin/orders/list", jsonObject.toString(), requestInfo);
	}



	@Override
	public void onResponse(String url, String response, RequestInfo requestInfo) {
		super.onResponse(url, response, requestInfo);
		
		try {
			JSONObject jsonObject = new JSONObject(response);
			EcLog.i("==="+url+"返回===" + jsonObject.toString());
			status = ApiResponse.fromJson(jsonObject.optJSONObject("status"));
			if (url == "admin/orders/list") {
				// pagination is overwritten before the success check, so a failed reply also
				// replaces it.
				pagination = PageInfo.fromJson(jsonObject.optJSONObject("paginated"));
				if (status.getSucceed() == 1) {
					if (status.getSucceed() == 1) {
						JSONArray jsonArray = jsonObject.optJSONArray("data");
						if (refreshing)
							orders.clear();
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								// getJSONObject throws on a non-object element, sending the whole
								// reply down the catch path and skipping onReceive.
								ORDERS onepeise = ORDERS.fromJson(jsonArray.getJSONObject(i));
								orders.add(onepeise);
							}
						}
					}
				}
			} else if (url == "admin/orders/today") {
				pagination = PageInfo.fromJson(jsonObject.optJSONObject("paginated"));
				if (status.getSucceed() == 1) {
					// Today's reply nests the list under data.order_list, beside the has_new_order
					// count.
					JSONObject obj = jsonObject.optJSONObject("data");
					newOrderCount = obj.optInt("has_new_order");
					JSONArray jsonArray = obj.optJSONArray("order_list");
					if (refreshing)
						orders.clear();
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							ORDERS onepeise = ORDERS.fromJson(jsonArray.getJSONObject(i));
							orders.add(onepeise);
						}
					}

				}
			}
			// Runs for both endpoints and for failed statuses alike once parsing succeeds.
			closeDialog();
			onReceive(url, response, status, requestInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			// Logs the raw text, since no parsed object exists at this point.
			EcLog.i("==="+url+"返回===" + response);
			handleErrorResponse(response);
		}
	}

}
