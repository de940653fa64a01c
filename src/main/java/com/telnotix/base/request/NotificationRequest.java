package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.telnotix.base.model.cityo2o.Notification;
import com.telnotix.base.model.cityo2o.GoodsDetail;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.PageInfo;
import com.telnotix.base.model.common.Pagination;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;
import com.telnotix.util.httputil.MyHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationRequest extends BaseRequest
{
	/**
	 * userSid is read once in the constructor; currentAction is overwritten by every request
	 * method.
	 */
	private String userSid, currentAction;
	private ApiResponse status;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Used both as the page size sent to the server and as the divisor that turns the held count
	 * into the next page number.
	 */
	private final int pageSize = 10;
	private boolean clearOnLoad;
	/**
	 * The length of the data array in the last list reply. It stays 0 until one arrives and is
	 * left unchanged when a reply has no data array.
	 */
	private int lastSize = 0;
	
	public ArrayList<GoodsDetail> notifications = new ArrayList<GoodsDetail>();
	/**
	 * Stays null until a list reply parses, which makes hasMore return false.
	 */
	public PageInfo paginated;
	
	public NotificationRequest(Context context)
	{
		super(context);
		
		httpUtil.setCookieType(MyHttpUtil.CookieType.TELNOTIX_ADMIN_TOKEN);
		httpUtil.addResponseListener(this);
		prefs = context.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		userSid = prefs.getString("sid", "");
	}
	
	public void requestNotifications(boolean need_loading_dialog)
	{
		clearOnLoad = true;
		
		if (need_loading_dialog) loadingDialog.show();

		Pagination pagination = new Pagination();
		pagination.setPage(1);
		pagination.setCount(pageSize);
		
		currentAction = "admin/merchant/notification";

		RequestInfo requestInfo = new RequestInfo();
		// The context must be an Activity, or this cast throws ClassCastException.
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		JSONObject json = new JSONObject();

		try
		{
			json.put("token", userSid);
			json.put("location", getLocation().toJson());
			json.put("pagination", pagination.toJson());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		httpUtil.requestApi(currentAction, json.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				closeDialog();
				// currentAction is read when the dialog is cancelled, not when the listener is
				// set, so the cancel targets whichever path was requested last.
				httpUtil.cancelRequest(currentAction);
			}
		});
	}
	
	public void loadMoreNotifications()
	{		
		clearOnLoad = false;
		
		currentAction = "admin/merchant/notification";
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		Pagination pagination = new Pagination();
		// Uses integer division. With 20 items held the next page is 3; with 15 items it is 15/10
		// + 1 = 2.
		pagination.setPage((notifications.size()/pageSize) + 1);
		pagination.setCount(pageSize);
		
		JSONObject json = new JSONObject();

		try
		{
			json.put("token", userSid);
			json.put("location", getLocation().toJson());
			json.put("pagination", pagination.toJson());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		httpUtil.requestApi(currentAction, json.toString(), requestInfo);
	}
	
	public void markAsRead(String id)
	{
		currentAction = "admin/merchant/notification/read";
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());

		JSONObject json = new JSONObject();

		try
		{
			json.put("token", userSid);
			json.put("location", getLocation().toJson());
			json.put("id", id);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		httpUtil.requestApi(currentAction, json.toString(), requestInfo);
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
			
			if (url == "admin/merchant/notification")
			{
				// The list is cleared before any status check. getJSONObject throws JSONException
				// when "paginated" is absent, which sends the reply to handleErrorResponse after
				// the list has already been cleared.
				if (clearOnLoad) notifications.clear();
				paginated = PageInfo.fromJson(json.getJSONObject("paginated"));
				
				JSONArray array = json.optJSONArray("data");
				if (array != null)
				{
					lastSize = array.length();
					if (array.length() > 0)
					{
						for (int i = 0; i < array.length(); i++)
						{
							// Each item is inserted at index 0, so a data array [a, b, c] ends up
							// as [c, b, a] in front of anything already held.
							notifications.add(0, GoodsDetail.fromSource(Notification.fromJson(array.optJSONObject(i))));
						}
					}
				}
			}
			
			closeDialog();
			notifyResponse(url, content, status, requestInfo);
		} catch (JSONException e)
		{
			e.printStackTrace();
			EcLog.i("===" + url + "返回===" + content);
			handleErrorResponse(content);
		}
	}
	
	public boolean hasMore()
	{
		// Returns false when no list reply has been parsed, and true for any nonzero "more" value.
		return paginated == null ? false : (paginated.getMore() == 0 ? false : true);
	}
	
	public boolean isClearOnLoad()
	{
		return clearOnLoad;
	}
	
	public int getLastSize()
	{
		EcLog.i("lastSize = " + lastSize);
		return lastSize;
	}
}
