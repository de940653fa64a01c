/*
 * Sends order requests to the server and parses the replies for order detail and delivery data.
 * Each action method shows the loading dialog, builds a JSON body with device and session data,
 * posts it through httpUtil by URL, and sets a dialog-cancel handler that cancels that URL.
 * Replies reach onResponse, which stores results when the status code is 1, closes the dialog and
 * notifies listeners. The getters return the last stored results.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.DELIVERY;
import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.base.model.cityo2o.OrderDetail;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.module.cityo2o.order.changeprice.ChangePriceModel;
import com.telnotix.module.cityo2o.order.close.CloseOrderRequestView;
import com.telnotix.module.cityo2o.order.surepay.SurePayModel;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单
 * 
 */
public class OrderApiModel extends BaseRequest implements 
		ChangePriceModel, CloseOrderRequestView, SurePayModel {

	/**
	 * Stays null until a successful detail reply arrives, and keeps its last value when a later
	 * reply fails.
	 */
	private ORDER_DETAIL orderDetail;
	/**
	 * getDeliveryList returns this same list, which is cleared and refilled in place on each
	 * successful delivery reply, so anyone holding the reference sees the new contents.
	 */
	private ArrayList<DELIVERY> deliveries = new ArrayList<DELIVERY>();

	public OrderApiModel(Context context) {
		super(context);
		// Registers this model so that httpUtil replies reach onResponse.
		httpUtil.addResponseListener(this);
	}

	@Override
	public void onResponse(String url, String content, RequestInfo info) {
		
		super.onResponse(url, content, info);
		try {
			JSONObject json = new JSONObject(content);
			EcLog.i("===" + url + "返回===" + json.toString());
			// Only the text passed on to notifyResponse has ':null,' replaced by an empty string;
			// the JSON already parsed above still holds the nulls.
			content = content.replace(":null,", ":\"\",");
			ApiResponse ar = ApiResponse.fromJson(json.optJSONObject("status"));
			
			// Only detail and delivery replies change state here; the operate URLs match no case
			// and go straight on to closing the dialog and notifying.
			switch (url) {
			case "admin/orders/detail":
				if (ar.getStatusCode() == 1) {
					orderDetail = ORDER_DETAIL.fromBean(OrderDetail.fromJson(json.optJSONObject("data")));
				}
				break;
			case "admin/orders/delivery":
				if (ar.getStatusCode() == 1) {
					JSONArray data = json.optJSONArray("data");
					deliveries.clear();
					if (data != null && data.length() > 0) {
						for (int i = 0; i < data.length(); i++) {
							DELIVERY item = DELIVERY.fromJson(data.optJSONObject(i));
							deliveries.add(item);
						}
					}
				}
				break;
			case "admin/orders/cancel":// 取消订单
				break;
			}
			
			closeDialog();
			notifyResponse(url, content, ar, info);
		} catch (JSONException e) {
			// Content that is not valid JSON is logged raw and passed to handleErrorResponse, and
			// listeners are not notified.
			e.printStackTrace();
			EcLog.i("===" + url + "返回===" + content);
			handleErrorResponse(content);
		}
	}

	@Override
	public ORDER_DETAIL getOrderDetail() {
		return orderDetail;
	}
	
	@Override
	public ArrayList<DELIVERY> getDeliveryList() {
		return deliveries;
	}

	@Override
	public void loadOrderDetail(String orderId) {
		RequestInfo requestInfo = new RequestInfo();
		// The caller's local class name tags the request, so the context must be an Activity.
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		
		loadingDialog.show();
		JSONObject json = new JSONObject();
		JSONObject deliveryJson = new JSONObject();
		try {
			json.put("device", device.toJson());
			json.put("session", UserSession.getInstance().toJson());
			json.put("id", orderId);
			// The delivery body differs from the detail body: it sends the session's sid as token
			// instead of the whole session, and order_id instead of id.
			deliveryJson.put("device", device.toJson()).put("token", UserSession.getInstance().sid).put("order_id", orderId);
		} catch (JSONException e) {
			// A JSON failure is only printed, and the request is still sent with whatever fields
			// were put before the failure.
			e.printStackTrace();
		}
		httpUtil.sendRequest("admin/orders/detail", json.toString(), requestInfo);
		// Both requests share one RequestInfo and one loading dialog, so the first reply to arrive
		// closes the dialog.
		httpUtil.sendRequest("admin/orders/delivery", deliveryJson.toString(), requestInfo);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				// Cancelling the dialog cancels both URLs by name.
				httpUtil.cancelRequest("admin/orders/detail");
				httpUtil.cancelRequest("admin/orders/delivery");
			}
		});

	}

	@Override
	public void showResult(String orderId, String cancel_note) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		
		loadingDialog.show();
		JSONObject json = new JSONObject();
		try {
			json.put("device", device.toJson());
			json.put("session", UserSession.getInstance().toJson());
			json.put("order_id", orderId);
			json.put("cancel_note", cancel_note);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The cancel note goes to the server as given, and the reply is passed to listeners
		// without being parsed here.
		httpUtil.sendRequest("admin/order/operate/cancel", json.toString(), requestInfo);
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/order/operate/cancel");
			}
		});
	}

	@Override
	public void pay(String orderId, String action_note) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		
		loadingDialog.show();
		JSONObject json = new JSONObject();
		try {
			json.put("device", device.toJson());
			json.put("session", UserSession.getInstance().toJson());
			json.put("order_id", orderId);
			json.put("action_note", action_note);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpUtil.sendRequest("admin/order/operate/pay", json.toString(), requestInfo);
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/order/operate/pay");
			}
		});
	}

	@Override
	public void submitPrice(String orderId, String goodsPriceStr, String shippingPriceStr) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		
		loadingDialog.show();
		JSONObject json = new JSONObject();
		try {
			json.put("device", device.toJson());
			json.put("session", UserSession.getInstance().toJson());
			json.put("order_id", orderId);
			// Both amounts are sent as the strings the caller passed, with no parsing or checking
			// here.
			json.put("goods_amount", goodsPriceStr);
			json.put("shipping_fee", shippingPriceStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpUtil.sendRequest("admin/order/operate/money", json.toString(), requestInfo);
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/order/operate/money");
			}
		});		
	}

	

}
