/*
 * Handles the shipping side of an order: it loads the shipping detail, the shipping methods and
 * the stores that may grab the order, and it posts ship, deliver, set-grab and cancel-grab
 * actions. Each call posts a JSON body with device, session token and order id to its own path,
 * and shows a loading dialog that cancels that path if dismissed. Replies return to onResponse,
 * which fills sendDetail, shippingList or storeList on success for the load endpoints and leaves
 * state untouched for the actions. For any reply that parses, it closes the dialog and calls
 * onReceive.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.SEND_DETAIL;
import com.telnotix.base.model.cityo2o.SHIPPING;
import com.telnotix.base.model.cityo2o.STORE;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;
import com.telnotix.util.httputil.ResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares ResponseListener so this object can be passed to httpUtil.addResponseListener in the
 * constructor.
 */
public class ShippingOperateTask extends BaseRequest implements ResponseListener {

	/**
	 * Status of the most recently parsed reply, whichever endpoint it came from.
	 */
	private ApiResponse status;
	/**
	 * Rebuilt on each successful reply from the shipping-method endpoint.
	 */
	public ArrayList<SHIPPING> shippingList = new ArrayList<>();
	/**
	 * Rebuilt on each successful reply from the store-list endpoint.
	 */
	public ArrayList<STORE> storeList = new ArrayList<>();
	/**
	 * Non-null placeholder until a successful detail reply replaces it.
	 */
	public SEND_DETAIL sendDetail = new SEND_DETAIL();

	public ShippingOperateTask(Context mContext) {
		super(mContext);
		httpUtil.addResponseListener(this);
	}

	/**
	 * 发货详情
	 */
	public void loadShippingDetail(String orderId) {
		// A successful reply is parsed into sendDetail; a failed one keeps the previous value.
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		loadingDialog.show();
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token", sid);
			jsonObject.put("order_id", orderId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.httpUtil.sendRequest("admin/order/operate/shipping/detail", jsonObject.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/order/operate/shipping/detail");
			}
		});
	}


	/**
	 * 确认送达
	 */
	public void submitDelivery(String orderId, String invoiceNo, JSONObject sendNum, String expectShippingTime) {
		// Marks the order delivered; onResponse changes no fields for this path, so the outcome
		// reaches the caller through onReceive.
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		loadingDialog.show();
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token", sid);
			jsonObject.put("order_id", orderId);
			jsonObject.put("invoice_no", invoiceNo);
			// send_number is nested as the caller's JSON object rather than a string.
			jsonObject.put("send_number", sendNum);
			// The expected shipping time is left out of the body entirely when null or empty.
			if(!TextUtils.isEmpty(expectShippingTime)){
				jsonObject.put("expect_shipping_time", expectShippingTime);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.httpUtil.sendRequest("admin/order/operate/delivery", jsonObject.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/order/operate/delivery");
			}
		});
	}


	/**
	 * 确认发货
	 */
	public void submitShipping(String orderId, String shippingId, String expectShippingTime) {
		// Posts the chosen shipping method id for the order; the reply updates no local state.
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		loadingDialog.show();
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token", sid);
			jsonObject.put("order_id", orderId);
			jsonObject.put("shipping_id", shippingId);
			// As in submitDelivery, an empty expected time is not sent at all.
			if(!TextUtils.isEmpty(expectShippingTime)){
				jsonObject.put("expect_shipping_time", expectShippingTime);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.httpUtil.sendRequest("admin/order/operate/shipping", jsonObject.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/order/operate/shipping");
			}
		});
	}


	/**
	 * 设置抢单
	 */
	public void setGrab(String orderId, String selectStoreId) {
		// Sends the order together with a chosen store id under store_id.
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		loadingDialog.show();
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token", sid);
			jsonObject.put("order_id", orderId);
			jsonObject.put("store_id", selectStoreId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.httpUtil.sendRequest("admin/order/operate/setgrab", jsonObject.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/order/operate/setgrab");
			}
		});
	}

	/**
	 * 取消抢单
	 */
	public void cancelGrab(String orderId) {
		// Cancelling a grab needs only the order id, unlike setGrab, which also sends a store.
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		loadingDialog.show();
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token", sid);
			jsonObject.put("order_id", orderId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.httpUtil.sendRequest("admin/order/operate/cancelgrab", jsonObject.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/order/operate/cancelgrab");
			}
		});
	}


	/**
	 * 可抢订单的商户列表
	 */
	public void loadStoreList(String orderId) {
		// The reply fills storeList, which lists stores for this order id.
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		loadingDialog.show();
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token", sid);
			jsonObject.put("order_id", orderId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.httpUtil.sendRequest("admin/order/store/list", jsonObject.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/order/store/list");
			}
		});
	}


	/**
	 * 配送方式
	 */
	public void loadShippingList(String orderId) {
		// The reply fills shippingList with the methods offered for this order id.
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity)context).getLocalClassName());

		loadingDialog.show();
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token", sid);
			jsonObject.put("order_id", orderId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.httpUtil.sendRequest("admin/order/shipping/list", jsonObject.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/order/shipping/list");
			}
		});
	}
	
	@Override
	public void onResponse(String url, String response, RequestInfo requestInfo) {
		super.onResponse(url, response, requestInfo);

		try {
			// Parsing happens before the null-to-empty replacement, so that replacement alters
			// only the string later passed to onReceive.
			JSONObject jsonObject = new JSONObject(response);
			EcLog.i("==="+url+"返回===" + jsonObject.toString());
			response = response.replace(":null,", ":\"\",");
			status = ApiResponse.fromJson(jsonObject.optJSONObject("status"));
			if(url == "admin/order/operate/shipping/detail"){
				if(status.getSucceed() == 1){
					sendDetail = SEND_DETAIL.fromJson(jsonObject.optJSONObject("data"));
				}
			}else if (url == "admin/order/operate/shipping"){
				// The four action branches change no fields; the caller reads the outcome from the
				// status passed to onReceive.
				if(status.getSucceed() == 1){

				}
			}else if (url == "admin/order/operate/delivery"){
				if(status.getSucceed() == 1){

				}
			}else if (url == "admin/order/operate/setgrab"){
				if(status.getSucceed() == 1){

				}
			}else if (url == "admin/order/operate/cancelgrab"){
				if(status.getSucceed() == 1){

				}
			}else if (url == "admin/order/shipping/list"){
				if (status.getSucceed() == 1) {
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					// Cleared only after a successful reply, so a failed one keeps the previous
					// methods.
					shippingList.clear();
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							// getJSONObject throws on a non-object element, which moves the whole
							// reply to the catch path and skips onReceive.
							SHIPPING onepeise = SHIPPING.fromJson(jsonArray.getJSONObject(i));
							shippingList.add(onepeise);
						}
					}
				}
			}else if (url == "admin/order/store/list"){
				if (status.getSucceed() == 1) {
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					// Same clear-then-fill pattern as shippingList, applied to the store list.
					storeList.clear();
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							STORE onepeise = STORE.fromJson(jsonArray.getJSONObject(i));
							storeList.add(onepeise);
						}
					}
				}
			}

			// Reached for every parsed reply, so the dialog closes even when succeed is not 1.
			closeDialog();
			onReceive(url, response, status, requestInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			// With no parsed object, the raw text is logged and passed to handleErrorResponse, and
			// the dialog stays open.
			EcLog.i("==="+url+"返回===" + response);
			handleErrorResponse(response);
		}
	}

}
