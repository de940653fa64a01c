/*
 * Fetches the feedback list for a given object type from the admin feedback endpoint and keeps the
 * results in the public feedbacks list. loadFeedbackList asks for page 1 and marks the next
 * response as a refresh. loadMoreFeedback asks for the page after the items already held. Both
 * post to the same path and set the refreshing flag, which onResponse reads to decide whether to
 * clear the list before appending. Every response is logged, its status and paging info are
 * stored, and listeners are then notified.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.FeedbackItem;
import com.telnotix.base.model.cityo2o.FeedbackList;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.Pagination;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留言相关接口封装
 */
public class FeedbackRequest extends BaseRequest {

	public PageInfo paginated;
	public FeedbackList feedbackList;
	/**
	 * Accumulates items across pages; only a successful refresh response clears it.
	 */
	public ArrayList<FeedbackItem> feedbacks = new ArrayList<FeedbackItem>();
	/**
	 * Set by the two send methods and read in onResponse, so it holds whatever the most recent
	 * send call left.
	 */
	private boolean refreshing;
	private  ApiResponse status;
	public final int pageSize = 10;//每次加载更多个数
	
	public FeedbackRequest(Context context) {
		super(context);
		httpUtil.addResponseListener(this);
	}

	/**
	 * 获取反馈列表
	 * @param objectType
	 */
	public void loadFeedbackList(String objectType) {
		RequestInfo requestInfo = new RequestInfo();
		// The context must be an Activity; the cast throws ClassCastException otherwise.
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		refreshing = true;
		JSONObject jsonobject = new JSONObject();
		try {
			Pagination pagination = new Pagination();
			pagination.setPage(1);
			pagination.setCount(pageSize);

			jsonobject.put("device", device.toJson());
			jsonobject.put("object_type", objectType);
			jsonobject.put("token", UserSession.getInstance().getToken());
			jsonobject.put("pagination", pagination.toJson());
		} catch (JSONException e) {
		}
		httpUtil.post("admin/feedback/list", jsonobject.toString(), requestInfo);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				// Asks httpUtil to cancel the pending list call by its path once the user
				// dismisses the dialog.
				httpUtil.cancelRequest("admin/feedback/list");
			}
		});
	}
	
	/**
	 * 加载更多反馈
	 * @param objectType
	 */
	public void loadMoreFeedback(String objectType) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		refreshing = false;
		JSONObject jsonobject = new JSONObject();
		try {
			Pagination pagination = new Pagination();
			// Integer division: with 20 items held this asks for page 3, and with 25 items it also
			// asks for page 3, since 25 / 10 is 2.
			pagination.setPage((int) feedbacks.size() / pageSize + 1);
			pagination.setCount(pageSize);

			jsonobject.put("device", device.toJson());
			jsonobject.put("object_type", objectType);
			jsonobject.put("token", UserSession.getInstance().getToken());
			jsonobject.put("pagination", pagination.toJson());
		} catch (JSONException e) {
		}
		httpUtil.post("admin/feedback/list", jsonobject.toString(), requestInfo);
		
	}

	@Override
	public void onResponse(String url, String content, RequestInfo info) {
		super.onResponse(url, content, info);
		try {
			JSONObject json = new JSONObject(content);
			EcLog.i("===" + url + "返回===" + json.toString());
			status = ApiResponse.fromJson(json.optJSONObject("status"));
			// Stored for every URL before the path check, not only for list responses.
			paginated = PageInfo.fromJson(json.optJSONObject("paginated"));
			if (url == "admin/feedback/list") {
				 if (status.getSucceed() == 1) {
					 feedbackList = FeedbackList.fromJson(json.optJSONObject("data"));
					 // Clearing happens only inside the success branch, so a failed refresh leaves
					 // the previous items in place.
					 if(refreshing){
						 feedbacks.clear();
					 }
					 if(feedbackList != null && feedbackList.getFeedbacks().size()> 0){
						 int length = feedbackList.getFeedbacks().size();
						 for(int  i = 0 ; i< length ; i++){
							 feedbacks.add(feedbackList.getFeedbacks().get(i));
						 }
					 }
					 
				}
			}
			closeDialog();
			notifyResponse(url, content, status, info);// 调用监听
		} catch (JSONException e) {
			e.printStackTrace();
			EcLog.i("===" + url + "返回===" + content);
			handleErrorResponse(content);// 错误接管函数
		}
	
	}
}
