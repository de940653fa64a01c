/*
 * Sends the express task admin requests (task list, express detail, staff location, pickup) and
 * stores the parsed replies in public fields for screens to read. Each method builds a JSON body
 * with sid as "token" and the device info, sends it under a path string, and, when it shows the
 * shared loading dialog, sets a cancel listener for that same path. onResponse switches on the
 * path and, only when the status is 1, fills expressList with pageInfo, expressDetail or
 * staffLocation. It then closes the dialog and calls handleResponse. loadTasks has to run before
 * loadMoreTasks, because the next page number comes from expressList's size.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.Pagination;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.module.cityo2o.express.model.EXPRESS_DETAIL;
import com.telnotix.module.cityo2o.express.model.EXPRESS_LIST;
import com.telnotix.module.cityo2o.express.model.EXPRESS_USER_INFO;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程访问类
 */
public class ExpressTaskRequest extends BaseRequest {
	/**
	 * Collects task pages; its size decides the next page that is requested.
	 */
	public ArrayList<EXPRESS_LIST> expressList = new ArrayList<>();
	public PageInfo pageInfo;
	/**
	 * Null until the first successful detail reply, then replaced by each one.
	 */
	public EXPRESS_DETAIL expressDetail;
	public EXPRESS_USER_INFO staffLocation;
	
	public ExpressTaskRequest(Context context) {
		super(context);
		// Without this registration, replies for the paths sent here would not reach onResponse.
		httpUtil.addResponseListener(this);
	}

	public void loadTasks(String express_type, String keywords, boolean isShowLoadingDialog) {
		RequestInfo ri = new RequestInfo();
		ri.setActivityName(((Activity) context).getLocalClassName());
		// Refresh makes onResponse clear expressList before adding page 1.
		ri.setRefresh(true);
		if (isShowLoadingDialog) {
			loadingDialog.show();
		}
		Pagination pagination = new Pagination();
		pagination.setPage(1);
		pagination.setPageSize(10);
		JSONObject json = new JSONObject();
		try {

			json.put("token", sid);
			json.put("pagination", pagination.toJson());
			json.put("device", device.toJson());
			json.put("express_type", express_type);
			json.put("keywords", keywords);
		} catch (JSONException e) {
		}

		// The same path string is the key for cancelRequest and for the switch in onResponse.
		httpUtil.sendRequest("admin/express/task", json.toString(), ri);

		// Replaces any earlier cancel listener on the shared dialog, so cancelling always targets
		// the last path shown.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/express/task");// 请求cancel,处理回调函数
			}
		});

	}

	/**
	 * Delegates unchanged to loadTasks; getMoreExpressTasks below likewise delegates to
	 * loadMoreTasks.
	 */
	public void getExpressTasks(String express_type, String keywords, boolean isShowLoadingDialog) { loadTasks(express_type, keywords, isShowLoadingDialog); }

	public void getMoreExpressTasks(String express_type, String keywords) { loadMoreTasks(express_type, keywords); }

	public void loadMoreTasks(String express_type, String keywords) {
		RequestInfo ri = new RequestInfo();
		ri.setActivityName(((Activity) context).getLocalClassName());
		ri.setRefresh(false);

		Pagination pagination = new Pagination();
		// 按已加载条数推算下一页页码
		int page = (int) Math.ceil(1.0 * expressList.size() / 10) + 1;
		// E.g. 0 tasks held gives page 1, 10 gives page 2, and 15 gives ceil(1.5)+1 = 3.
		pagination.setPage(page);
		pagination.setPageSize(10);
		JSONObject json = new JSONObject();
		try {
			json.put("token", sid);
			json.put("pagination", pagination.toJson());
			json.put("device", device.toJson());
			json.put("express_type", express_type);
			json.put("keywords", keywords);
		} catch (JSONException e) {
		}

		// No dialog and no cancel listener; results are appended because refresh is false.
		httpUtil.sendRequest("admin/express/task", json.toString(), ri);
	}

	/*
	 * 取货订单详情
	 */
	public void loadExpressDetail(String expressId) {

		RequestInfo ri = new RequestInfo();
		ri.setActivityName(((Activity) context).getLocalClassName());
		// The refresh flag is left unset, and the reply replaces expressDetail whole.
		loadingDialog.show();

		JSONObject json = new JSONObject();
		try {
			json.put("device", device.toJson());
			json.put("token", sid);
			json.put("express_id", expressId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpUtil.sendRequest("admin/express/detail", json.toString(), ri);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/express/detail");// 请求cancel,处理回调函数
			}
		});

	}

	/*
	 * 跑腿员位置信息
	 */
	public void loadStaffLocation(String staffId) {

		RequestInfo ri = new RequestInfo();
		ri.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();

		JSONObject json = new JSONObject();
		try {
			json.put("device", device.toJson());
			json.put("token", sid);
			json.put("staff_id", staffId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply fills staffLocation only on status 1.
		httpUtil.sendRequest("admin/express/staff/location", json.toString(), ri);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/express/staff/location");// 请求cancel,处理回调函数
			}
		});

	}
	
	public void requestPickup(String delivery_sn){
		
		RequestInfo ri = new RequestInfo();
		ri.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();

		JSONObject json = new JSONObject();
		try {
			json.put("device", device.toJson());
			json.put("token", sid);
			json.put("delivery_sn", delivery_sn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This uses the shopkeeper path, not the admin express path, and its reply stores nothing.
		httpUtil.sendRequest("admin/shopkeeper/express/pickup", json.toString(), ri);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/shopkeeper/express/pickup");// 请求cancel,处理回调函数
			}
		});
		
	}

	@Override
	public void onResponse(String url, String content, RequestInfo ri) {
		super.onResponse(url, content, ri);
		JSONObject json;
		try {
			// 将 null 值替换为空串
			content = content.replace(":null,", ":\"\",");
			// The replacement above only rewrites nulls that are followed by a comma before
			// parsing.
			json = new JSONObject(content);
			EcLog.i("===" + url + "返回===" + json.toString());
			ApiResponse status = ApiResponse.parse(json.optJSONObject("status"));

			switch (url) {
			case "admin/express/task":
				if (status.getStatus() == 1) {
					JSONArray dataArray = json.optJSONArray("data");
					if (ri.isRefresh()) {
						// Clearing waits for status 1, so a failed refresh keeps the earlier
						// tasks.
						expressList.clear();
					}
					if (dataArray != null && dataArray.length() > 0) {
						for (int i = 0; i < dataArray.length(); i++) {
							EXPRESS_LIST task = EXPRESS_LIST.fromJson(dataArray.optJSONObject(i));
							expressList.add(task);
						}
					}
					// Updated even when the data array is empty or missing.
					pageInfo = PageInfo.fromJson(json.optJSONObject("paginated"));
				}

				break;
			case "admin/express/detail":
				if (status.getStatus() == 1) {
					expressDetail = EXPRESS_DETAIL.fromJson(json.optJSONObject("data"));
				}
				break;
			case "admin/express/staff/location":
				if (status.getStatus() == 1) {
					staffLocation = EXPRESS_USER_INFO.fromJson(json.optJSONObject("data"));
				}
				break;
			case "admin/shopkeeper/express/pickup":
				break;
			}
			closeDialog();
			// Every parsed reply, whatever its status, reaches handleResponse after the dialog
			// closes.
			handleResponse(url, content, status, ri);
		} catch (JSONException e) {
			e.printStackTrace();
			EcLog.i("===" + url + "返回===" + content);
			// Invalid JSON skips the switch and handleResponse; the raw content goes to
			// handleErrorResponse.
			handleErrorResponse(content);
		}
	}
	
}
