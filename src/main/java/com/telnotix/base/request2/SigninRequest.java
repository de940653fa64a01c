/*
 * Signs a user in with type, name and password, posting the token from getSid to ApiConfig's base
 * URL behind a cancellable loading dialog. When the reply succeeds, onResponse clears the profile
 * photo cache, puts the new user into the application and the "street_userInfo" preferences along
 * with the session's uid and sid, and posts a USER_LOGIN_SUCCESS event. It then closes the dialog
 * and passes the reply to the listeners.
 */
package com.telnotix.base.request2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.street.STREET_USER;
import com.telnotix.consts.ApiConfig;
import com.telnotix.util.EcLog;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.ProfilePhotoHelper;
import com.telnotix.util.event.ExtendedResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 街道办(街道管奥)登录请求
 *
 */

public class SigninRequest extends BaseRequest {

	/**
	 * Set before posting so the cancel listener passes the same path to httpUtil.onEvent.
	 */
	private String api;
	private STREET_USER user;
	private ApiResponse status;
	
	public SigninRequest(Context context) {
		super(context);
		
		httpUtil.addListener(this);
	}

	public void signIn(String type, String name, String password) {
		loadingDialog.show();
		
		RequestInfo reqInfo = new RequestInfo();
		reqInfo.setActivityName(((Activity) context).getLocalClassName());

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getSid());
			jsonObject.put("type", type);
			jsonObject.put("name", name);
			jsonObject.put("password", password);
		} catch (JSONException e) {
		}
		api = "user/signin";
		httpUtil.postToUrl(ApiConfig.getBaseUrl(), api, jsonObject.toString(), reqInfo);

		// Cancelling closes the dialog and reports the path to httpUtil.onEvent.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.onEvent(api);
			}
		});
	}

	@Override
	public void onResponse(final String urlStr, String result, final RequestInfo requestInfo) {
		super.onResponse(urlStr, result, requestInfo);
		try {
			JSONObject jsonObject = new JSONObject(result);
			EcLog.i("===" + urlStr + "返回===" + jsonObject.toString());
			status = ApiResponse.fromJson(jsonObject.optJSONObject("status"));

			switch (urlStr) {
			//登录接口
			case "user/signin":
				// Only a succeed value of 1 changes stored state; any other status is just
				// forwarded to listeners.
				if (status.getSucceed() == 1) {
					//登录成功后将头像问价清空掉
					ProfilePhotoHelper.getInstance().clearCache();

					JSONObject dataJH = jsonObject.optJSONObject("data");
					// The session comes from data.session and the user from data.user.
					UserSession userSession = UserSession.fromJson(dataJH.optJSONObject("session"));
					user = STREET_USER.fromJson(dataJH.optJSONObject("user"));


					app.setStreetUser(user);
					PreferenceUtil.putObject(context, "street_userInfo", "userInfo", user);
					// The same uid is saved under both "uid" and "local_uid".
					PreferenceUtil.putString(context, "street_userInfo", "uid", userSession.getUid());
					PreferenceUtil.putString(context, "street_userInfo", "sid", userSession.getSid());
					PreferenceUtil.putString(context, "street_userInfo", "local_uid", userSession.getUid());
					// Posted after the preferences are written, so subscribers that read sid see
					// the new value.
					EventBus.getDefault().post(new ExtendedResult("USER_LOGIN_SUCCESS"));
				}
				break;

			default:
				break;
			}

			closeDialog();

			onReceive(urlStr, result, status, requestInfo);

		} catch (JSONException e) {
			e.printStackTrace();
			EcLog.i("===" + urlStr + "返回===" + result);
			handleError(result);
		}
	}

}
