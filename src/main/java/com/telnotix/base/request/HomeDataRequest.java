package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.LabeledValue;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataRequest extends BaseRequest
{
	/**
	 * Refilled on each successful home-data reply and left as it was on a failed one.
	 */
	public ArrayList<LabeledValue> orderStats = new ArrayList<LabeledValue>();
	private ApiResponse status;
	
	public HomeDataRequest(Context context)
	{
		super(context);
		httpUtil.addResponseListener(this);
	}

	public void requestHomeData(UserSession session, String sid, boolean need_loading_dialog)
	{
		RequestInfo requestInfo = new RequestInfo();
		// The context must be an Activity, or this cast throws ClassCastException.
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		if (need_loading_dialog) loadingDialog.show();

		JSONObject json = new JSONObject();

		try
		{
			json.put("device", device.toJson());
			json.put("session", session.toJson());
		} catch (JSONException e)
		{}
		
		httpUtil.requestApi("admin/home/data", json.toString(), requestInfo);

		// When need_loading_dialog is false the dialog is not shown, but this call still replaces
		// its cancel listener.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				closeDialog();
				httpUtil.cancelRequest("admin/home/data");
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

			if (url == "admin/home/data")
			{
				if (status.getSucceed() == 1)
				{
					JSONObject data = json.optJSONObject("data");
					JSONArray array = data.optJSONArray("order_stats");
					// The list is cleared before the null check, so a successful reply with no
					// order_stats leaves it empty rather than holding old values.
					orderStats.clear();
					if (array != null && array.length() > 0)
					{
						orderStats.clear();
						for (int i = 0; i < array.length(); i++)
						{
							LabeledValue statValue = LabeledValue.fromJson(array.getJSONObject(i));
							orderStats.add(statValue);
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
}
