/*
 * Builds and sends the courier-staff admin requests (list, online list, detail, assign, validate,
 * add, update), and turns their JSON replies into the public fields that screens read. Each load
 * method puts sid as "token" and the device info into a JSONObject, sends it under a path string,
 * and, when it shows the shared loading dialog, sets a cancel listener that cancels that same
 * path. onResponse receives every reply, switches on that path, and only when the status is 1
 * fills staffList, onlineStaffList, staffDetail/staffExpressList, staffLocation and the shared
 * pageInfo. It then closes the dialog and passes the reply on through handleResponse. Refresh
 * loads must come before load-more calls, because the next page number is computed from how many
 * items are already held.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.Pagination;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.module.cityo2o.express.model.EXPRESS_LIST;
import com.telnotix.module.cityo2o.express.model.EXPRESS_STAFF_DETAIL;
import com.telnotix.module.cityo2o.express.model.EXPRESS_USER_INFO;
import com.telnotix.module.cityo2o.express.model.ExpressOnlineStaff;
import com.telnotix.module.cityo2o.express.model.ExpressStaff;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程访问类
 */
public class ExpressStaffRequest extends BaseRequest {
	/**
	 * Collects staff list pages; its size gives the page number for loadMoreStaff.
	 */
	public ArrayList<ExpressStaff> staffList = new ArrayList<>();
	/**
	 * Collects the express_list entries from each successful detail page; loadMoreStaffDetail
	 * pages by its size.
	 */
	public ArrayList<EXPRESS_LIST> staffExpressList = new ArrayList<>();
	/**
	 * Starts as an empty object so it is not null before the first detail reply; each successful
	 * detail reply replaces it.
	 */
	public EXPRESS_STAFF_DETAIL staffDetail = new EXPRESS_STAFF_DETAIL();
	/**
	 * Stays null until a successful "admin/express/staff/location" reply reaches this listener.
	 */
	public EXPRESS_USER_INFO staffLocation;
	/**
	 * Shared by the list, online and detail replies, so it describes whichever of them last
	 * succeeded.
	 */
	public PageInfo pageInfo;
	
	public ArrayList<ExpressOnlineStaff> onlineStaffList = new ArrayList<>();
	
	public ExpressStaffRequest(Context context) {
		super(context);
		// Registering here is what routes replies for the paths sent below into onResponse.
		httpUtil.addResponseListener(this);
	}

	/**
	 * 跑腿员列表
	 */
	public void loadStaffList(String keywords, boolean isShowLoadingDialog) {
		RequestInfo ri = new RequestInfo();
		// The context must be an Activity, or this cast throws ClassCastException; the same holds
		// in every request method here.
		ri.setActivityName(((Activity) context).getLocalClassName());
		// Refresh tells onResponse to clear staffList before adding this first page.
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
			json.put("keywords", keywords);
		} catch (JSONException e) {
		}

		// The path string is also the key used by cancelRequest and by the switch in onResponse,
		// so all three must match exactly.
		httpUtil.sendRequest("admin/express/staff/list", json.toString(), ri);

		// The listener is set after sending and replaces any earlier one on the shared dialog;
		// cancelling closes the dialog and drops this path's request.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/express/staff/list");// 请求cancel,处理回调函数
			}
		});

	}

	public void loadMoreStaff(String keywords) {
		RequestInfo ri = new RequestInfo();
		ri.setActivityName(((Activity) context).getLocalClassName());
		// With refresh false, onResponse appends the page to staffList instead of clearing it.
		ri.setRefresh(false);

		Pagination pagination = new Pagination();
		// Examples: 0 held gives ceil(0)+1 = 1; 20 held gives 2+1 = 3; 25 held gives ceil(2.5)+1 =
		// 4.
		int page = (int) Math.ceil(1.0 * staffList.size() / 10) + 1;
		pagination.setPage(page);
		pagination.setPageSize(10);
		JSONObject json = new JSONObject();
		try {
			json.put("token", sid);
			json.put("pagination", pagination.toJson());
			json.put("device", device.toJson());
			json.put("keywords", keywords);
		} catch (JSONException e) {
		}

		// Load-more shows no dialog and sets no cancel listener.
		httpUtil.sendRequest("admin/express/staff/list", json.toString(), ri);
	}
	
	/**
	 * 在线跑腿员列表
	 */
	public void loadOnlineStaff(String expressId, String keywords, boolean isShowLoadingDialog) {
		
		RequestInfo ri = new RequestInfo();
		ri.setActivityName(((Activity) context).getLocalClassName());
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
			// Narrows the online list to staff for this express_id.
			json.put("express_id", expressId);
			json.put("keywords", keywords);
		} catch (JSONException e) {
		}

		httpUtil.sendRequest("admin/express/staff/online", json.toString(), ri);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/express/staff/online");// 请求cancel,处理回调函数
			}
		});
		
	}

	public void loadMoreOnlineStaff(String expressId, String keywords) {
		RequestInfo ri = new RequestInfo();
		ri.setActivityName(((Activity) context).getLocalClassName());
		ri.setRefresh(false);

		Pagination pagination = new Pagination();
		// Same page formula as loadMoreStaff, but counted on onlineStaffList.
		int page = (int) Math.ceil(1.0 * onlineStaffList.size() / 10) + 1;
		pagination.setPage(page);
		pagination.setPageSize(10);
		JSONObject json = new JSONObject();
		try {
			json.put("token", sid);
			json.put("pagination", pagination.toJson());
			json.put("device", device.toJson());
			json.put("express_id", expressId);
			json.put("keywords", keywords);
		} catch (JSONException e) {
		}

		httpUtil.sendRequest("admin/express/staff/online", json.toString(), ri);
	}
	
	/**
	 * 跑腿员详情
	 */
	public void loadStaffDetail(String staffId, boolean isShowLoadingDialog) {
		RequestInfo ri = new RequestInfo();
		ri.setActivityName(((Activity) context).getLocalClassName());
		ri.setRefresh(true);
		if (isShowLoadingDialog) {
			loadingDialog.show();
		}
		// Detail is paged because its reply carries the staff member's express_list in pages of
		// 10.
		Pagination pagination = new Pagination();
		pagination.setPage(1);
		pagination.setPageSize(10);
		JSONObject json = new JSONObject();
		try {

			json.put("token", sid);
			json.put("pagination", pagination.toJson());
			json.put("device", device.toJson());
			json.put("staff_id", staffId);
		} catch (JSONException e) {
		}

		httpUtil.sendRequest("admin/express/staff/detail", json.toString(), ri);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/express/staff/detail");// 请求cancel,处理回调函数
			}
		});
		
	}

	public void loadMoreStaffDetail(String staffId) {
		RequestInfo ri = new RequestInfo();
		ri.setActivityName(((Activity) context).getLocalClassName());
		ri.setRefresh(false);

		Pagination pagination = new Pagination();
		// Pages by the collected staffExpressList, not by staffDetail, which holds only the latest
		// page.
		int page = (int) Math.ceil(1.0 * staffExpressList.size() / 10) + 1;
		pagination.setPage(page);
		pagination.setPageSize(10);
		JSONObject json = new JSONObject();
		try {
			json.put("token", sid);
			json.put("pagination", pagination.toJson());
			json.put("device", device.toJson());
			json.put("staff_id", staffId);
		} catch (JSONException e) {
		}

		httpUtil.sendRequest("admin/express/staff/detail", json.toString(), ri);
	}
	
	public void assignOrder(String expressId, String staffId){
		
		RequestInfo ri = new RequestInfo();
		ri.setActivityName(((Activity) context).getLocalClassName());
		// No refresh flag is set, and onResponse stores nothing for this path; the caller learns
		// the outcome only through handleResponse.
		loadingDialog.show();

		JSONObject json = new JSONObject();
		try {
			json.put("device", device.toJson());
			json.put("token", sid);
			json.put("express_id", expressId);
			json.put("staff_id", staffId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpUtil.sendRequest("admin/express/assignOrder", json.toString(), ri);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/express/assignOrder");// 请求cancel,处理回调函数
			}
		});
		
	}
	
	public void validateNewStaff(String mobile, String smscode) {
		RequestInfo ri = new RequestInfo();
		ri.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();

		JSONObject json = new JSONObject();
		try {

			json.put("device", device.toJson());
			json.put("token", sid);
			json.put("mobile", mobile);
			// Sends the mobile number together with its SMS code; the reply is passed on only
			// through handleResponse.
			json.put("smscode", smscode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		httpUtil.sendRequest("admin/express/staff/add/validate", json.toString(), ri);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/express/staff/add/validate");// 请求cancel,处理回调函数
			}
		});

	}
	
	public void addStaff(String mobile, String name, String user_ident, String email, String remark) {
		RequestInfo ri = new RequestInfo();
		ri.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();

		JSONObject json = new JSONObject();
		try {

			json.put("device", device.toJson());
			json.put("token", sid);
			json.put("mobile", mobile);
			json.put("name", name);
			// The add call names the ID field user_ident, while updateStaff sends staff_number.
			json.put("user_ident", user_ident);
			json.put("email", email);
			json.put("remark", remark);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		httpUtil.sendRequest("admin/express/staff/add", json.toString(), ri);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/express/staff/add");// 请求cancel,处理回调函数
			}
		});

	}
	
	public void updateStaff(String staff_id, String mobile, String name, String staff_number, String email, String remark) {
		RequestInfo ri = new RequestInfo();
		ri.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();

		JSONObject json = new JSONObject();
		try {

			json.put("device", device.toJson());
			json.put("token", sid);
			// staff_id picks the record to change; the other fields carry its new values.
			json.put("staff_id", staff_id);
			json.put("mobile", mobile);
			json.put("name", name);
			json.put("staff_number", staff_number);
			json.put("email", email);
			json.put("remark", remark);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		httpUtil.sendRequest("admin/express/staff/update", json.toString(), ri);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/express/staff/update");// 请求cancel,处理回调函数
			}
		});

	}
	
	@Override
	public void onResponse(String url, String content, RequestInfo ri) {
		// The base handler runs before any parsing here.
		super.onResponse(url, content, ri);
		JSONObject json;
		try {
			// 将 null 值替换为空串
			content = content.replace(":null,", ":\"\",");
			// The replace only matches ":null," (a null followed by a comma), e.g.
			// {"a":null,"b":1} becomes {"a":"","b":1}.
			json = new JSONObject(content);
			EcLog.i("===" + url + "返回===" + json.toString());
			// The status object decides whether the switch below stores any data.
			ApiResponse status = ApiResponse.parse(json.optJSONObject("status"));

			switch (url) {
			case "admin/express/staff/list":
				if (status.getStatus() == 1) {
					JSONArray dataArray = json.optJSONArray("data");
					if (ri.isRefresh()) {
						// Clearing happens only after status 1, so a failed refresh leaves the old
						// list in place.
						staffList.clear();
					}
					// A missing or empty data array adds nothing, but pageInfo is still updated.
					if (dataArray != null && dataArray.length() > 0) {
						for (int i = 0; i < dataArray.length(); i++) {
							ExpressStaff staff = ExpressStaff.fromJson(dataArray.optJSONObject(i));
							staffList.add(staff);
						}
					}
					pageInfo = PageInfo.fromJson(json.optJSONObject("paginated"));
				}

				break;
			case "admin/express/staff/detail":
				if (status.getStatus() == 1) {
					staffDetail = EXPRESS_STAFF_DETAIL.fromJson(json.optJSONObject("data"));
					if (ri.isRefresh()) {
						staffExpressList.clear();
					}
					// Each detail reply replaces staffDetail and appends its express_list, so
					// paging accumulates here.
					staffExpressList.addAll(staffDetail.getExpress_list());
					pageInfo = PageInfo.fromJson(json.optJSONObject("paginated"));
				}
				break;
			case "admin/express/staff/online":
				if (status.getStatus() == 1) {
					JSONArray dataArray = json.optJSONArray("data");
					if (ri.isRefresh()) {
						onlineStaffList.clear();
					}
					if (dataArray != null && dataArray.length() > 0) {
						for (int i = 0; i < dataArray.length(); i++) {
							ExpressOnlineStaff task = ExpressOnlineStaff.fromJson(dataArray.optJSONObject(i));
							onlineStaffList.add(task);
						}
					}
					pageInfo = PageInfo.fromJson(json.optJSONObject("paginated"));
				}
				break;
			case "admin/express/staff/location":
				if (status.getStatus() == 1) {
					staffLocation = EXPRESS_USER_INFO.fromJson(json.optJSONObject("data"));
				}
				break;
			// These paths keep no state; the caller reads their result from handleResponse.
			case "admin/express/assignOrder":
				break;
			case "admin/express/staff/add/validate":
				break;
			case "admin/express/staff/add":
				break;
			case "admin/express/staff/update":
				break;
			}
			// Runs for every path that parsed, including paths not listed in the switch.
			closeDialog();
			handleResponse(url, content, status, ri);
		} catch (JSONException e) {
			e.printStackTrace();
			EcLog.i("===" + url + "返回===" + content);
			// Reached when the content is not valid JSON; the raw text is logged and handed to
			// handleErrorResponse instead of handleResponse.
			handleErrorResponse(content);
		}
	}
	
}
