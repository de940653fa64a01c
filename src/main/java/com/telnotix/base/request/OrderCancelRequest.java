package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCancelRequest extends BaseRequest
{
	private ApiResponse status;
	
	public OrderCancelRequest(Context context)
	{
		super(context);
		httpUtil.addResponseListener(this);
	}

	public void requestCancelOrder(UserSession session, String order_id, String sid)
	{
		RequestInfo requestInfo = new RequestInfo();
		// The context must be an Activity, or this cast throws ClassCastException.
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();

		JSONObject json = new JSONObject();

		try
		{
			json.put("device", device.toJson());
			json.put("session", session.toJson());
			json.put("id", order_id);
		} catch (JSONException e)
		{}
		
		httpUtil.requestApi("admin/orders/cancel", json.toString(), requestInfo);

		// This replaces any earlier cancel listener on the shared dialog; a cancel closes the
		// dialog and aborts only this path.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				closeDialog();
				httpUtil.cancelRequest("admin/orders/cancel");
			}
		});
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
