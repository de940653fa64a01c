/*
 * Wraps the admin promotion endpoints: a paged list of promoted goods, the detail of one goods
 * item, and add, update and delete of a goods item's promotion. Each method builds a JSON body
 * with the inherited sid as token plus the device info and posts it through httpUtil. The detail
 * and write methods always show the loading dialog, loadList shows it on request, and a cancel
 * listener aborts the matching path. onResponse is the single return point: it parses the status,
 * fills goodsList or goods for list and detail responses, and notifies listeners for every path.
 * loadList and loadMoreList share the refreshing flag that tells onResponse whether to replace or
 * extend goodsList.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.Pagination;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionRequest extends BaseRequest{

	
	/**
	 * Grows across pages; a successful refresh response empties it first.
	 */
	public ArrayList<GOODS> goodsList = new ArrayList<GOODS>();// 商品列表
	/**
	 * Starts as an empty GOODS and is replaced only by a successful detail response.
	 */
	public GOODS goods = new GOODS();// 商品详情
	public PageInfo paginated;// 分页信息
	private  boolean refreshing;
	private  ApiResponse status;
	public PromotionRequest(Context context) {
		super(context);
		httpUtil.addResponseListener(this);
	}

	/**
	 * 促销商品列表（第一页）
	 * @param status
	 * @param keywords
	 * @param url
	 * @param showDialog
	 */
	public void loadList(String status,String keywords,String url, boolean showDialog) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());

		// The dialog is optional here, but the cancel listener below is attached either way.
		if(showDialog){
			loadingDialog.show();
		}
		refreshing = true;
		Pagination pagination = new Pagination();
		pagination.setPage(1);
		pagination.setCount(10);
		JSONObject jsonobject = new JSONObject();
		try {
			// Uses the inherited sid as the token, whereas the feedback requests read the token
			// from UserSession.
			jsonobject.put("token", sid);
			jsonobject.put("pagination", pagination.toJson());
			jsonobject.put("device", device.toJson());
			// status and keywords are put as given; a null value makes JSONObject.put remove the
			// key, so that field is then left out of the body.
			jsonobject.put("status", status);
			jsonobject.put("keywords", keywords);
		} catch (JSONException e) {
		}
		httpUtil.post("admin/promotion/list", jsonobject.toString(), requestInfo);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/promotion/list");
			}
		});
	}

	public void loadMoreList(String status,String keywords,String url) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		refreshing = false;
		Pagination pagination = new Pagination();
		// Rounds up. 20 held goods give 2 and request page 3. 25 give ceil(2.5) = 3 and request
		// page 4. An empty list requests page 1.
		int size = (int) Math.ceil(goodsList.size() * 1.0 / 10.0);
		pagination.setPage(size + 1);
		pagination.setCount(10);
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("pagination", pagination.toJson());
			jsonobject.put("token", sid);
			jsonobject.put("pagination", pagination.toJson());
			jsonobject.put("device", device.toJson());
			jsonobject.put("status", status);
			jsonobject.put("keywords", keywords);
		} catch (JSONException e) {
		}
		httpUtil.post("admin/promotion/list", jsonobject.toString(), requestInfo);
	}
	

	public void loadDetail(String goodsId,String url) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());

		// The detail and write calls have no showDialog parameter and always show the dialog.
		loadingDialog.show();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("device", device.toJson());
			jsonobject.put("token", sid);
			jsonobject.put("goods_id", goodsId);
		} catch (JSONException e) {
		}
		httpUtil.post("admin/promotion/detail", jsonobject.toString(),
				requestInfo);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						closeDialog();
						httpUtil.cancelRequest("admin/promotion/detail");
					}
				});
	}
	
	/**
	 * 运用促销
	 */
	public void addPromotion(String goodsId,String startTime,String endTime,String promotePrice,String url){
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("device", device.toJson());
			jsonobject.put("token", sid);
			jsonobject.put("goods_id", goodsId);
			jsonobject.put("start_time", startTime);
			jsonobject.put("end_time", endTime);
			// Times and price are sent as the caller's strings; no format or range check is done
			// here.
			jsonobject.put("promote_price", promotePrice);
			
		} catch (JSONException e) {
		}
		
		httpUtil.post("admin/promotion/add", jsonobject.toString(),
				requestInfo);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						closeDialog();
						httpUtil.cancelRequest("admin/promotion/add");
					}
				});
		
	}
	/**
	 * 修改促销
	 */
	public void updatePromotion(String goodsId,String startTime,String endTime,String promotePrice,String url){
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("device", device.toJson());
			jsonobject.put("token", sid);
			jsonobject.put("goods_id", goodsId);
			jsonobject.put("start_time", startTime);
			jsonobject.put("end_time", endTime);
			jsonobject.put("promote_price", promotePrice);
			
		} catch (JSONException e) {
		}
		
		// Same body as addPromotion; only the path differs.
		httpUtil.post("admin/promotion/update", jsonobject.toString(),
				requestInfo);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						closeDialog();
						httpUtil.cancelRequest("admin/promotion/update");
					}
				});
	}
	/**
	 * 删除促销
	 */
	public void deletePromotion(String goodsId,String url){
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());

		loadingDialog.show();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("device", device.toJson());
			jsonobject.put("token", sid);
			jsonobject.put("goods_id", goodsId);
			
		} catch (JSONException e) {
		}
		

		httpUtil.post("admin/promotion/delete", jsonobject.toString(),
				requestInfo);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						closeDialog();
						httpUtil.cancelRequest("admin/promotion/delete");
					}
				});
		
	}
	
	@Override
	public void onResponse(String url, String content, RequestInfo info) {
		super.onResponse(url, content, info);
		try {
			JSONObject json = new JSONObject(content);
			EcLog.i("===" + url + "返回===" + json.toString());
			status = ApiResponse.fromJson(json.optJSONObject("status"));
			// Paging info is refreshed only for list responses, so detail or write responses leave
			// the last list's paginated value alone.
			if (url == "admin/promotion/list") {
				paginated = PageInfo.fromJson(json.optJSONObject("paginated"));
				if (status.getSucceed() == 1) {
					JSONArray jsonArray = json.optJSONArray("data");
					// Clearing sits inside the success check, so a failed refresh keeps the old
					// goods.
					if (refreshing) {
						goodsList.clear();// 刷新清除数据
					}
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							// getJSONObject throws JSONException when an element is not an object.
							// The whole response then goes to handleErrorResponse, and goods added
							// before that element stay in the list.
							GOODS temp = GOODS.fromJson(jsonArray.getJSONObject(i));
							goodsList.add(temp);
						}
					}
				}

			}else if(url == "admin/promotion/detail"){
				
				if(status.getSucceed() == 1){
					
					GOODS temp = GOODS.fromJson(json.optJSONObject("data"));
					// Add, update and delete responses change no stored state here and only reach
					// the listeners.
					goods = temp;
				}
				
			}
			closeDialog();
			notifyResponse(url, content, status, info);// 调用监听
		} catch (JSONException e) {
			// On a parse failure neither closeDialog nor notifyResponse runs in this class;
			// handleErrorResponse takes over.
			e.printStackTrace();
			EcLog.i("===" + url + "返回===" + content);
			handleErrorResponse(content);// 错误接管函数
		}
	}
}
