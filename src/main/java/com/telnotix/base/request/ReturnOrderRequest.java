/*
 * Drives admin return order handling: confirming receipt of a return, agreeing to a return, and
 * loading a paged, optionally keyword-filtered return list into the returns field. The two operate
 * calls send the current UserSession as a session object, while the list calls send the inherited
 * sid as a token. loadReturnList and loadMoreReturns set the refreshing flag, which onResponse
 * reads to decide whether to empty returns before appending the received page. Every response is
 * logged and its status parsed. The listeners are notified with a copy of the content in which
 * some null values have been turned into empty strings.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.ReturnOrder;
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

public class ReturnOrderRequest extends BaseRequest {
	public ArrayList<ReturnOrder> returns = new ArrayList<ReturnOrder>();// 退货单列表
	
	public PageInfo paginated; // 分页信息
	private boolean refreshing;
	private ApiResponse status;

	/**
	 * Used both as the requested page size and to derive the next page number in loadMoreReturns.
	 */
	private final int pageSize = 10;

	public ReturnOrderRequest(Context context) {
		super(context);
		httpUtil.addResponseListener(this);
	}

	/**
	 * 确认收货
	 */
	public void receiveReturn(String returnId) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();

		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("device", device.toJson());
			// The session is read from UserSession.getInstance() at send time, not stored in this
			// object.
			jsonobject.put("session", UserSession.getInstance().toJson());
			jsonobject.put("return_id", returnId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpUtil.post("admin/order/return/operate/receive", jsonobject.toString(),
				requestInfo);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/order/return/operate/receive");
			}
		});
	}

	/**
	 * 退货同意
	 */
	public void agreeReturn(String returnId) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();

		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("device", device.toJson());
			jsonobject.put("session", UserSession.getInstance().toJson());
			jsonobject.put("return_id", returnId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpUtil.post("admin/order/return/operate/agree", jsonobject.toString(),
				requestInfo);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/order/return/operate/agree");
			}
		});
	}

	/**
	 * 退货列表
	 */
	public void loadReturnList(String type, String keywords, boolean showDialog) {

		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());

		refreshing = true;

		// The cancel listener below is attached even when the dialog is not shown.
		if (showDialog) {
			loadingDialog.show();
		}

		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("device", device.toJson());
			jsonobject.put("token", sid);
			// Empty or null keywords leave the key out of the body, so the list is not filtered by
			// keyword.
			if(!TextUtils.isEmpty(keywords)){
				jsonobject.put("keywords", keywords);
			}
			
			jsonobject.put("type", type);

			Pagination pagination = new Pagination();
			pagination.setPage(1);
			pagination.setCount(pageSize);
			jsonobject.put("pagination", pagination.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpUtil.post("admin/order/return/list", jsonobject.toString(), requestInfo);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/order/return/list");
			}
		});
	}
	
	/**
	 * 分页加载退货列表
	 */
	public void loadMoreReturns(String type, String keywords) {

		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());

		refreshing = false;

		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("device", device.toJson());
			jsonobject.put("token", sid);

			if(!TextUtils.isEmpty(keywords)){
				jsonobject.put("keywords", keywords);
			}
			
			jsonobject.put("type", type);

			Pagination pagination = new Pagination();
			// Integer division: 10 held returns ask for page 2, and 15 also ask for page 2.
			pagination.setPage((int) returns.size() / pageSize + 1);
			pagination.setCount(pageSize);
			jsonobject.put("pagination", pagination.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpUtil.post("admin/order/return/list", jsonobject.toString(), requestInfo);
	}

	
	
	@Override
	public void onResponse(String url, String content, RequestInfo info) {
		super.onResponse(url, content, info);
		try {
			JSONObject json = new JSONObject(content);
			EcLog.i("===" + url + "返回===" + json.toString());

			// 把返回内容中的 null 值替换为空字符串，再交给监听
			content = content.replace(":null,", ":\"\",");
			// The replacement above runs after json was parsed, so status and the ReturnOrder
			// objects come from the original text. Only the string handed to notifyResponse
			// changes. The pattern needs a following comma, so a null that is the last value
			// before a closing brace is left as it is.
			status = ApiResponse.fromJson(json.optJSONObject("status"));

			if (url == "admin/order/return/list") {
				// Here the list is emptied before any status check, so a refresh answered with a
				// failure status leaves returns empty.
				if (refreshing) {
					returns.clear();// 刷新清除数据
				}

				paginated = PageInfo.fromJson(json.optJSONObject("paginated"));
				JSONArray jsonArray = json.optJSONArray("data");
				if (jsonArray != null && jsonArray.length() > 0) {
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						// optJSONObject yields null for an element that is not an object, and that
						// null is passed to ReturnOrder.fromJson.
						returns.add(ReturnOrder.fromJson(jsonArray.optJSONObject(i)));
					}
				}

			}

			closeDialog();
			notifyResponse(url, content, status, info);// 调用监听
		} catch (JSONException e) {
			// A body that does not parse as a JSON object lands here; this class does not close
			// the dialog on that path.
			e.printStackTrace();
			EcLog.i("===" + url + "返回===" + content);
			handleErrorResponse(content);// 错误接管函数
		}
	}
}
