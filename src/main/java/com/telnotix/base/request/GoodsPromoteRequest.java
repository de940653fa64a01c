package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.GOODSDETAIL;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPromoteRequest extends BaseRequest
{
	public GOODSDETAIL goodsDetail = new GOODSDETAIL();
	/**
	 * Replaced on every parsed reply, so it always holds the status of the most recent response.
	 */
	private ApiResponse status;
	
	public GoodsPromoteRequest(Context context)
	{
		super(context);
		httpUtil.addResponseListener(this);
	}

	public void requestAddPromote(String goods_id, String price, String start, String end)
	{
		RequestInfo requestInfo = new RequestInfo();
		// The context must be an Activity, or this cast throws ClassCastException.
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
		
		JSONObject json = new JSONObject();

		try
		{
			json.put("device", device.toJson());
			// The token is the sid inherited from BaseRequest, not a parameter of this method.
			json.put("token", sid);
			json.put("id", goods_id);
			json.put("promote_price", price);
			json.put("start_date", start);
			json.put("end_date", end);
		} catch (JSONException e)
		{}
		
		httpUtil.requestApi("admin/goods/promote/add", json.toString(), requestInfo);

		// This replaces any cancel listener set by an earlier call, so a cancel aborts only the
		// add path.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				closeDialog();
				httpUtil.cancelRequest("admin/goods/promote/add");
			}
		});
	}
	
	public void requestUpdatePromote(String goods_id, String price, String start, String end)
	{
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
		
		JSONObject json = new JSONObject();

		try
		{
			json.put("device", device.toJson());
			json.put("token", sid);
			json.put("id", goods_id);
			json.put("promote_price", price);
			json.put("start_date", start);
			json.put("end_date", end);
		} catch (JSONException e)
		{}
		
		httpUtil.requestApi("admin/goods/promote/update", json.toString(), requestInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				closeDialog();
				httpUtil.cancelRequest("admin/goods/promote/update");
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
			
			// A switch on a String compares with equals. Every case only breaks, so all paths fall
			// through to the same handling below.
			switch (url)
			{
			case "admin/goods/promote/add":
				break;
			case "admin/goods/promote/update":
				break;
			case "admin/goods/promote/delete":
				break;
			default:
				break;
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
