package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;

import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSaleToggleRequest extends BaseRequest
{
	private ApiResponse status;
	
	public GoodsSaleToggleRequest(Context context)
	{
		super(context);
		httpUtil.addResponseListener(this);
	}
	
	/**
	 * Shows no loading dialog and installs no cancel listener, so this request cannot be aborted
	 * from the dialog; closeDialog still runs in onResponse.
	 */
	public void requestToggleSale(UserSession session, String goods_id, String sale_type, String sid)
	{
		RequestInfo requestInfo = new RequestInfo();
		// The context must be an Activity, or this cast throws ClassCastException.
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		
		JSONObject json = new JSONObject();

		try
		{
			json.put("device", device.toJson());
			json.put("session", session.toJson());
			json.put("id", goods_id);
			json.put("type", sale_type);
		} catch (JSONException e)
		{}
		
		httpUtil.requestApi("admin/goods/toggle/sale", json.toString(), requestInfo);
	}
	
	/** Callers' name for requestToggleSale. */
	public void toggleSale(UserSession session, String goods_id, String sale_type, String sid)
	{
		requestToggleSale(session, goods_id, sale_type, sid);
	}

	@Override
	public void onResponse(String url, String content, RequestInfo requestInfo)
	{
		super.onResponse(url, content, requestInfo);
		try
		{
			JSONObject json = new JSONObject(content);
			EcLog.i("===" + url + "返回===" + json.toString());
			
			// A missing "status" object reaches fromJson as null, because optJSONObject returns
			// null for an absent key.
			status = ApiResponse.fromJson(json.optJSONObject("status"));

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
