/*
 * Signs an admin user in and handles the replies to the sign-in and user-info calls. requestSignIn
 * keeps the credentials and shop API in fields, posts the device, username and password, and shows
 * a cancellable loading dialog. onResponse reads the status; on success it saves the session and
 * user data (sign-in) or the permission list (user-info), then closes the dialog and notifies
 * listeners.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.AdminUser;
import com.telnotix.base.model.cityo2o.CashierUser;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;
import com.telnotix.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInRequest extends BaseRequest
{
	private ApiResponse status;
	/**
	 * Kept from the request so onResponse can store username and shopApi with the returned
	 * session; shopApi is never sent.
	 */
	private String username, password, shopApi;
	
	public SignInRequest(Context context)
	{
		super(context);
		// Registers this object so httpUtil delivers replies to onResponse.
		httpUtil.addResponseListener(this);
	}
	
	public void requestSignIn(String username, String password, String shopApi)
	{
		RequestInfo requestInfo = new RequestInfo();
		// The cast requires the context to be an Activity, or it throws ClassCastException.
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
		
		this.password = password;
		this.username = username;
		this.shopApi = shopApi;
		
		JSONObject json = new JSONObject();

		try
		{
			json.put("device", device.toJson());
			json.put("username", username);
			json.put("password", password);
		} catch (JSONException e)
		{}
		
		httpUtil.requestApi("admin/user/signin", json.toString(), requestInfo);

		// Cancelling the dialog closes it and cancels the pending call by the same path it was
		// sent on.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				closeDialog();
				httpUtil.cancelRequest("admin/user/signin");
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
			// the response carries the session, so its body is not logged
			EcLog.i("===" + url + "返回===");
			
			// Parsed before the path check so both branches and notifyResponse share it.
			status = ApiResponse.fromJson(json.optJSONObject("status"));
			
			if (url.equals("admin/user/signin"))
			{
				if (status.getSucceed() == 1)
				{
					JSONObject data = json.optJSONObject("data");
					
					UserSession userSession = UserSession.fromJson(data.optJSONObject("session"));
					AdminUser adminUser = AdminUser.fromJson(data.optJSONObject("userinfo"));
					userPrefsEditor.putString("uid", userSession.uid);
					userPrefsEditor.putString("sid", userSession.sid);
					userPrefsEditor.putString("uname", username);
					userPrefsEditor.putString("group", adminUser.getGroup());
					userPrefsEditor.putString("shopapi", shopApi);
					userPrefsEditor.commit();
					
					PreferenceUtil.getString(context, "deviceInfo", "device_token");
				}
			}
			else if (url.equals("admin/user/userinfo"))
			{
				if (status.getSucceed() == 1)
				{
					CashierUser cashierUser = CashierUser.fromJson(json.optJSONObject("data"));
					
					String action_list = cashierUser.getActionList();
					
					PreferenceUtil.putString(context, "sk_userInfo", "user_permission", action_list);
				}
			}
			
			// Runs for any path and for a failed status, not only on success.
			closeDialog();
			notifyResponse(url, content, status, requestInfo);
		} catch (JSONException e)
		{
			e.printStackTrace();
			EcLog.i("===" + url + "返回===");
			// On malformed JSON listeners are not notified through notifyResponse.
			handleErrorResponse(content);
		}
	}
}
