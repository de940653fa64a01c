/*
 * Sends two device-registration calls to the server at ApiConfig.getBaseUrl() and passes each
 * reply through the response handling inherited from BaseRequest. The constructor must run first.
 * It loads the stored sid from the sk_userInfo preferences, switches the HTTP helper to the
 * admin-token cookie type and registers this object as the helper's response listener. Both
 * request methods record their path in apiPath, build a JSON body and hand it to
 * requestWithBaseUrl. onResponse parses the reply's status, closes the dialog and calls
 * notifyResponse, and it falls back to handleErrorResponse when the body is not JSON.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.consts.ApiConfig;
import com.telnotix.util.DeviceUtil;
import com.telnotix.util.EcLog;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.httputil.MyHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoRequest extends BaseRequest
{

	private ApiResponse status;
	private String userSid, apiPath;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	public DeviceInfoRequest(Context context)
	{
		super(context);
		prefs = context.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		httpUtil.setCookieType(MyHttpUtil.CookieType.TELNOTIX_ADMIN_TOKEN);
		httpUtil.addResponseListener(this);
		// The sid is read once, at construction, so a sid saved by a later sign-in is not seen by
		// this instance.
		userSid = prefs.getString("sid", "");
	}
	
	public void requestSetDeviceInfo(String province, String city)
	{
		// device/setDeviceinfo
		apiPath = "device/setDeviceinfo";
		RequestInfo requestInfo = new RequestInfo();
		// The context given to the constructor must be an Activity, or this cast throws
		// ClassCastException; the activity's class name travels with the request in RequestInfo.
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		
		JSONObject json = new JSONObject();
		// The device token comes from the deviceInfo preference file and is sent as stored.
		String deviceToken = PreferenceUtil.getString(context, "deviceInfo", "device_token");
		
		try
		{
			json.put("token", userSid);
			json.put("device_name", DeviceUtil.getDeviceName());
			json.put("device_os", DeviceUtil.getDeviceOs());
			json.put("device_type", DeviceUtil.getDeviceType());
			json.put("province", province);
			json.put("city", city);
			json.put("device_token", deviceToken);
			json.put("user_type", "merchant");
		} catch (JSONException e)
		{}
		
		httpUtil.requestWithBaseUrl(ApiConfig.getBaseUrl(), apiPath, json.toString(), requestInfo);
	}
	
	public void requestSetDeviceStreet()
	{
		apiPath = "device/setDeviceStreet";
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		
		JSONObject json = new JSONObject();

		try
		{
			// The literal "?url=" is appended directly to the api value stored under appApi.
			json.put("api_url", PreferenceUtil.getString(context, "appApi", "api")+"?url=");
		} catch (JSONException e)
		{}
		
		httpUtil.requestWithBaseUrl(ApiConfig.getBaseUrl(), apiPath, json.toString(), requestInfo);
	}
	
	@Override
	public void onResponse(String url, String content, RequestInfo requestInfo)
	{
		super.onResponse(url, content, requestInfo);
		try
		{
			JSONObject json = new JSONObject(content);
			EcLog.i("===" + url + "返回===" + json.toString());
			
			// optJSONObject returns null when the reply has no "status" object, so
			// ApiResponse.fromJson receives null in that case.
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
