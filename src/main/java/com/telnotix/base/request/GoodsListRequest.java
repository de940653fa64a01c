package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.base.model.cityo2o.GOODS;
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

public class GoodsListRequest extends BaseRequest
{
	/**
	 * Grows across pages and is emptied only when a first-page reply succeeds.
	 */
	public ArrayList<GOODS> goods = new ArrayList<GOODS>();
	/**
	 * Rebuilt from nothing on each successful category reply.
	 */
	public ArrayList<CATEGORY> categories = new ArrayList<CATEGORY>();
	/**
	 * Holds the paging info from the last successful list reply and stays null until one arrives.
	 */
	public PageInfo paginated;
	
	private ApiResponse status;
	/**
	 * requestGoodsList sets this to true and requestNextGoodsPage sets it to false; onResponse
	 * reads it when the reply comes back.
	 */
	private boolean clearOnLoad;
	
	public GoodsListRequest(Context context)
	{
		super(context);
		httpUtil.addResponseListener(this);
	}

	public void requestCategories(UserSession session, String sid)
	{
		RequestInfo requestInfo = new RequestInfo();
		// The context must be an Activity, or this cast throws ClassCastException.
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();

		JSONObject json = new JSONObject();

		try
		{
			json.put("session", session.toJson());
			json.put("device", device.toJson());
		} catch (JSONException e)
		{}
		
		httpUtil.requestApi("admin/goods/category", json.toString(), requestInfo);

		// The listener is set after the request is queued. Each call replaces the single cancel
		// listener on the shared dialog, and a cancel closes the dialog and aborts only this path.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				closeDialog();
				httpUtil.cancelRequest("admin/goods/category");
			}
		});
	}
	
	public void requestGoodsList(UserSession session, String is_on_sale, String stock_warning, String sort_by, String keywords, int category_id, String sid, boolean need_loading_dialog, boolean ignore)
	{
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		if (need_loading_dialog) loadingDialog.show();
		
		clearOnLoad = true;
		
		Pagination pagination = new Pagination();
		pagination.setPage(1);
		// The page size of 10 must match the divisor in requestNextGoodsPage, which derives the
		// next page number from goods.size().
		pagination.setCount(10);
		
		JSONObject json = new JSONObject();

		try
		{
			json.put("session", session.toJson());
			json.put("pagination", pagination.toJson());
			json.put("device", device.toJson());
			json.put("on_sale", is_on_sale);
			json.put("stock", stock_warning);
			json.put("sort_by", sort_by);
			json.put("keywords", keywords);
			// A category_id of 0 leaves the key out, so the list is not narrowed to one category.
			if (category_id != 0) json.put("category_id", category_id);
		} catch (JSONException e)
		{}
		
		httpUtil.requestApi("admin/goods/list", json.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				closeDialog();
				httpUtil.cancelRequest("admin/goods/list");
			}
		});
	}
	
	public void requestNextGoodsPage(UserSession session, String is_on_sale, String stock_warning, String sort_by, String keywords, int category_id, String sid, boolean ignore)
	{
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		
		// Makes onResponse append to goods instead of replacing it. This method shows no loading
		// dialog and installs no cancel listener.
		clearOnLoad = false;
		
		// Counts the pages already held, rounded up. With 20 goods this gives 2, so page 3 is
		// requested; with 15 goods it gives ceil(1.5) = 2, so page 3 is requested as well.
		int pageCount = (int) Math.ceil((goods.size()*1.0)/10);

		Pagination pagination = new Pagination();
		pagination.setPage(pageCount+1);
		pagination.setCount(10);
		
		JSONObject json = new JSONObject();

		try
		{
			json.put("session", session.toJson());
			json.put("pagination", pagination.toJson());
			json.put("device", device.toJson());
			json.put("on_sale", is_on_sale);
			json.put("stock", stock_warning);
			json.put("sort_by", sort_by);
			json.put("keywords", keywords);
			if (category_id != 0) json.put("category_id", category_id);
		} catch (JSONException e)
		{}
		
		httpUtil.requestApi("admin/goods/list", json.toString(), requestInfo);
	}
	
	/** Callers' names for requestGoodsList and requestNextGoodsPage. */
	public void getGoodsList(UserSession session, String is_on_sale, String stock_warning, String sort_by, String keywords, int category_id, String sid, boolean need_loading_dialog, boolean ignore)
	{
		requestGoodsList(session, is_on_sale, stock_warning, sort_by, keywords, category_id, sid, need_loading_dialog, ignore);
	}

	public void getGoodsListMore(UserSession session, String is_on_sale, String stock_warning, String sort_by, String keywords, int category_id, String sid, boolean ignore)
	{
		requestNextGoodsPage(session, is_on_sale, stock_warning, sort_by, keywords, category_id, sid, ignore);
	}

	@Override
	public void onResponse(String url, String content, RequestInfo requestInfo)
	{
		super.onResponse(url, content, requestInfo);
		try
		{
			JSONObject json = new JSONObject(content);
			EcLog.i("===" + url + "返回===" + json.toString());
			
			status = ApiResponse.fromJson(json.optJSONObject("status"));
			
			if (url == "admin/goods/category")
			{
				if (status.getSucceed() == 1)
				{
					JSONArray array = json.optJSONArray("data");
					categories.clear();
					if (array != null && array.length() > 0)
					{
						for (int i = 0; i < array.length(); i++)
						{
							CATEGORY category = CATEGORY.fromJson(array.getJSONObject(i));
							categories.add(category);
						}
					}
					
					// 判断该分类下是否有子分类
					for(int i=0; i<categories.size(); i++){  
				        // The loop stops at the first category whose parent_id equals category i's
				        // cat_id. For example, if one entry has cat_id 5 and another has parent_id
				        // 5, the first entry gets have_child true. Entries with no such child are
				        // left as fromJson built them.
				        for(int j=0; j<categories.size(); j++){
				        	if(categories.get(i).getCat_id()==categories.get(j).getParent_id()){
				        		categories.get(i).setHave_child(true);
				        		break;
				        	}
				        }
				    } 
				}
			}
			else if (url == "admin/goods/list")
			{
				if (status.getSucceed() == 1)
				{
					paginated = PageInfo.fromJson(json.optJSONObject("paginated"));
					if (status.getSucceed() == 1)
					{
						JSONArray array = json.optJSONArray("data");
						// The list is cleared only inside the success branch, so a failed refresh
						// keeps the goods already shown.
						if (clearOnLoad) goods.clear();
						if (array != null && array.length() > 0)
						{
							for (int i = 0; i < array.length(); i++)
							{
								GOODS goodsdata = GOODS.fromJson(array.getJSONObject(i));
								goods.add(goodsdata);
							}
						}
					}
				}
			}
			
			// The dialog is closed and notifyResponse is called for every reply that parses as
			// JSON, whatever its status.
			closeDialog();
			notifyResponse(url, content, status, requestInfo);
		} catch (JSONException e)
		{
			e.printStackTrace();
			EcLog.i("===" + url + "返回===" + content);
			handleErrorResponse(content);
		}
	}
}
