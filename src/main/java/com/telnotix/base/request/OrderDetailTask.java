/*
 * Loads one order's detail and its delivery records, posting JSON bodies through httpUtil and
 * receiving replies in onResponse, where the constructor registers this object as a listener. A
 * successful detail reply replaces order, and a successful delivery reply rebuilds deliveries. For
 * any reply that parses, the dialog is closed and onReceive is called with the stored status.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.DELIVERY;
import com.telnotix.base.model.cityo2o.ORDERS;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 订单详情任务调度类
 */
public class OrderDetailTask extends BaseRequest {

	/**
	 * Rebuilt from scratch on each successful delivery reply.
	 */
	public ArrayList<DELIVERY> deliveries = new ArrayList<>();
	/**
	 * Starts as an empty ORDERS, so readers get a non-null value before the first reply.
	 */
	public ORDERS order = new ORDERS();
	/**
	 * Holds the status of whichever reply was parsed last, detail or delivery.
	 */
	private ApiResponse status;// 接口状态

	public OrderDetailTask(Context mContext) {
		super(mContext);
		httpUtil.addResponseListener(this);
	}

	/**
	 * 订单详情
	 */
	public void loadOrderDetail(UserSession session, String order_id, String channel_code) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		loadingDialog.show();
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			// The detail endpoint takes the whole session object, while loadDeliveries sends only
			// session.sid as its token.
			jsonObject.put("session", session.toJson());
			jsonObject.put("id", order_id);

		} catch (JSONException e) {
		}
		this.httpUtil.sendRequest("admin/orders/detail", jsonObject.toString(), requestInfo);

		// Dismissing the dialog closes it and cancels the detail request by its path.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/orders/detail");
			}
		});
	}

	/**
	 * 订单配送信息
	 */
	public void loadDeliveries(UserSession session, String order_id, String channel_code) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		loadingDialog.show();
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token", session.sid);
			// The order id is sent under order_id here, but under id for the detail endpoint.
			jsonObject.put("order_id", order_id);

		} catch (JSONException e) {
		}
		this.httpUtil.sendRequest("admin/orders/delivery", jsonObject.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/orders/delivery");
			}
		});
	}

	@Override
	public void onResponse(String url, String response, RequestInfo requestInfo) {
		super.onResponse(url, response, requestInfo);
		
		try {
			// Nulls followed by a comma become empty strings before parsing; a trailing null in an
			// object is not matched.
			response = response.replace(":null,", ":\"\",");
			JSONObject jsonObject = new JSONObject(response);
			EcLog.i("==="+url+"返回===" + jsonObject.toString());
			status = ApiResponse.fromJson(jsonObject.optJSONObject("status"));
			if (url == "admin/orders/detail") {
				if (status.getSucceed() == 1) {
					JSONObject onepeise = jsonObject.optJSONObject("data");
					// On success, order is replaced by the parsed data object; on failure, the
					// previous order stays.
					order = ORDERS.fromJson(onepeise);
				}
			} else if (url == "admin/orders/delivery") {
				if (status.getSucceed() == 1) {
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					// Cleared only on success, so a failed reply leaves the earlier list intact.
					deliveries.clear();
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							DELIVERY onepeise = DELIVERY.fromJson(jsonArray.optJSONObject(i));
							deliveries.add(onepeise);
						}
					}
				}
			}

			closeDialog();
			onReceive(url, response, status, requestInfo);
		} catch (JSONException e) {
			// On a parse failure, the dialog is left open and onReceive is not called; only
			// handleErrorResponse sees the raw text.
			e.printStackTrace();
			EcLog.i("==="+url+"返回===" + response);
			handleErrorResponse(response);
		}

	}


}
