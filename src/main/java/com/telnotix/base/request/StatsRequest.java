/*
 * Loads the shop's statistics and keeps the latest results in public fields: sales, order and
 * visitor summaries for a date range, plus a paged list of sales details. Each loader posts the
 * device, session and dates through httpUtil. Replies arrive at onResponse, registered in the
 * constructor, which fills the field for that endpoint on success, then closes the dialog and
 * notifies listeners. The detail list is built across calls. loadSalesDetails starts at page 1 and
 * marks the next reply as a first page, and loadMoreSalesDetails asks for the page after those
 * already held. onResponse then clears or appends according to that mark.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.OrderStats;
import com.telnotix.base.model.cityo2o.SalesStats;
import com.telnotix.base.model.cityo2o.StatisticsItem;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.cityo2o.VisitorStats;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.Pagination;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsRequest extends BaseRequest {
	
	public SalesStats salesStats = new SalesStats();
	public OrderStats orderStats = new OrderStats();
	public VisitorStats visitorStats = new VisitorStats();
	/**
	 * Holds every detail row fetched so far; its size decides the next page number in
	 * loadMoreSalesDetails.
	 */
	public ArrayList<StatisticsItem> salesDetails = new ArrayList<StatisticsItem>();
	
	/**
	 * Set from the paginated object of every sales_details reply, including unsuccessful ones.
	 */
	public PageInfo pagination;
	/**
	 * Set when a detail request is sent and read when a reply arrives, so it reflects the most
	 * recent call, not necessarily the reply being handled.
	 */
	private boolean isFirstPage;
	/**
	 * Kept in a field and passed to listeners along with the reply.
	 */
	private ApiResponse status;
	
	public StatsRequest(Context context) {
		super(context);
		httpUtil.setOnResponseListener(this);
	}
	
	public void loadSalesStats(UserSession user, String startDate, String endDate, String sortType) {
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());
		loadingDialog.show();
		
		JSONObject parameter = new JSONObject();
		try {
			parameter.put("device", device.toJson());
			parameter.put("session", user.toJson());

			parameter.put("start_date", startDate);
			parameter.put("end_date", endDate);
		} catch (JSONException e) {
		}

		httpUtil.sendRequest("admin/stats/sales",
				parameter.toString(), info);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/stats/sales");
			}
		});
	}
	
	public void loadOrderStats(UserSession user, String startDate, String endDate, String sortType) {
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());
		loadingDialog.show();
		
		JSONObject parameter = new JSONObject();
		try {
			parameter.put("device", device.toJson());
			parameter.put("session", user.toJson());

			parameter.put("start_date", startDate);
			parameter.put("end_date", endDate);
		} catch (JSONException e) {
		}

		httpUtil.sendRequest("admin/stats/orders",
				parameter.toString(), info);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/stats/orders");
			}
		});
	}
	
	public void loadVisitorStats(UserSession user, String startDate, String endDate, String sortType) {
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());
		loadingDialog.show();

		JSONObject parameter = new JSONObject();
		try {
			parameter.put("device", device.toJson());
			parameter.put("session", user.toJson());

			parameter.put("start_date", startDate);
			parameter.put("end_date", endDate);
		} catch (JSONException e) {
		}

		httpUtil.sendRequest("admin/stats/visitor",
				parameter.toString(), info);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/stats/visitor");
			}
		});
	}
	
	// 最新订单
	public void loadSalesDetails(UserSession user, String startDate, String endDate, String sortType, boolean showLoading) {
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());
		// With showLoading false no dialog is shown, though the cancel listener below is still
		// attached.
		if(showLoading){
			loadingDialog.show();
		}
		// Marks the reply to this call as a first page, so onResponse clears the old rows before
		// adding new ones.
		isFirstPage = true;
		Pagination page = new Pagination();
		page.setPage(1);
		// 20 rows per page, matching the divisor loadMoreSalesDetails uses to count the pages
		// already held.
		page.setCount(20);

		JSONObject parameter = new JSONObject();
		try {
			parameter.put("session", user.toJson());
			parameter.put("pagination", page.toJson());
			parameter.put("device", device.toJson());
			parameter.put("start_date", startDate);
			parameter.put("end_date", endDate);
		} catch (JSONException e) {
		}

		httpUtil.sendRequest("admin/stats/sales_details",
				parameter.toString(), info);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/stats/sales_details");
			}
		});
	}
	
	// 更多订单
	public void loadMoreSalesDetails(UserSession user, String startDate, String endDate, String sortType) {
		// Sends silently, with no dialog and no cancel listener.
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());

		// Counts the pages already held, rounding up. 40 rows gives 2 and asks for page 3; 45 rows
		// gives ceil(2.25) = 3 and asks for page 4. An empty list asks for page 1, but its rows
		// are appended rather than replacing the list.
		int page = (int) Math.ceil(salesDetails.size() * 1.0 / 20.0);
		Pagination pageInfo = new Pagination();
		pageInfo.setPage(page + 1);
		pageInfo.setCount(20);
		isFirstPage = false;

		JSONObject parameter = new JSONObject();
		try {
			parameter.put("session", user.toJson());
			parameter.put("pagination", pageInfo.toJson());
			parameter.put("device", device.toJson());
			parameter.put("start_date", startDate);
			parameter.put("end_date", endDate);
		} catch (JSONException e) {
		}

		httpUtil.sendRequest("admin/stats/sales_details",
				parameter.toString(), info);
	}
	
	@Override
	public void onResponse(String url, String response, RequestInfo info) {
		super.onResponse(url, response, info);
		
		try {
			JSONObject object;
			object = new JSONObject(response);

			EcLog.i("===" + url + "返回===" + object.toString());

			status = ApiResponse.fromJson(object.optJSONObject("status"));
			// Each branch compares url with an endpoint literal. A url that matches none still
			// reaches closeDialog and notifyResponse.
			if (url == "admin/stats/sales") {
				if (status.getSucceed() == 1) {
					salesStats = SalesStats.fromJson(object.optJSONObject("data"));
				}
			} else if (url == "admin/stats/orders") {
				if (status.getSucceed() == 1) {
					orderStats = OrderStats.fromJson(object.optJSONObject("data"));
				}
			} else if (url == "admin/stats/visitor") {
				if (status.getSucceed() == 1) {
					visitorStats = VisitorStats.fromJson(object.optJSONObject("data"));
				}
			} else if (url == "admin/stats/sales_details") {
				pagination = PageInfo.fromJson(object.optJSONObject("paginated"));
				if (status.getSucceed() == 1) {
					JSONArray items = object.optJSONArray("data");
					// Only a first-page reply clears the list; later pages append, and a failed
					// reply leaves it untouched.
					if (isFirstPage) {
						salesDetails.clear();
					}
					if (items != null && items.length() > 0) {
						for (int i = 0; i < items.length(); i++) {
							// A non-object entry throws JSONException and goes to
							// handleErrorResponse, leaving the list partly appended.
							JSONObject item = items.getJSONObject(i);
							StatisticsItem model = StatisticsItem
									.fromJson(item);
							salesDetails.add(model);
						}
					}
				}
			} 
			
			// Runs after the fields are updated, so listeners read fresh data.
			closeDialog();
			notifyResponse(url, response, status, info);
		} catch (JSONException e) {
			e.printStackTrace();
			EcLog.i("===" + url + "返回===" + response);
			handleErrorResponse(response);
		}
	}
}
